package app.gift;

import app.game.ui.MessageDialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * The online login gift panel.
 */
public final class GiftScreen extends MessageDialog {
	public final int days;

	public GiftScreen(Stage stage, Group group, int days) {
		super(stage, group, "在线登陆礼品");
		this.days = days;
	}
}
