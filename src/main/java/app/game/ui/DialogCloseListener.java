package app.game.ui;

import app.scene.Assets;
import app.game.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Closes the weapon dialog without sending any platform request.
 */
final class DialogCloseListener extends ClickListener {
	final WeaponSelectDialog owner;

	DialogCloseListener(final WeaponSelectDialog selectDialog) {
		owner = selectDialog;
	}

	@Override
	public final void clicked(final InputEvent arg0, final float arg1, final float arg2) {
		SoundPlayer.play(Assets.get().clickSound);

		owner.setOpen(false);
	}
}
