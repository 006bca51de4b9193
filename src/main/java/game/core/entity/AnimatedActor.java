/*
 * Holds up to twelve frame arrays per actor, built once from the atlas and shared with copies, and
 * steps through one of them in fixed update ticks. Callers pick an animation with setAnimation,
 * call afterUpdate once per update to advance it, and check isFinished for play-once animations.
 * Drawing picks the current frame; an index past the end falls back to animation 0 or to the last
 * frame. Position and size also give a single hitbox and a test for standing on terrain segments.
 */
package game.core.entity;

import app.game.world.Segment;
import app.game.world.Terrain;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor drawn from numbered animations of one skin. Animation i of skin "role-t3" is the
 * atlas regions "role-t3-i" (by index), else the regions "role-t3", else the default region.
 * x is the centre of the body and y its feet.
 */
public class AnimatedActor extends Actor implements Cloneable {
    /** Updates per animation frame. */
    private static final int FRAME_TICKS = 2;
    /**
     * The number of animation slots; a state of 12 or more is drawn with animation 0 and has no
     * frames to advance through.
     */
    private static final int ANIMATIONS = 12;

    public int hitPoints;
    public boolean active = true;
    /** 0 drawn as is, 2 mirrored. */
    public int flip;
    /** The current animation index. */
    public int state = -1;
    /**
     * -1 loops; any other value stops on the last frame and sets finished.
     */
    private int mode = -1;
    private int frameIndex;
    /**
     * Counts updates, not seconds; a frame changes each time the count reaches a multiple of
     * FRAME_TICKS.
     */
    private int animationTime;
    private boolean finished;
    private TextureRegion[][] animations;
    /**
     * Reused by getHitbox, so each call overwrites the Segment returned by the one before.
     */
    private Segment hitbox = new Segment(0, 0, 0, 0);

    public AnimatedActor(TextureAtlas atlas, String defaultRegionName, String animationType) {
        setName(animationType);
        animations = new TextureRegion[ANIMATIONS][];
        // Null when no default region name is given, so slots with no matching frames stay null.
        TextureRegion fallback = atlas == null || defaultRegionName == null ? null : atlas.findRegion(defaultRegionName);
        for (int i = 0; i < ANIMATIONS; i++) {
            Array<TextureAtlas.AtlasRegion> frames = atlas == null ? null : atlas.findRegions(animationType + "-" + i);
            // A slot with no numbered regions uses every region under the plain name; for example,
            // each slot of an Item takes all "item5" regions.
            if ((frames == null || frames.size == 0) && atlas != null) {
                frames = atlas.findRegions(animationType);
            }
            if (frames != null && frames.size > 0) {
                animations[i] = new TextureRegion[frames.size];
                for (int f = 0; f < frames.size; f++) {
                    animations[i][f] = frames.get(f);
                }
            } else if (fallback != null) {
                animations[i] = new TextureRegion[] { fallback };
            }
        }
        // Size comes from the first frame of animation 0, or is 40 by 60 when there is none.
        TextureRegion first = currentRegion(0, 0);
        if (first != null) {
            setSize(first.getRegionWidth(), first.getRegionHeight());
        } else {
            setSize(40, 60);
        }
    }

    /**
     * Shares the source's frame arrays instead of copying them; the animation index, frame and
     * timer start fresh.
     */
    public AnimatedActor(AnimatedActor src) {
        setName(src.getName());
        animations = src.animations;
        setSize(src.getWidth(), src.getHeight());
        setColor(src.getColor());
        flip = src.flip;
        hitPoints = src.hitPoints;
        active = src.active;
        setPosition(src.getX(), src.getY());
    }

    /** Init hook, run once the constructor has set hitPoints. */
    public void initialize() {
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public final boolean isAlive() {
        return active;
    }

    public final void setAnimationTime(int time) {
        animationTime = time;
    }

    public final void setFrameIndex(int index) {
        frameIndex = index;
        finished = false;
    }

    /**
     * Starts animation index; mode -1 loops, 1 plays once. The same index again changes nothing,
     * so a play-once animation runs to its end.
     */
    public final void setAnimation(int index, int mode) {
        if (index != state) {
            state = index;
            this.mode = mode;
            frameIndex = 0;
            animationTime = 0;
            finished = false;
        }
    }

    /** The current play-once animation has ended. */
    public final boolean isFinished() {
        return finished;
    }

    /** Per-update tail: advances the animation and moves the hitbox. */
    public void afterUpdate() {
        animationTime++;
        // With FRAME_TICKS 2, a frame moves on every second call: a three-frame play-once
        // animation reaches frame 2 after four calls and sets finished on the sixth. A negative
        // state only advances the timer.
        if (animationTime % FRAME_TICKS == 0 && state >= 0) {
            TextureRegion[] frames = state < ANIMATIONS ? animations[state] : null;
            // A null slot acts like a last frame: a looping animation stays at 0, and a play-once
            // animation finishes on the next tick.
            if (frames != null && frameIndex + 1 < frames.length) {
                frameIndex++;
            } else if (mode == -1) {
                frameIndex = 0;
            } else {
                finished = true;
            }
        }
    }

    /** The i-th collision box in world coordinates (every unit has one box). */
    public final Segment getHitbox(int index) {
        // The box spans half the width to each side of x and runs from the feet at y up to y plus
        // the height, cut to ints; index is ignored.
        int half = (int) (getWidth() / 2);
        hitbox.set((int) getX() - half, (int) getX() + half, (int) (getY() + getHeight()), (int) getY());
        return hitbox;
    }

    /** True while x lies over segment index, give or take half the hitbox, and the feet are at or a little below its top. */
    public final boolean isStandingOn(Terrain terrain, int index) {
        if (index < 0 || index >= terrain.segmentCount()) {
            return false;
        }
        Segment s = terrain.getSegment(index);
        int half = getHitbox(0).getWidth() / 2;
        // The feet may sit up to the greater of the actor's height and 48 below the segment's top:
        // a 60-high actor on a segment at y 200 counts from y 140 to 200.
        return getX() >= s.getLeft() - half && getX() <= s.getRight() + half && getY() <= s.getY()
                && getY() >= s.getY() - Math.max(getHeight(), 48);
    }

    public final void placeAt(float x, float y) {
        setPosition(x, y);
    }

    private TextureRegion currentRegion(int anim, int frame) {
        if (anim < 0 || anim >= ANIMATIONS || animations == null || animations[anim] == null) {
            anim = 0;
        }
        TextureRegion[] frames = animations == null ? null : animations[anim];
        if (frames == null || frames.length == 0) {
            return null;
        }
        // A frame index past the end shows the last frame instead of failing.
        return frames[Math.min(frame, frames.length - 1)];
    }

    /** Draws the current frame centred on x with its bottom at y, mirrored when flip is 2. */
    public void drawAt(SpriteBatch batch, float x, float y) {
        TextureRegion region = currentRegion(state, frameIndex);
        if (region == null || batch == null) {
            return;
        }
        Color c = getColor();
        Color old = batch.getColor();
        // The old colour is copied into locals before setColor, so it can be restored afterwards
        // even if getColor returns a live object.
        float r = old.r, g = old.g, b = old.b, a = old.a;
        batch.setColor(c.r, c.g, c.b, c.a);
        float w = region.getRegionWidth();
        float h = region.getRegionHeight();
        if (flip == 2) {
            // Drawing from the right edge with a negative width still covers x - w/2 to x + w/2,
            // only mirrored.
            batch.draw(region, x + w / 2, y, 0, 0, -w, h, getScaleX(), getScaleY(), 0);
        } else {
            batch.draw(region, x - w / 2, y, 0, 0, w, h, getScaleX(), getScaleY(), 0);
        }
        batch.setColor(r, g, b, a);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (active) {
            drawAt(batch, getX(), getY());
        }
    }

    /** A copy of this prototype; subclasses return their own type. */
    @Override
    public Object clone() {
        // Returns a plain AnimatedActor, so a subclass that does not override this loses its type.
        return new AnimatedActor(this);
    }
}
