/*
 * Builds and runs the level-select hub. finish clears the stage and rebuilds everything from the
 * saved stars: sixteen slot panels in a scrolling row, plus the arrow, mode and dialog buttons.
 * onScrolled and selectSlot keep the arrow dimming and slot highlight in step with scrollX and
 * selectedSlot. Stars live in their own preferences store, written by saveLevelStars and read by
 * levelStars.
 */
package app.ui.menu;

import app.core.ui.popup.GameStartPopup;
import app.game.ui.ShopScreen;
import app.game.ui.WeaponSelectDialog;
import app.game.util.ScreenAssets;
import app.game.util.SoundPlayer;
import app.scene.Assets;
import app.scene.BaseScreen;
import app.scene.Finishable;
import app.scene.GameServices;
import app.scene.GameState;
import app.scene.SaveData;
import app.scene.ShopCallback;
import main.tiger.game.TigerGame;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * The level-select hub: a row of level slots scrolled by the arrows or by dragging, the player's
 * name and counters, the start popups of modes 1 to 3, and the shop, weapon, gift, offer, help
 * and one-point dialogs. finish() (re)builds it from the saved progress and purchases. Entered from
 * the main menu's challenge (GameState.entryMode 4), it opens with the start popup of mode 4.
 */
public final class MenuScreen extends BaseScreen implements Finishable, ShopCallback {
	public static final int LEVELS = 16;
	/** Saved progress: stars (0 to 3) per cleared level under "stars" + level. */
	public static final String PROGRESS_PREFS = ".levelStars";
	/**
	 * Slot i sits at x = (i - 1) × 190 inside the scrolling row.
	 */
	private static final float SLOT_STEP = 190;

	public final Assets assets = Assets.get();
	public Group layer;
	/**
	 * The horizontal offset that onScrolled compares with the row's width; finish resets it to 0.
	 */
	public float scrollX;
	public ScrollPane scrollPane;
	public Actor scrollContent;
	public GameStartPopup startPopup;
	public Label nameLabel;
	/** The slot last picked, 1-based; 0 for none. */
	public int selectedSlot;
	/**
	 * panels[i - 1] holds slot i.
	 */
	ButtonPanel[] panels;
	ResultDialog resultDialog;
	/** The shop while it is open. */
	public ShopScreen shop;
	private Label counters;
	private Actor leftArrow, rightArrow;

	public MenuScreen(TigerGame game, boolean restore) {
		super(new Stage(GameState.screenWidth, GameState.screenHeight, false), game, new ScreenAssets());
	}

	/** Reads the item shop's ticks (Ares gift, rifles) back from the saves before it opens. */
	public static void prepareShop() {
		SaveData.loadAresGift();
		SaveData.loadRifles();
	}

	/** @return the stars saved for the level (1-based), 0 if not cleared */
	public static int levelStars(int level) {
		// For example, level 3 reads the key "stars3". A missing key reads as 0, and 0 also keeps
		// the next level locked.
		return GameServices.getPreferences(PROGRESS_PREFS).getInteger("stars" + level, 0);
	}

	/** Records a cleared level; a level keeps its best stars. */
	public static void saveLevelStars(int level, int stars) {
		Preferences preferences = GameServices.getPreferences(PROGRESS_PREFS);
		// Example: with 2 saved and 1 new, max(1, 2) = 2, so a worse run never lowers the record;
		// flush then writes it.
		preferences.putInteger("stars" + level, Math.max(stars, levelStars(level)));
		preferences.flush();
	}

	/** Builds (or, after the gun was got, rebuilds) the hub. */
	@Override
	public void finish() {
		super.finish();
		// Clearing first lets finish run again without stacking a second copy of every actor.
		stage.clear();
		startPopup = null;
		layer = new Group();
		stage.addActor(layer);

		nameLabel = label("playerName", GameState.playerName, 140, 435);
		counters = label("counters", "", 300, 435);
		button("name", "Name", 20, 420, 110, new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play(assets.clickSound);
				new NameDialog(MenuScreen.this).show(assets.nameMessages[4]);
			}
		});

		Group content = new Group();
		panels = new ButtonPanel[LEVELS];
		for (int i = 1; i <= LEVELS; i++) {
			ButtonPanel panel = new ButtonPanel(this, i);
			panel.setName("slot" + i);
			panel.setPosition((i - 1) * SLOT_STEP, 0);
			// Level 1 is always open; a later one opens once the one before it is cleared.
			int stars = levelStars(i);
			// Example: with level 4 at 0 stars, slot 5 is reset even if it has stars of its own;
			// slot 1 never takes this branch.
			if (i > 1 && levelStars(i - 1) == 0) {
				panel.resetAll();
			} else {
				panel.enableUpTo(Math.min(3, stars));
			}
			content.addActor(panel);
			panels[i - 1] = panel;
		}
		// 16 slots × 190 = 3040 wide in a 660-wide pane, so the row scrolls at most 2380.
		content.setSize(LEVELS * SLOT_STEP, 200);
		scrollContent = content;
		scrollPane = new ScrollPane(content);
		scrollPane.setBounds(70, 150, 660, 200);
		// With no overscroll and no fling time, the row stops where the drag ends and never
		// springs past its ends.
		scrollPane.setOverscroll(false, false);
		scrollPane.setFlingTime(0);
		scrollPane.addListener(new ScrollSyncListener(this));
		layer.addActor(scrollPane);
		scrollX = 0;
		leftArrow = button("left", "<", 10, 220, 50, new ScrollLeftListener(this));
		rightArrow = button("right", ">", 740, 220, 50, new ScrollRightListener(this));
		// Must run after both arrows exist, because it sets their alpha; at scrollX 0 the left
		// arrow starts dimmed.
		onScrolled();
		selectSlot(1);

		button("mode1", "Mode 1", 20, 85, 120, new StartMode1Listener(this));
		button("mode2", "Mode 2", 150, 85, 120, new StartMode2Listener(this));
		button("mode3", "Mode 3", 280, 85, 120, new StartMode3Listener(this));
		button("help", "Help", 410, 85, 120, new OpenPopupListener(this));
		button("shop", "Shop", 540, 85, 120, new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play(assets.clickSound);
				shop = new ShopScreen(stage, layer, MenuScreen.this);
				shop.setActive(true);
			}
		});
		button("gun", "Get Gun", 20, 20, 120, new FireGunListener(this));
		button("weapons", "Weapons", 150, 20, 120, new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play(assets.clickSound);
				new WeaponSelectDialog(stage, layer).setOpen(true);
			}
		});
		button("gift", "Gift", 280, 20, 120, new OpenDialogListener(this));
		button("offer", "Offer", 410, 20, 120, new OpenPanelListener(this));
		button("onepoint", "1 Point", 540, 20, 120, new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play(assets.clickSound);
				// resultDialog is assigned further down, but the listener reads the field only
				// when clicked, after finish has set it.
				resultDialog.setShown(true);
			}
		});
		resultDialog = new ResultDialog(this, stage, layer, "一点礼包: 1000金币 500钻石 3炸弹");

		// Music starts only when nothing is playing, so rebuilding the hub does not restart the
		// track.
		if (SoundPlayer.music == null || !SoundPlayer.music.isPlaying()) {
			SoundPlayer.setMusic("menu.mp3");
		}
	}

	private Label label(String name, String text, float x, float y) {
		Label label = new Label(text, new LabelStyle(assets.font, Color.WHITE));
		label.setName(name);
		label.setPosition(x, y);
		layer.addActor(label);
		return label;
	}

	private Actor button(String name, String text, float x, float y, float width, ClickListener listener) {
		TextButtonStyle style = new TextButtonStyle(new TextureRegionDrawable(assets.menuButton),
				new TextureRegionDrawable(assets.menuButtonDown), null, assets.font);
		style.fontColor = Color.WHITE;
		TextButton button = new TextButton(text, style);
		button.setName(name);
		button.setBounds(x, y, width, 50);
		button.addListener(listener);
		layer.addActor(button);
		return button;
	}

	/** An arrow is dimmed while the row cannot scroll further its way. */
	public void onScrolled() {
		leftArrow.getColor().a = scrollX <= 0 ? 0.4f : 1f;
		// With the sizes set in finish, the right arrow dims to 0.4 once scrollX reaches 3040 -
		// 660 = 2380.
		rightArrow.getColor().a = scrollX >= scrollContent.getWidth() - scrollPane.getWidth() ? 0.4f : 1f;
	}

	/** Highlights the picked slot (1-based); the start popups start its level. */
	public void selectSlot(int index) {
		selectedSlot = index;
		for (int i = 0; i < panels.length; i++) {
			panels[i].setHighlighted(i == index - 1);
		}
	}

	/** The shop was closed: it leaves the stage. */
	public void onClose() {
		// Assumes a shop is open; only the Shop button's listener sets shop.
		shop.root.remove();
		shop = null;
	}

	public void closePopup() {
		if (startPopup != null) {
			startPopup.close();
			startPopup = null;
		}
	}

	/** Each frame: the counters follow the saved amounts (a purchase may have granted some). */
	@Override
	public void hide() {
		if (shop != null) {
			shop.refreshCounters();
		}
		String text = "Coins " + SaveData.coins.get() + "  Diamonds " + SaveData.diamonds.get() + "  Bombs "
				+ SaveData.bombs.get() + "  Guns " + SaveData.guns.get() + "  Energy " + SaveData.energy.get();
		// setText runs only when an amount in the string has changed.
		if (!text.contentEquals(counters.getText())) {
			counters.setText(text);
		}
	}

	@Override
	public void pause() {
		stage.dispose();
	}

	@Override
	public void resume() {
		disableBackKey();
		// Entering from the challenge opens the mode-4 start popup for slot 1 before the fade-in.
		if (GameState.entryMode == 4) {
			startPopup = new GameStartPopup(4, this, 1);
		}
		// The root starts fully transparent, then fades in over 0.2 seconds.
		stage.getRoot().getColor().a = 0f;
		runThenResume(Actions.fadeIn(0.2f));
	}
}
