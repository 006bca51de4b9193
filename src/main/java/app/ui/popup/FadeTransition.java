/*
 * Screen with an empty stage that stands between two screens. finish builds the target screen
 * unless the target reports itself already finished. The first hide call switches to the target
 * with a zero-length delay action, and the switching flag makes later hide calls do nothing.
 * resume is empty, so this screen never fades itself in.
 */
package app.ui.popup;

import app.game.util.ScreenAssets;
import app.scene.BaseScreen;
import app.scene.GameState;
import app.scene.Screen;
import main.tiger.game.TigerGame;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A blank screen between two screens: the next screen is built while it shows, then the game
 * switches to it on the next frame and the next screen fades itself in.
 */
public final class FadeTransition extends BaseScreen {
	private final Screen next;
	private boolean switching;

	public FadeTransition(TigerGame game, Screen next) {
		super(new Stage(GameState.screenWidth, GameState.screenHeight, false), game, new ScreenAssets());
		this.next = next;
	}

	/** Builds the next screen. */
	@Override
	public void finish() {
		super.finish();
		// The isFinished check keeps a target that was already built from being built a second
		// time.
		if (!next.isFinished()) {
			next.finish();
		}
	}

	@Override
	public void hide() {
		if (!switching) {
			switching = true;
			switchTo(next, Actions.delay(0));
		}
	}

	@Override
	public void pause() {
		// pause only releases the stage, and resume rebuilds nothing.
		stage.dispose();
	}

	@Override
	public void resume() {
	}
}
