package app.ui.menu;

import app.core.ui.popup.GameStartPopup;
import app.game.util.ScreenAssets;
import app.scene.Assets;
import app.scene.BaseScreen;
import app.scene.Finishable;
import app.scene.GameState;
import main.tiger.game.TigerGame;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * The level-select hub. Its layout (slots, scrolling, shop, start popups) belongs to the hub
 * jobs; this holds the members its listeners use.
 */
public final class MenuScreen extends BaseScreen implements Finishable {
	public final Assets assets = Assets.get();
	public Group layer;
	public float scrollX;
	public ScrollPane scrollPane;
	public Actor scrollContent;
	public GameStartPopup startPopup;
	public Label nameLabel;
	/** The slot last picked, 1-based; 0 for none. */
	public int selectedSlot;

	public MenuScreen(TigerGame game, boolean restore) {
		super(new Stage(GameState.screenWidth, GameState.screenHeight, false), game, new ScreenAssets());
	}

	/** Gets the item shop's state ready before it opens. */
	public static void prepareShop() {
	}

	@Override
	public void finish() {
		super.finish();
		layer = new Group();
		stage.addActor(layer);
	}

	public void onScrolled() {
	}

	public void selectSlot(int index) {
		selectedSlot = index;
	}

	public void closePopup() {
		if (startPopup != null) {
			startPopup.close();
			startPopup = null;
		}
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
