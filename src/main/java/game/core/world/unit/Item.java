/*
 * Gives a dropped item gravity. Each act it falls a little faster until it crosses the top of a
 * segment it is over; it then lands there and never falls again. An item that falls far below the
 * screen is removed.
 */
package game.core.world.unit;

import app.game.world.Segment;
import app.game.world.Terrain;
import game.core.entity.AnimatedActor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A pick-up on the items layer: type 0 a weapon box, 5 a supply box. It drops onto the platforms;
 * available once it lies on one.
 */
public final class Item extends AnimatedActor {
    public int type;
    public boolean available;
    private final Terrain terrain;
    private float vy;

    public Item(TextureAtlas atlas, int type, Terrain terrain) {
        super(atlas, "item" + type, "item" + type);
        this.type = type;
        this.terrain = terrain;
        setAnimation(0, -1);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        if (!available) {
            float oldY = getY();
            // The speed grows by 0.8 per update, so the item drops 0.8, 1.6 and 2.4 pixels on
            // successive updates.
            vy -= 0.8F;
            translate(0, vy);
            for (int i = 0; i < terrain.segmentCount(); i++) {
                Segment s = terrain.getSegment(i);
                // Landing needs the item at or above the top before the move and at or below it
                // after, so no fall speed carries it through a platform.
                if (getX() >= s.getLeft() && getX() <= s.getRight() && oldY >= s.getY() && getY() <= s.getY()) {
                    setY(s.getY());
                    vy = 0;
                    available = true;
                    break;
                }
            }
            if (getY() < -getHeight() * 4) {
                remove();
            }
        }
        afterUpdate();
    }
}
