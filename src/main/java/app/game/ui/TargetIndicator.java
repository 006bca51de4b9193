package app.game.ui;

import app.scene.Assets;
import app.scene.DigitDisplay;
import app.scene.GameState;
import game.unit.PlayerUnit;
import game.pathing.RandomUtil;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * An arrow shown at the screen edge, pointing at the player while the player is off screen,
 * together with a height readout.
 */
public final class TargetIndicator {
	
	private Stage stage;

	private Image arrowImage;
	private DigitDisplay numberSprite;
	
	private boolean visible;
	private float arrowX, arrowY;
	
	int marginX = GameState.screenWidth / 8;
	int insetX = GameState.screenWidth / 6;
	int insetY = GameState.screenWidth / 6;
	
	public TargetIndicator(Stage stage) {
		this.stage = stage;

		arrowImage = new Image(Assets.get().gameAtlas.findRegion("arrow"));
		numberSprite = new DigitDisplay(Assets.get().numberAtlas.findRegion("num04"), 1);
	}
	
	public final void updatePosition(PlayerUnit character) {
		arrowX = character.getX();
		arrowY = character.getY();
		
		// The edges are inset from the camera's view so the arrow and readout stay inside the
		// screen; on a 480-wide screen the side inset is 480 / 6 = 80.
		float left = stage.getCamera().position.x - GameState.screenWidth / 2 + insetX;
		float right = stage.getCamera().position.x + GameState.screenWidth / 2 - insetX;
		float bottom = stage.getCamera().position.y - GameState.screenHeight / 2 + insetY;
		float top = stage.getCamera().position.y + GameState.screenHeight / 2 - marginX;

		// Reset on every call, so the arrow shows only while a branch below finds the player off
		// screen and past the level bounds.
		visible = false;
		if (character.getX() < left && character.getX() < character.level.minX) {
            visible = true;
			arrowX = left;
		} else if (character.getX() > right && character.getX() > character.level.maxX) {
            visible = true;
			arrowX = right;
		}
		// The bottom of the last terrain segment is the floor below which an off-screen player is pointed
		// at.
		int levelHeight = character.level.terrain.getSegment(character.level.terrain.segmentCount() - 1).getBottom();
		if (character.getY() < bottom && character.getY() < levelHeight) {
            visible = true;
			arrowY = bottom;
		} else if (character.getY() > top) {
			// Above the top edge, the arrow shows only once the player is more than half a screen
			// above the first segment's bottom.
			float yShow = character.level.terrain.getSegment(0).getBottom() + GameState.screenHeight / 2;
			
			if (character.getY() > yShow) {
                visible = true;
			}
			
			arrowY = top;
		}
		if (visible) {
			numberSprite.setPosition(arrowX, arrowY);
			// The readout is the player's y plus one screen height, truncated to an int.
			numberSprite.setValue((int) character.getY() + GameState.screenHeight);
						
			arrowImage.setPosition(arrowX - arrowImage.getWidth() / 2, arrowY);
			// The origin at the bottom centre makes the rotation pivot on the point where the
			// arrow was placed.
			arrowImage.setOrigin(arrowImage.getWidth() / 2, 0);
			arrowImage.setRotation(RandomUtil.angleBetween(arrowX, arrowY, character.getX(), character.getY()));

		}
	}
	
	public final void draw(SpriteBatch batch, float parentAlpha) {
		if (visible) {
			arrowImage.draw(batch, parentAlpha);
			numberSprite.draw(batch, parentAlpha);
		}
	}
}
