package app.core.ui.popup;

import app.ui.menu.MenuScreen;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The popup that starts a game in mode 1, 2 or 3 from the hub; built shown.
 */
public final class GameStartPopup {
	public final int mode;
	public final int count;
	final Group root = new Group();

	public GameStartPopup(int mode, MenuScreen owner, int count) {
		this.mode = mode;
		this.count = count;
		owner.layer.addActor(root);
	}

	public void close() {
		root.remove();
	}
}
