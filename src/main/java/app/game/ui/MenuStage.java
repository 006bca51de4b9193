package app.game.ui;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;
import app.game.util.GameUtils;

/**
 * This is a stage for the game menu canvas; it handles the back key.
 */
final class MenuStage extends Stage {
	
	final GameMenu menu;
	
	MenuStage(GameMenu menu, float width, float height) {
		super(width, height, false);
		this.menu = menu;
	}
	
	/**
	 * Passes the key to the stage first, then calls onBack() on BACK. Returns false, so every key
	 * counts as unhandled.
	 */
	@Override
    public final boolean keyUp(int keyCode) {
        super.keyUp(keyCode);
        switch (keyCode) {
	        case Keys.BACK:
	        	GameUtils.platform.onBack();
	    	break;
					
		}

		return false;
    }
}
