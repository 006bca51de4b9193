/*
 * Click listener that OptionsScreen and SubMenuScreen use for their back buttons. It plays the
 * click sound, then hands a newly built MainMenuScreen, made with the current screen's game, to
 * that screen's switchTo along with a 0.2 second fade-out.
 */
package app.ui.popup;

import app.game.util.SoundPlayer;
import app.scene.Assets;
import app.scene.BaseScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The back button of the screens opened from the main menu: fades back to a new main menu.
 */
final class BackToMainMenu extends ClickListener {
	private final BaseScreen screen;

	BackToMainMenu(BaseScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play(Assets.get().clickSound);
		screen.switchTo(new MainMenuScreen(screen.getGame()), Actions.fadeOut(0.2F));
	}
}
