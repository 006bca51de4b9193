/*
 * Builds the "more" screen: a group at the stage root holding a help button and a back button in
 * one column at x 345. Each help click plays the click sound and opens a new InfoDialog over the
 * stage and group. resume fades the stage in, and pause disposes it.
 */
package app.ui.popup;

import app.game.ui.InfoDialog;
import app.game.util.ScreenAssets;
import app.game.util.SoundPlayer;
import app.scene.Assets;
import app.scene.BaseScreen;
import app.scene.GameState;
import main.tiger.game.TigerGame;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The "more" screen opened from the main menu: the game's help and the way back to the main menu.
 */
public final class SubMenuScreen extends BaseScreen {
	public SubMenuScreen(TigerGame game) {
		super(new Stage(GameState.screenWidth, GameState.screenHeight, false), game, new ScreenAssets());
	}

	@Override
	public void finish() {
		super.finish();
		// InfoDialog is handed this same group along with the stage, so the listener below
		// captures it as a final local.
		final Group group = new Group();
		stage.addActor(group);
		group.addActor(MainMenuScreen.wordButton("help", "Help", 345, 260, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play(Assets.get().clickSound);
				// A new dialog object is built on every click; none is kept between clicks.
				new InfoDialog(stage, group).setOpen(true);
			}
		}));
		group.addActor(MainMenuScreen.wordButton("back", "Back", 345, 170, new BackToMainMenu(this)));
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
