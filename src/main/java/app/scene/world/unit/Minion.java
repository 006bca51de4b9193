/*
 * Walks a minion sideways each act while its moving flag is set, 2 units per call regardless of
 * delta. It switches between animations 0 and 1 as it stops and starts walking. hit counts down
 * health and removes the actor once health falls below zero. clone copies it through the copy
 * constructor.
 */
package app.scene.world.unit;

import game.core.entity.AnimatedActor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A plain enemy for the tutorial: it walks where it faces until stopped, and a few hits remove it.
 */
public final class Minion extends AnimatedActor {
    private boolean moving;
    private float speed = 2.0F;
    public int health = 3;

    public Minion(TextureAtlas atlas, String skin) {
        super(atlas, skin, skin);
        // Animation 0 is used on creation and after stopMoving; walk switches to animation 1.
        setAnimation(0, -1);
    }

    public Minion(Minion src) {
        super(src);
        speed = src.speed;
        health = src.health;
        setAnimation(0, -1);
    }

    public final void stopMoving() {
        moving = false;
        setAnimation(0, -1);
    }

    /** Faces -x (0) or +x (2, mirrored) and walks that way. */
    public final void face(int flip) {
        this.flip = flip;
    }

    public final void walk() {
        moving = true;
        setAnimation(1, -1);
    }

    /** One bullet hit; below zero health it is gone. */
    public final void hit() {
        // Pre-decrement: from health 3, hits leave 2, 1, 0, and the fourth hit reaches -1 and
        // removes it.
        if (--health < 0) {
            remove();
        }
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        if (moving) {
            // Any flip value other than 2 walks toward -x.
            translate(flip == 2 ? speed : -speed, 0);
        }
        afterUpdate();
    }

    @Override
    public Object clone() {
        return new Minion(this);
    }
}
