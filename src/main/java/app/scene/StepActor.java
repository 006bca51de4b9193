/*
 * Draws a texture region twice each frame. The first copy is in the shadow colour, shifted 3 right
 * and 3 down, at half the combined alpha. The second is the icon in the actor's own colour. Both
 * use the same scale, rotation and centred origin.
 */
package app.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A tutorial hint: the step's icon at a place, scaled, mirrored as asked and rotated, over a
 * shadow in the given colour.
 */
public final class StepActor extends Actor {
	private final TextureRegion icon;
	private final Color shadow;

	public StepActor(TextureRegion icon, float scaleX, float scaleY, boolean flipX, boolean flipY, int rotation,
			float x, float y, Color shadow) {
		this.icon = icon;
		// Copied, so later changes to the caller's Color do not tint the shadow.
		this.shadow = new Color(shadow);
		setBounds(x, y, icon.getRegionWidth(), icon.getRegionHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		// A negative scale about the centred origin mirrors the icon in place.
		setScale(flipX ? -scaleX : scaleX, flipY ? -scaleY : scaleY);
		setRotation(rotation);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(shadow.r, shadow.g, shadow.b, shadow.a * c.a * parentAlpha * 0.5f);
		batch.draw(icon, getX() + 3, getY() - 3, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(icon, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());
	}
}
