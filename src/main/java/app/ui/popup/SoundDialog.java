/*
 * Both overrides first hide the dialog through setShown(false), then set the platform sound flag:
 * hide enables sound and close disables it.
 */
package app.ui.popup;

import app.game.ui.MessageDialog;
import app.game.util.GameUtils;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Asks whether music and sounds are on: OK turns them on, cancel turns them off.
 */
final class SoundDialog extends MessageDialog {
	SoundDialog(Stage stage, Group group, String text) {
		super(stage, group, text, true, true);
	}

	@Override
	public final void hide() {
		setShown(false);
		GameUtils.platform.setSoundEnabled(true);
	}

	@Override
	public final void close() {
		setShown(false);
		GameUtils.platform.setSoundEnabled(false);
	}
}
