/*
 * Builds the main menu in finish and animates it in resume. finish puts three hidden, screen-wide,
 * 50-pixel bands of word buttons into one group, then lays an invisible but touchable full-screen
 * image over them. resume fades the stage in and starts a timer whose tasks show the bands and
 * then remove that cover. The listeners and dialogs are given this screen and reach its fields;
 * pause cancels the timer and disposes the stage.
 */
package app.ui.popup;

import java.util.Timer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.game.ui.MessageDialog;
import app.game.util.ScreenAssets;
import app.gift.GiftScreen;
import app.game.util.SoundPlayer;
import app.scene.Assets;
import app.scene.BaseScreen;
import app.scene.GameState;
import main.gamehub.single.lenovo.MainActivity;
import main.tiger.game.TigerGame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * The main menu: three bands of buttons (top: back, rate, sound, share, name; middle: start and the
 * other mode; bottom: more, options, store, gift pack, help, online gift) revealed one after the
 * other with the gun sound, while a shield keeps touches off until all three are in.
 */
public final class MainMenuScreen extends BaseScreen {
	/**
	 * Fetched once when the screen object is made; the anonymous rate listener reads the click
	 * sound from it, and finish reads the shield texture from it.
	 */
	public final Assets assets = Assets.get();
	/** Parent of the bands; the dialogs take its touches while they are open. */
	public Group group;
	/**
	 * Set at the end of finish to the top, middle and bottom bands; null before finish runs.
	 */
	public Actor topUi, middleUi, bottomUi;
	/** Catches touches while the bands come in; hidePopup removes it. */
	Actor popup;
	/** Consecutive days the online gift has been claimed. */
	public int giftData;
	/**
	 * Built at the end of finish. The rate button's listener shows rateDialog directly, while the
	 * other listeners receive this screen.
	 */
	MessageDialog soundDialog;
	ConfirmQuitDialog firstRunDialog;
	RateGameDialog rateDialog;
	private Timer timer;

	public MainMenuScreen(TigerGame game) {
		super(new Stage(GameState.screenWidth, GameState.screenHeight, false), game, new ScreenAssets());
	}

	/** Builds the bands and dialogs and starts the menu music. */
	@Override
	public void finish() {
		super.finish();
		group = new Group();
		// The group is added before the shield, so the shield is drawn above it and libGDX tests
		// it first for touches.
		stage.addActor(group);
		// y is the band's bottom edge: with a 480-pixel screen the top band spans 410 to 460,
		// leaving 20 pixels above it.
		Group top = band(GameState.screenHeight - 70);
		// Top buttons are 110 wide and start every 120 pixels from 320, which leaves 10-pixel
		// gaps. Back stands alone at the left edge.
		button(top, "back", "Back", 20, new BackClickListener(this));
		button(top, "rate", "Rate", 320, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play(assets.clickSound);
				rateDialog.setShown(true);
			}
		});
		button(top, "sound", "Sound", 440, new ToggleSoundListener(this));
		button(top, "share", "Share", 560, new ShareGameListener(this));
		button(top, "name", "Name", 680, new EnterNameListener(this));
		// Puts the band's centre 5 pixels below mid-height: with a height of 480 it spans 210 to
		// 260.
		Group middle = band(GameState.screenHeight / 2 - 30);
		button(middle, "start", "Start", 260, new ResumeGameListener(this));
		button(middle, "challenge", "Challenge", 420, new PlayGameListener(this));
		// Bottom buttons start every 130 pixels from 20, so the last one, at 670, ends at 780.
		Group bottom = band(20);
		button(bottom, "more", "More", 20, new OpenMenuListener(this));
		button(bottom, "options", "Options", 150, new OpenOptionsListener(this));
		button(bottom, "store", "Store", 280, new OpenStoreListener(this));
		button(bottom, "pack", "Gift Pack", 410, new OpenLevelListener(this));
		button(bottom, "help", "Help", 540, new OpenRewardListener(this));
		button(bottom, "gift", "Online Gift", 670, new ClaimOnlineGiftListener(this));
		topUi = top;
		middleUi = middle;
		bottomUi = bottom;

		// pixelTexture is stretched over the whole screen with alpha 0. It is invisible yet
		// touchable, so taps during the reveal land on it and not on bands that have already
		// appeared.
		Image shield = new Image(assets.pixelTexture);
		shield.setSize(GameState.screenWidth, GameState.screenHeight);
		shield.getColor().a = 0;
		shield.setTouchable(Touchable.enabled);
		stage.addActor(shield);
		popup = shield;

		soundDialog = new SoundDialog(stage, group, "开启音乐和音效?");
		firstRunDialog = new ConfirmQuitDialog(this, stage, group, "第一次玩? 先进入教学关卡吧");
		rateDialog = new RateGameDialog(this, stage, group, "喜欢这个游戏吗? 去给它评分吧");
		// Read once here, so the count stays as read until a new menu screen is built.
		giftData = GiftScreen.claimedDays();
		SoundPlayer.setMusic("menu.mp3");
	}

	/**
	 * Every band is 50 high and screen-wide, starts hidden and joins group, so finish must create
	 * group before it calls this.
	 */
	private Group band(float y) {
		Group band = new Group();
		band.setBounds(0, y, GameState.screenWidth, 50);
		band.setVisible(false);
		group.addActor(band);
		return band;
	}

	private void button(Group band, String name, String text, float x, ClickListener listener) {
		band.addActor(wordButton(name, text, x, 0, listener));
	}

	/** A word button of the menus (110x50 at x, y) that calls the listener when clicked. */
	static TextButton wordButton(String name, String text, float x, float y, ClickListener listener) {
		// Each call builds a fresh style from the shared assets: up and down drawables from the
		// menu button textures, no checked drawable, and white text.
		Assets assets = Assets.get();
		TextButtonStyle style = new TextButtonStyle(new TextureRegionDrawable(assets.menuButton),
				new TextureRegionDrawable(assets.menuButtonDown), null, assets.font);
		style.fontColor = Color.WHITE;
		TextButton button = new TextButton(text, style);
		button.setName(name);
		button.setBounds(x, y, 110, 50);
		// A null listener leaves the button without one, for callers that attach their own
		// listener after building it.
		if (listener != null) button.addListener(listener);
		return button;
	}

	/** Fades in, then reveals the bands one by one and lifts the shield. */
	@Override
	public void resume() {
		// the back key opens the exit prompt (BaseScreen.keyUp) instead of closing the activity
		disableBackKey();
		// Root alpha is set to 0 first, so fadeIn raises it from fully transparent.
		stage.getRoot().getColor().a = 0f;
		runThenResume(Actions.fadeIn(0.2f));
		// A cancelled java.util.Timer cannot schedule again, so each resume makes a new one. Its
		// tasks run on the timer's own thread, not libGDX's render thread.
		timer = new Timer();
		// Delays are in milliseconds from this call: top at 300, middle at 600, bottom at 900, and
		// the shield comes off 300 ms after the last band.
		timer.schedule(new ShowUiTopTask(this), 300);
		timer.schedule(new ShowUiMiddleTask(this), 600);
		timer.schedule(new ShowUiBottomTask(this), 900);
		timer.schedule(new HidePopupTask(this), 1200);
	}

	@Override
	public void pause() {
		// Cancelling drops tasks that have not run yet, so a pause within the first 1200 ms stops
		// the reveal where it is.
		timer.cancel();
		stage.dispose();
	}

	static void hidePopup(MainMenuScreen screen) {
		// Only hides the shield, which stays in the stage; making it visible again would catch
		// touches once more.
		screen.popup.setVisible(false);
	}

	static boolean isNetworkAvailable(MainMenuScreen screen) {
		// Asks Android's ConnectivityManager through MainActivity.activity. The active network
		// info is null when there is no network, and that gives false.
		ConnectivityManager manager = (ConnectivityManager) MainActivity.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
