/*
 * Holds the game's fixed configuration: the world size a viewport is built from, the base path of
 * the translation bundle, and an AssetDescriptor for each texture, music track, skin, sound and
 * font the game loads. Each descriptor binds a file path to the class the AssetManager must
 * produce, so the same static instance can be used to queue an asset, check whether it has
 * finished loading and fetch it. Because these are shared constants, changing a file path here
 * moves it for every user of that descriptor.
 */
package com.zenvonor;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Constants {

	// Visible game world width in world units
	public static final float WORLD_WIDTH = 480;
	// Visible game world height in world units
	public static final float WORLD_HEIGHT = 860;
	//Internationalization
	public static final String BUNDLE = "i18n/default";

	/**
	 * There are ten pad textures, the same count as the pads ShopController lists, but nothing in
	 * this class links a descriptor to a pad id.
	 */
	public static final AssetDescriptor<Texture> PAD_DESCRIPTOR = new AssetDescriptor<Texture>("pad.png", Texture.class);
	public static final AssetDescriptor<Texture> PAD_BRICK_DESCRIPTOR = new AssetDescriptor<Texture>("pad_brick.png", Texture.class);
    public static final AssetDescriptor<Texture> GLASS_DESCRIPTOR = new AssetDescriptor<Texture>("glass_pad.png", Texture.class);
    public static final AssetDescriptor<Texture> METAL_DESCRIPTOR = new AssetDescriptor<Texture>("metal_pad.png", Texture.class);
    public static final AssetDescriptor<Texture> PUSH_DESCRIPTOR = new AssetDescriptor<Texture>("push_pad.png", Texture.class);

    /**
     * The diamond form used from here on infers the same Texture type argument as the explicit
     * form above.
     */
    public static final AssetDescriptor<Texture> STAR_DESCRIPTOR = new AssetDescriptor<>("star_pad.png", Texture.class);
    public static final AssetDescriptor<Texture> RAINBOW_DESCRIPTOR = new AssetDescriptor<>("rainbow_pad.png", Texture.class);
    public static final AssetDescriptor<Texture> BOLT_DESCRIPTOR = new AssetDescriptor<>("bolt_pad.png", Texture.class);
    public static final AssetDescriptor<Texture> WAVE_DESCRIPTOR = new AssetDescriptor<>("wave_pad.png", Texture.class);
    public static final AssetDescriptor<Texture> COIN_PAD_DESCRIPTOR = new AssetDescriptor<>("coin_pad.png", Texture.class);

    public static final AssetDescriptor<Texture> BALL_MENU = new AssetDescriptor<>("ball-menu.png", Texture.class);
    public static final AssetDescriptor<Texture> STAR = new AssetDescriptor<>("star.png", Texture.class);

	/**
	 * Ball textures, one per ball kind, and the bomb ball also has a second texture,
	 * BOMB_ANIMATION_DESCRIPTOR, alongside its plain one.
	 */
	public static final AssetDescriptor<Texture> BALL_DESCRIPTOR = new AssetDescriptor<>("simple_ball.png", Texture.class);
	public static final AssetDescriptor<Texture> HEAVY_BALL_DESCRIPTOR = new AssetDescriptor<>("heavy_ball.png", Texture.class);
	public static final AssetDescriptor<Texture> FIXED_BALL_DESCRIPTOR = new AssetDescriptor<>("fixed.png", Texture.class);
	public static final AssetDescriptor<Texture> ALTERNATED_BALL_DESCRIPTOR = new AssetDescriptor<>("alternated.png", Texture.class);
	public static final AssetDescriptor<Texture> ALTERNATED_0_BALL_DESCRIPTOR = new AssetDescriptor<>("alternated_0.png", Texture.class);
	public static final AssetDescriptor<Texture> COIN_BALL_DESCRIPTOR = new AssetDescriptor<>("ball_coin.png", Texture.class);
	public static final AssetDescriptor<Texture> BOMB_BALL_DESCRIPTOR = new AssetDescriptor<>("bomb.png", Texture.class);
	public static final AssetDescriptor<Texture> BOMB_ANIMATION_DESCRIPTOR = new AssetDescriptor<>("bomb_animation.png", Texture.class);
	public static final AssetDescriptor<Texture> BUBBLE_BALL_DESCRIPTOR = new AssetDescriptor<>("bubble.png", Texture.class);
	public static final AssetDescriptor<Texture> PUSH_BALL_DESCRIPTOR = new AssetDescriptor<>("push_ball.png", Texture.class);
	public static final AssetDescriptor<Texture> THORN_BALL_DESCRIPTOR = new AssetDescriptor<>("thorn_ball.png", Texture.class);
	
	/**
	 * Backgrounds are JPEG files, which carry no alpha channel, so they suit fully opaque
	 * full-screen images.
	 */
	public static final AssetDescriptor<Texture> BACKGROUND_FOREST = new AssetDescriptor<Texture>("background.jpg", Texture.class);
	public static final AssetDescriptor<Texture> BACKGROUND_DESERT = new AssetDescriptor<Texture>("background-desert.jpg", Texture.class);
	public static final AssetDescriptor<Texture> BACKGROUND_MENU = new AssetDescriptor<Texture>("background_menu.jpg", Texture.class);
	public static final AssetDescriptor<Texture> BACKGROUND_SPACE = new AssetDescriptor<Texture>("space.jpg", Texture.class);

	public static final AssetDescriptor<Texture> NAVBAR = new AssetDescriptor<Texture>("menu.png", Texture.class);

	/**
	 * Loaded as Music, which libGDX streams from the file instead of decoding it fully into
	 * memory, suiting a long soundtrack.
	 */
	public static final AssetDescriptor<Music> SOUND_TRACK_DESCRIPTOR = new AssetDescriptor<Music>("five-armies.mp3", Music.class);

	/**
	 * With no loader parameters given, the libGDX skin loader looks for a texture atlas with this
	 * file's base name in the same folder.
	 */
	public static final AssetDescriptor<Skin> EQUILIBRIUM_SKIN = new AssetDescriptor<Skin>("equilibrium.json", Skin.class);

	//Sounds
	public static final AssetDescriptor<Sound> SOLID_COLIDE = new AssetDescriptor<Sound>("solid_hit.mp3", Sound.class);
	/**
	 * Sound assets are decoded fully into memory, unlike the streamed Music track, which suits
	 * short effects that may play repeatedly or overlap.
	 */
	public static final AssetDescriptor<Sound> BUBBLE_SOUND = new AssetDescriptor<Sound>("bubble_sound.mp3", Sound.class);
	public static final AssetDescriptor<Sound> METAL_SOUND = new AssetDescriptor<Sound>("metal_sound.mp3", Sound.class);
	public static final AssetDescriptor<Sound> CHEERING = new AssetDescriptor<Sound>("cheering.mp3", Sound.class);
	public static final AssetDescriptor<Sound> SLOW_IN = new AssetDescriptor<Sound>("slow-motion-in.mp3", Sound.class);
	public static final AssetDescriptor<Sound> SLOW_OUT = new AssetDescriptor<Sound>("slow-motion-out.mp3", Sound.class);

	public static final AssetDescriptor<Sound> COLLECT_COIN = new AssetDescriptor<Sound>("collect_coin.mp3", Sound.class);

	//Icons and pictures
	public static final AssetDescriptor<Texture> TIMER_ICON = new AssetDescriptor<>("timer-icon.png", Texture.class);
	/**
	 * Small icon textures for the timer, score and ball values.
	 */
	public static final AssetDescriptor<Texture> SCORE_ICON = new AssetDescriptor<>("score-icon.png", Texture.class);
	public static final AssetDescriptor<Texture> BALL_ICON = new AssetDescriptor<>("ball-icon.png", Texture.class);

	/**
	 * Shop entry textures in bought, selected and plain variants, and LEVEL_ITEM below is the
	 * matching texture for levels.
	 */
	public static final AssetDescriptor<Texture> SHOP_ITEM_BOUGHT = new AssetDescriptor<>("shop_item_bought.png", Texture.class);
	public static final AssetDescriptor<Texture> SHOP_ITEM_SELECTED = new AssetDescriptor<>("shop_item_selected.png", Texture.class);
	public static final AssetDescriptor<Texture> SHOP_ITEM = new AssetDescriptor<>("shop_item.png", Texture.class);
	public static final AssetDescriptor<Texture> LEVEL_ITEM = new AssetDescriptor<>("level_item.png", Texture.class);

	/**
	 * Gray counterpart of the STAR texture declared above.
	 */
	public static final AssetDescriptor<Texture> STAR_GRAY = new AssetDescriptor<>("star_gray.png", Texture.class);

	/**
	 * A BitmapFont .fnt file names its page images, which libGDX loads from the same folder as
	 * this file.
	 */
	public static final AssetDescriptor<BitmapFont> LOADING_FONT = new AssetDescriptor<BitmapFont>("foo.fnt", BitmapFont.class);

}
