/*
 * Builds the end-of-level summary when finish runs. The title comes from the tutorial and won
 * flags. A won non-tutorial level pays its coin reward into SaveData and, unless gameMode is 4,
 * records stars through MenuScreen. The screen then lays out centred labels and a Continue button.
 * won is fixed in the constructor from whether the player actor is still attached to a parent.
 */
package app.scene.ui;

import app.game.util.ScreenAssets;
import app.game.util.SoundPlayer;
import app.scene.Assets;
import app.scene.BaseScreen;
import app.scene.GameController;
import app.scene.GameState;
import app.scene.SaveData;
import app.ui.menu.MenuScreen;
import game.level.LevelConfig;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * The result of a level (tutorial when asked): won or lost, the player's kills, falls and time. A
 * won level pays its coin reward; a story level is also recorded for the hub (stars = lives left, 1 to 3).
 * Continue goes back to the hub.
 */
public final class ResultScreen extends BaseScreen {
	public final GameController game;
	public final int levelKey;
	public final boolean tutorial;
	/** The player is still in the level (the enemies are gone); always true for the tutorial. */
	public final boolean won;

	public ResultScreen(GameController game, int levelKey, boolean tutorial) {
		super(new Stage(GameState.screenWidth, GameState.screenHeight, false), game.getGame(), new ScreenAssets());
		this.game = game;
		this.levelKey = levelKey;
		this.tutorial = tutorial;
		// A player removed from its parent counts as a loss, and so does a null player unless this
		// is the tutorial.
		won = tutorial || (game.player != null && game.player.getParent() != null);
	}

	@Override
	public void finish() {
		super.finish();
		String title = tutorial ? "Tutorial complete" : won ? "Victory" : "Defeat";
		int coins = 0;
		if (won && !tutorial) {
			coins = LevelConfig.coinReward;
			// The reward is added to the current coin count and saved straight away, before any
			// label is built.
			SaveData.saveCoins(SaveData.coins.get() + coins);
			if (GameState.gameMode != 4) { // mode 4's currentLevel is a map, not a story level
				// Lives are clamped to 1 to 3: 5 lives left gives 3 stars, 0 gives 1. game.player
				// is non-null here because won needed it.
				MenuScreen.saveLevelStars(GameState.currentLevel, Math.max(1, Math.min(3, game.player.lives.get())));
			}
		}
		label("title", title, 300);
		if (game.player != null) {
			label("stats", "Kills " + game.player.kills + "   Falls " + game.player.deaths + "   Time " + game.timerValue + " s", 240);
		}
		label("coins", "Coins +" + coins, 200);

		TextButtonStyle style = new TextButtonStyle(new TextureRegionDrawable(Assets.get().menuButton),
				new TextureRegionDrawable(Assets.get().menuButtonDown), null, Assets.get().font);
		style.fontColor = Color.WHITE;
		TextButton next = new TextButton("Continue", style);
		next.setName("continue");
		// Centred on the design width: 800 / 2 - 55 = 345, so the 110-wide button spans 345 to
		// 455.
		next.setBounds(GameState.screenWidth / 2 - 55, 100, 110, 50);
		next.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play(Assets.get().clickSound);
				// Goes to a new hub built with restore false, after a 0.2-second fade-out.
				switchTo(new MenuScreen(getGame(), false), Actions.fadeOut(0.2F));
			}
		});
		stage.addActor(next);
	}

	private void label(String name, String text, float y) {
		Label label = new Label(text, new LabelStyle(Assets.get().font, Color.WHITE));
		label.setName(name);
		// The left edge is half the screen width minus half the text width, which centres the
		// label.
		label.setPosition(GameState.screenWidth / 2 - label.getTextBounds().width / 2, y);
		stage.addActor(label);
	}

	@Override
	public void pause() {
		stage.dispose();
	}

	@Override
	public void resume() {
		disableBackKey();
		// The root is hidden first, so the 0.2-second fade-in starts from fully transparent.
		stage.getRoot().getColor().a = 0f;
		runThenResume(Actions.fadeIn(0.2f));
	}
}
