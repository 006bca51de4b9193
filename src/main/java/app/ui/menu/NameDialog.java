/*
 * Opens libGDX's text-input prompt with an empty default text, and a NameInputListener built
 * around this dialog receives the answer.
 */
package app.ui.menu;

import com.badlogic.gdx.Gdx;

/**
 * Asks the player for a name on the hub screen.
 */
public final class NameDialog {
	final MenuScreen screen;

	public NameDialog(MenuScreen screen) {
		this.screen = screen;
	}

	public void show(String title) {
		Gdx.input.getTextInput(new NameInputListener(this), title, "");
	}
}
