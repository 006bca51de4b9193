/*
 * Each act moves the shot by a fixed step set when it is created, and adds the step to the
 * distance travelled. The shot is removed once it passes its weapon's range or goes more than a
 * screen width off either side. It then tests the layers in turn, and the first actor hit ends the
 * search and removes the shot. Minions are hit whatever the shot's side; player units are hit only
 * when active, not the shooter and on the other side.
 */
package game.unit;

import app.game.util.DimensionUtil;
import app.scene.GameState;
import app.game.world.Segment;
import app.scene.world.unit.Minion;
import game.level.Prototypes;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A shot. It flies along (sin a, -cos a) (90 = +x, 270 = -x) and hits the first unit of the
 * other side whose hitbox holds it, calling takeHit with the weapon's knock power.
 */
public final class Bullet extends Actor {
    private TextureRegion region;
    private float dx;
    private float dy;
    private float travelled;
    private int direction;
    private Weapon weapon;
    private boolean friendly;
    private PlayerUnit owner;

    public static Actor create(String region, float x, float y, int angle, int direction, Weapon weapon,
            boolean friendly, int type, PlayerUnit owner) {
        Bullet b = new Bullet();
        b.region = Prototypes.atlas == null ? null : Prototypes.atlas.findRegion(region);
        // Bullet types 4 and 7 move 32 design pixels per update and all others 22, before screen
        // scaling.
        float speed = DimensionUtil.scaleX(type == 4 || type == 7 ? 32.0F : 22.0F);
        // Angle 90 gives dx equal to the speed and dy of 0; angle 180 gives a dy of plus the
        // speed, since cos 180 is -1.
        b.dx = (float) (speed * Math.sin(Math.toRadians(angle)));
        b.dy = (float) (-speed * Math.cos(Math.toRadians(angle)));
        b.direction = direction;
        b.weapon = weapon;
        b.friendly = friendly;
        b.owner = owner;
        b.setPosition(x, y);
        return b;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        translate(dx, dy);
        // Distance adds the x and y parts separately, so a step of 3 across and 4 up counts as 7.
        travelled += Math.abs(dx) + Math.abs(dy);
        // A range of 2000 or more skips the distance check, leaving only the screen bounds.
        if ((weapon.range < 2000 && travelled > weapon.range) || getX() < -GameState.screenWidth
                || getX() > GameState.screenWidth * 2) {
            remove();
            return;
        }
        // A friendly shot tests the enemy layer and any other shot tests the player layer; objects
        // and targets come after that.
        if (hits(friendly ? GameState.enemyLayer : GameState.playerLayer) || hits(GameState.objectLayer)
                || hits(GameState.targetLayer) || (friendly && hits(GameState.enemyLayer))) {
            remove();
        }
    }

    private boolean hits(Group group) {
        if (group == null) {
            return false;
        }
        for (int i = 0; i < group.getChildren().size; i++) {
            Actor a = group.getChildren().get(i);
            // A Minion takes the shot whatever the shot's side, because it is checked before the
            // PlayerUnit filter.
            if (a instanceof Minion) {
                Segment box = ((Minion) a).getHitbox(0);
                if (getX() >= box.getLeft() && getX() <= box.getRight() && getY() >= box.getBottom() && getY() <= box.getY()) {
                    ((Minion) a).hit();
                    return true;
                }
            }
            if (!(a instanceof PlayerUnit)) {
                continue;
            }
            PlayerUnit unit = (PlayerUnit) a;
            // The shot passes through the shooter, inactive units and units on its own side.
            if (unit == owner || !unit.active || unit.friendly == friendly) {
                continue;
            }
            Segment box = unit.getHitbox(0);
            if (getX() >= box.getLeft() && getX() <= box.getRight() && getY() >= box.getBottom() && getY() <= box.getY()) {
                unit.takeHit(weapon.damage, direction, owner, weapon);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        if (region != null) {
            // Drawn centred on the position; without a region the shot is invisible but still
            // moves and hits.
            batch.draw(region, getX() - region.getRegionWidth() / 2, getY() - region.getRegionHeight() / 2);
        }
    }
}
