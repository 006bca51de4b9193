/*
 * Builds the options screen's three word buttons in one column at x 345. Each toggle button flips
 * its setting, then rewrites its own label through refresh. The back button uses BackToMainMenu.
 * resume fades the stage in from transparent, and pause disposes it.
 */
package app.ui.popup;

import app.game.util.GameUtils;
import app.game.util.ScreenAssets;
import app.game.util.SoundPlayer;
import app.scene.Assets;
import app.scene.BaseScreen;
import app.scene.GameState;
import app.scene.Settings;
import main.tiger.game.TigerGame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The options screen opened from the main menu: sound on or off (saved), the hit and death
 * effects on or off, and the way back to the main menu.
 */
public final class OptionsScreen extends BaseScreen {
	public OptionsScreen(TigerGame game) {
		super(new Stage(GameState.screenWidth, GameState.screenHeight, false), game, new ScreenAssets());
	}

	@Override
	public void finish() {
		super.finish();
		// Made with empty text and no listener, because the listener has to refer to this button.
		// The label is filled in by refresh below.
		final TextButton sound = MainMenuScreen.wordButton("sound", "", 345, 300, null);
		sound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The platform flag is flipped before the click sound plays, so the click goes out
				// under the new setting.
				GameUtils.platform.setSoundEnabled(!GameUtils.platform.isSoundEnabled());
				SoundPlayer.play(Assets.get().clickSound);
				refresh(sound, "Sound", GameUtils.platform.isSoundEnabled());
			}
		});
		final TextButton effects = MainMenuScreen.wordButton("effects", "", 345, 220, null);
		effects.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play(Assets.get().clickSound);
				// Settings.effectsEnabled is a static field, so its value lasts as long as the
				// process does; this screen never writes it out.
				Settings.effectsEnabled = !Settings.effectsEnabled;
				refresh(effects, "Effects", Settings.effectsEnabled);
			}
		});
		// Gives both toggles their starting labels from the current values before the buttons are
		// added.
		refresh(sound, "Sound", GameUtils.platform.isSoundEnabled());
		refresh(effects, "Effects", Settings.effectsEnabled);
		stage.addActor(sound);
		stage.addActor(effects);
		stage.addActor(MainMenuScreen.wordButton("back", "Back", 345, 140, new BackToMainMenu(this)));
	}

	/**
	 * Example: refresh(button, "Effects", false) sets the text to "Effects: Off".
	 */
	private static void refresh(TextButton button, String setting, boolean on) {
		button.setText(setting + (on ? ": On" : ": Off"));
	}

	@Override
	public void pause() {
		stage.dispose();
	}

	@Override
	public void resume() {
		disableBackKey();
		stage.getRoot().getColor().a = 0f;
		runThenResume(Actions.fadeIn(0.2f));
	}
}
