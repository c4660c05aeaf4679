/*
 * Builds the shop screen: a header row with a back label, a reward-video button and the coin
 * balance, then a vertical scroll list of the pads from shopController, one per row. Tapping a pad
 * the player does not own asks for confirmation and buys it through coinController. Tapping an
 * owned pad makes it the only selected one and stores it as the chosen pad. The constructor
 * registers the screen as the rewarded-ad listener. The ad callbacks show or hide the +$100 button
 * and credit coin rewards. Purchase and reward results share one popup that opens and closes with
 * a scale animation.
 */
package com.zenvonor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zenvonor.Constants;
import com.zenvonor.analytics.Analytics;
import com.zenvonor.controller.EquilibriumCoinController;
import com.zenvonor.controller.NotEnoughMoneyException;
import com.zenvonor.controller.ShopController;
import com.zenvonor.entity.descriptor.PadDescriptor;
import com.zenvonor.level.LevelManager;
import com.zenvonor.ui.ConfirmDialog;
import com.zenvonor.ui.InfoDialog;
import com.zenvonor.ui.ShopItem;
import com.renvivo.ads.AdHandler;
import com.renvivo.ads.GenericRewardedVideoAdListener;
import com.renvivo.controller.NavigationController;
import com.renvivo.graphics.Utils;
import com.renvivo.util.BaseBundleScreen;

public class ShopScreen extends BaseBundleScreen implements GenericRewardedVideoAdListener {

	private Label coinLabel;

	private BitmapFont font;
	private Texture backgroundTexture;
	private Texture navbarTexture;
	private Array<ShopItem> items;
	private EquilibriumCoinController coinController;
	private ShopController shopController;

	private Skin skin;
	private static final int COINS_TO_EARN = 100;
	/**
	 * Offers a rewarded video; it is visible only from onRewardedVideoAdLoaded until
	 * onRewardedVideoAdClosed.
	 */
	private TextButton moreHundred;
	/**
	 * One popup reused for purchase results and reward messages; its text is written into
	 * dialogMessageLabel before each show.
	 */
	private Dialog dialog;
	private Label dialogMessageLabel;
	private InfoDialog infoDialog;

	public ShopScreen(AdHandler adHandler, Analytics analytics, I18NBundle bundle, LevelManager levelManager, EquilibriumCoinController coinController,
			ShopController shopController, NavigationController navigationController, Viewport viewport, AssetManager assetManager, Preferences preferences,
			SpriteBatch batch) {
		super(adHandler, analytics, bundle, navigationController, viewport, assetManager, preferences, batch);
		this.coinController = coinController;
		this.shopController = shopController;

		adHandler.setRewardedVideoAdListener(this);
		adHandler.loadRewardedVideoAd(ConstantsAdManager.COIN_REWARD);

		setupUi();
	}

	/**
	 * Runs once from the constructor. Every asset fetched here must already be loaded in
	 * assetManager, because AssetManager.get throws otherwise.
	 */
	private void setupUi() {
		table.setFillParent(true);

		font = assetManager.get(Constants.LOADING_FONT);
		backgroundTexture = assetManager.get(Constants.BACKGROUND_MENU);
		navbarTexture = assetManager.get(Constants.NAVBAR);
		LabelStyle labelStyle = new LabelStyle(font, Color.WHITE);

		skin = assetManager.get(Constants.EQUILIBRIUM_SKIN);
		Label menu = new Label(bundle.get("back"), labelStyle);
		moreHundred = new TextButton("+ $100", skin);
		moreHundred.setColor(Color.GREEN);
		coinLabel = new Label("", labelStyle);
		// Called as soon as coinLabel exists, so the header shows the current balance from the
		// first frame.
		updateLabels();
		table.defaults().expand().fill();

		// The first callback does nothing. The second replaces the dialog text and the OK action,
		// so that a later OK press shows the rewarded video.
		infoDialog = new InfoDialog("", skin, font, Color.WHITE, bundle.format("can_gain_coins"), bundle.get("ok"), new Runnable() {

			@Override
			public void run() {}
		}, new Runnable() {

			@Override
			public void run() {
				infoDialog.setText(bundle.format("going_to_earn_reward"));
				infoDialog.setOnOkPress(new Runnable() {

					@Override
					public void run() {
						infoDialog.setText(bundle.format("going_to_earn_reward"));
						adHandler.showRewardedVideoAd(ConstantsAdManager.COIN_REWARD);
					}
				});
			}
		});
		infoDialog.show(stage);

		// Each tap on +$100 reopens the same info dialog rather than playing the ad directly.
		moreHundred.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				infoDialog.show(stage);
				return true;
			}
		});

		skin = assetManager.get(Constants.EQUILIBRIUM_SKIN);
		TextButton backButton = new TextButton(bundle.get("ok"), skin, "default");
		dialog = new Dialog("", skin);
		dialogMessageLabel = new Label("", labelStyle);
		dialogMessageLabel.setWrap(true);
		dialog.row();
		// Wrapping keeps long messages inside the 460-wide dialog, with 20 of padding and extra
		// room at the top.
		dialog.add(dialogMessageLabel).pad(20).padTop(50).fillX().expandX().left();
		dialog.row();
		dialog.add(backButton).expandX().pad(10);
		dialog.setSize(460, 200);
		dialog.setPosition(0, 0);
		dialog.layout();

		menu.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				navigationController.pop();
				return true;
			}
		});

		backButton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				hideDialogMenu();
				return true;
			}
		});

		// The header has three cells (back, reward, balance), which is why the scroll pane below
		// uses colspan(3).
		table.add(menu).align(Align.left).pad(30).width(100).padTop(20);
		table.add(moreHundred).align(Align.center).pad(30).width(130).padTop(20).height(50);
		// Hidden until an ad reports it has loaded.
		moreHundred.setVisible(false);

		table.add(coinLabel).align(Align.right).pad(30).width(100).padTop(20).right();
		table.row();

		// One confirm dialog serves all items; each item passes its own message and OK action when
		// it calls show.
		final ConfirmDialog confirmDialog = new ConfirmDialog("", skin, font, Color.WHITE, "", bundle.get("ok"), bundle.get("cancel"), new Runnable() {

			@Override
			public void run() {}
		});

		Table scrollContent = new Table();
		final ScrollPane scrollPane = new ScrollPane(scrollContent);
		// Horizontal scrolling is off, so the list only moves vertically.
		scrollPane.setScrollingDisabled(true, false);
		scrollContent.pad(10).defaults().expandX();
		int rowCount = 0;
		// With 1 per row, rowCount % itemsPerRow is always 0 and each item gets its own row; with
		// 2, rows would break after items 2, 4 and so on.
		final int itemsPerRow = 1;
		items = new Array<ShopItem>(ShopItem.class);
		for (final PadDescriptor padDescriptor : shopController.getPads()) {
			rowCount += 1;
			final ShopItem shopItem = new ShopItem(padDescriptor, assetManager, labelStyle);
			if (coinController.hasPad(padDescriptor)) {
				shopItem.setBought(true);
			}
			// getChosen() must not be null here or equals throws. Clearing the items added so far
			// keeps exactly one item highlighted.
			if (coinController.getChosen().equals(padDescriptor)) {
				for (ShopItem item : items) {
					item.setSelected(false);
				}
				shopItem.setSelected(true);
			}
			shopItem.addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Returning true claims the touch so that this listener also receives touchUp.
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					System.out.println(scrollPane.isPanning());
					// A touch that ended a scroll drag is ignored, so scrolling the list never
					// buys or selects an item.
					if (!scrollPane.isPanning()) {
						if (!coinController.hasPad(padDescriptor)) {
							confirmDialog.show(stage, bundle.format("purchase_pad", padDescriptor.readableName), bundle.get("ok"), new Runnable() {

								@Override
								public void run() {
									// On success the balance, bought flag, message and analytics
									// are all updated. NotEnoughMoneyException only shows a
									// message, and the item stays unbought.
									try {
										coinController.purchase(padDescriptor, padDescriptor.price);
										updateLabels();
										shopItem.setBought(true);
										showDialogMenu(bundle.get("item_purchased"));
										analytics.logBuy(shopItem);
									} catch (NotEnoughMoneyException e) {
										showDialogMenu(bundle.get("not_enough_money"));
									}
								}
							});
						} else {
							// For an owned pad, the old highlights are cleared before the choice
							// is saved in coinController.
							for (ShopItem item : items) {
								item.setSelected(false);
							}
							shopItem.setSelected(true);
							coinController.setAsChosen(padDescriptor);
						}
					}
					updateLabels();
				}
			});
			items.add(shopItem);
			scrollContent.add(shopItem).align(Align.center).height(120);
			if (rowCount % itemsPerRow == 0) {
				scrollContent.row();
			}
		}
		// Fixed height of 785 and the full world width, so the list fills the area below the
		// header.
		table.add(scrollPane).height(785).width(Constants.WORLD_WIDTH).colspan(3);
		table.layout();

	}

	@Override
	protected void afterRender() {
		super.afterRender();
		// Resets the batch tint to white so both textures are drawn in their own colours; the
		// navbar is a strip 90 high starting at y 340.
		batch.setColor(Color.WHITE);
		batch.draw(backgroundTexture, -240, -430, Constants.WORLD_WIDTH, Constants.WORLD_HEIGHT);
		batch.draw(navbarTexture, -240, 340, Constants.WORLD_WIDTH, 90);
	}

	@Override
	public void show() {
		super.show();
		// Stage input must be set on each show, or the buttons and items get no touches.
		Gdx.input.setInputProcessor(stage);
		ObjectMap<String, String> parameters = new ObjectMap<String, String>();
		parameters.put("location", "ShopScreen");
		analytics.log("screen", parameters);
	}

	private void showDialogMenu(String message) {
		dialogMessageLabel.setText(message);
		// The popup starts at 5% scale and grows to full size over 0.25 s.
		dialog.setScale(0.05f);
		dialog.show(stage);
		dialog.addAction(Actions.scaleTo(1, 1, 0.25f));
	}

	private void hideDialogMenu() {
		// The scale is reset to 1, then the popup shrinks to 5% over 0.15 s and is removed from
		// the stage only when the shrink ends.
		dialog.setScale(1.0f);
		dialog.addAction(Actions.sequence(Actions.scaleTo(0.05f, 0.05f, 0.15f), Actions.run(new Runnable() {

			@Override
			public void run() {
				dialog.remove();
			}
		})));
	}

	private void updateLabels() {
		// The balance is prefixed with a dollar sign; for example, 250 coins shows as "$250".
		coinLabel.setText("$" + String.valueOf(coinController.getAmout()));
	}

	@Override
	protected void clearScreen() {
		Utils.clearScreen(Color.WHITE);
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		moreHundred.setVisible(true);
	}

	@Override
	public void onRewardedVideoAdOpened() {}

	@Override
	public void onRewardedVideoAdClosed() {
		// The button stays hidden until the next ad loads, which the new request here starts.
		moreHundred.setVisible(false);
		adHandler.loadRewardedVideoAd(ConstantsAdManager.COIN_REWARD);
	}

	@Override
	public void onRewarded(String type, int amount) {
		// Only rewards of type "coins" are credited; the amount comes from the callback and is
		// shown in the congratulation message.
		if (type.equals("coins")) {
			coinController.add(amount);
			updateLabels();
			analytics.logAction("watching_video");
			showDialogMenu(bundle.format("reward_congratulations", amount));
		}
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {}

	@Override
	public void onRewardedVideoStarted() {}

}
