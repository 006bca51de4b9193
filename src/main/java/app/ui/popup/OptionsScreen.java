package app.ui.popup;

import app.game.util.ScreenAssets;
import app.scene.BaseScreen;
import app.scene.GameState;
import main.tiger.game.TigerGame;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * The options screen opened from the main menu; its contents belong to the main-menu jobs.
 */
public final class OptionsScreen extends BaseScreen {
	public OptionsScreen(TigerGame game) {
		super(new Stage(GameState.screenWidth, GameState.screenHeight, false), game, new ScreenAssets());
	}

	@Override
	public void pause() {
		stage.dispose();
	}

	@Override
	public void resume() {
		stage.getRoot().getColor().a = 0f;
		runThenResume(Actions.fadeIn(0.2f));
	}
}
