/*
 * Lets tests drive the whole game from JUnit. The constructor installs a Mockito GL that passes
 * shader compile and link checks, then starts a headless application whose loop thread calls
 * TestGame.create, which swaps in an audio mock that keeps one sound or music mock per file name.
 * Tests queue work onto that loop with onLoop, poll with waitFor and waitForScreen, reach the
 * game's private fields and stages by reflection, and tap labels by firing touch events. A throw
 * inside render is stored and ends the loop; the next check on the test thread rethrows it as an
 * AssertionError. Each harness must end with stop.
 */
package com.zenvonor;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.renvivo.ads.AdHandler;
import com.zenvonor.analytics.Analytics;
import com.zenvonor.screens.LevelScreen;
import com.zenvonor.screens.MainScreen;
import com.zenvonor.screens.MenuScreen;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Runs the real MainGame on libGDX's headless backend with a GL mock, on the backend's own loop
 * thread, as the game runs on a device. Sounds and music are Mockito mocks, one per file.
 */
public class GameHarness {
    /**
     * Relative to the user's home directory; clearSavedState deletes the utils.prefs file under
     * it.
     */
    public static final String PREFS_DIR = ".prefs/equilibrium-test/";

    public final AdHandler adHandler;
    public final Analytics analytics = mock(Analytics.class);
    /**
     * Concurrent maps, because the loop thread fills them while the test thread reads them.
     */
    public final Map<String, Sound> sounds = new ConcurrentHashMap<>();
    public final Map<String, Music> musics = new ConcurrentHashMap<>();
    public final HeadlessApplication app;
    public final TestGame game;

    public class TestGame extends MainGame {
        /**
         * Volatile, because the loop thread writes these fields and the test thread polls them.
         */
        public volatile Screen loadingScreen;
        volatile Throwable failure;
        public volatile boolean disposed;

        TestGame(AdHandler adHandler, Analytics analytics) {
            super(adHandler, analytics);
        }

        @Override
        public void create() {
            // Set before super.create, so every sound and music the game loads comes from the
            // audio mock below.
            Gdx.audio = audio();
            super.create();
            // The screen MainGame shows right after create; tests later reach its coin controller
            // through this reference.
            loadingScreen = getScreen();
        }

        @Override
        public void render() {
            try {
                super.render();
            } catch (Throwable t) {
                failure = t;
                Gdx.app.exit();
            }
        }

        @Override
        public void dispose() {
            // Only raises the flag that stop and the tests wait on.
            disposed = true;
        }
    }

    /** A fresh start: no coin case and no preferences left from an earlier run. */
    public static void clearSavedState() {
        // Both paths are relative: the coin case sits in the working directory and the preferences
        // under the user's home.
        new File("coin-case.json").delete();
        new File(System.getProperty("user.home"), PREFS_DIR + "utils.prefs").delete();
    }

    public GameHarness(AdHandler adHandler) {
        this.adHandler = adHandler;
        // A stub-only mock, so calls are not recorded. glCreateShader and glCreateProgram return
        // id 1, and a query of GL_COMPILE_STATUS or GL_LINK_STATUS writes 1 into the buffer's
        // first slot, so every shader compiles and links. Every other call gets Mockito's
        // defaults, such as 0, false or null.
        GL20 gl = mock(GL20.class, withSettings().stubOnly().defaultAnswer(inv -> {
            String name = inv.getMethod().getName();
            if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((int) inv.getArgument(1) == GL20.GL_COMPILE_STATUS || (int) inv.getArgument(1) == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) inv.getArgument(2)).put(0, 1);
            }
            return RETURNS_DEFAULTS.answer(inv);
        }));
        // Installed before the HeadlessApplication is built, since building it starts the loop
        // thread that runs create.
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Points the backend's preferences at PREFS_DIR, the same folder clearSavedState empties.
        config.preferencesDirectory = PREFS_DIR;
        game = new TestGame(adHandler, analytics);
        app = new HeadlessApplication(game, config);
    }

    private Audio audio() {
        return mock(Audio.class, withSettings().stubOnly().defaultAnswer(inv -> {
            String name = inv.getMethod().getName();
            if (name.equals("newSound")) {
                // Keyed by FileHandle.name(), the file name without its directory, so loading the
                // same file twice returns the same mock and a test can verify its play calls.
                return sounds.computeIfAbsent(((FileHandle) inv.getArgument(0)).name(), n -> mock(Sound.class));
            }
            if (name.equals("newMusic")) {
                return musics.computeIfAbsent(((FileHandle) inv.getArgument(0)).name(), n -> mock(Music.class));
            }
            return RETURNS_DEFAULTS.answer(inv);
        }));
    }

    /** Runs the call on the game's loop thread and returns its result. */
    public <T> T onLoop(Callable<T> call) throws Exception {
        // postRunnable queues the task for the next loop pass. get waits up to 20 seconds; it
        // throws TimeoutException if the loop never runs the task, and ExecutionException wrapping
        // any exception the call threw.
        FutureTask<T> task = new FutureTask<>(call);
        app.postRunnable(task);
        // A failure stored by an earlier render is reported here, before the wait, instead of
        // after a timeout.
        check();
        return task.get(20, TimeUnit.SECONDS);
    }

    /**
     * Lets a block with no result be passed as a lambda; a lambda that returns a value resolves to
     * the Callable overload instead.
     */
    public interface Step {
        void run() throws Exception;
    }

    public void onLoop(Step step) throws Exception {
        onLoop(() -> {
            step.run();
            return null;
        });
    }

    /** Waits until the condition holds, failing on a throw in the game or after the timeout. */
    public void waitFor(String what, double seconds, Callable<Boolean> condition) throws Exception {
        // The deadline is in nanoseconds, so 20 seconds gives 20 000 000 000. The condition runs
        // on the test thread and is polled every 20 ms, so it should read only volatile or
        // otherwise thread-safe state.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.call()) {
            check();
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
        // Checked once more after success, so a throw that happened just as the condition came
        // true still fails the test.
        check();
    }

    public <S extends Screen> S waitForScreen(Class<S> type) throws Exception {
        waitFor(type.getSimpleName(), 20, () -> type.isInstance(game.getScreen()));
        return type.cast(game.getScreen());
    }

    private void check() {
        if (game.failure != null) throw new AssertionError("the game threw", game.failure);
    }

    /**
     * Asks the loop to end, waits at most ten seconds for dispose, then clears the static libGDX
     * Timer so tasks this game scheduled do not fire in the next test's game.
     */
    public void stop() throws Exception {
        app.exit();
        long end = System.currentTimeMillis() + 10000;
        while (!game.disposed && System.currentTimeMillis() < end) Thread.sleep(20);
        Timer.instance().clear();
    }

    /** From the menu: Start, then the level's tile. */
    public MainScreen openLevel(int level) throws Exception {
        MenuScreen menu = waitForScreen(MenuScreen.class);
        onLoop(() -> tap(menu, "Start"));
        LevelScreen levels = waitForScreen(LevelScreen.class);
        // The level number is a label inside the tile, and its parent group is what gets tapped.
        onLoop(() -> tap(find(stage(levels).getRoot(), String.valueOf(level)).getParent()));
        return waitForScreen(MainScreen.class);
    }

    public static Stage stage(Screen screen) throws Exception {
        // Every screen tapped through the harness is expected to keep its stage in a field named
        // stage.
        return field(screen, "stage");
    }

    /** The label showing the text, or null; the last one drawn when several do. */
    public static Label find(Group root, String text) {
        // Searches depth first in child order, and a later match overwrites an earlier one, so of
        // two labels with the same text the one drawn last wins.
        Label found = null;
        for (Actor child : root.getChildren()) {
            if (child instanceof Label && ((Label) child).getText().toString().equals(text)) found = (Label) child;
            if (child instanceof Group) {
                Label inner = find((Group) child, text);
                if (inner != null) found = inner;
            }
        }
        return found;
    }

    /** A finger down and up on the actor's centre, handed to it and its parents as the stage does. */
    public static void tap(Actor actor) {
        // A null here usually means find found no label with that text; failing at once names the
        // cause.
        if (actor == null) throw new AssertionError("nothing to tap");
        // Down then up, each at the actor's centre in stage coordinates. fire passes the event
        // through the actor's parents as the stage does, so a click listener on the label or on
        // its tile sees a full click.
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            com.badlogic.gdx.math.Vector2 at = actor.localToStageCoordinates(
                    new com.badlogic.gdx.math.Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            event.setStageX(at.x);
            event.setStageY(at.y);
            actor.fire(event);
        }
    }

    /** Taps the label with this text on the screen's stage. */
    public static void tap(Screen screen, String text) throws Exception {
        Label label = find(stage(screen).getRoot(), text);
        if (label == null) throw new AssertionError("no \"" + text + "\" on " + screen.getClass().getSimpleName());
        tap(label);
    }

    /** Reads a field that the game keeps to itself, from the object's class or a superclass. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) throws Exception {
        // Walks from the runtime class up to Object, and the first class declaring the name wins;
        // setAccessible opens private fields. NoSuchFieldException is thrown only when no class in
        // the chain declares the name.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(target);
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        throw new NoSuchFieldException(name);
    }
}
