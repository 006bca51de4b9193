/*
 * Runs one combatant on a platform level: a local player, a teammate or enemy driven by a
 * RouteController, a short-lived clone, or a passive target that only loses health. init places
 * the unit above the level, builds its name label, controller, halo and shield, then calls reset,
 * which equips the weapon and fills grenades and lives. Each frame, update reads the on-screen
 * controls or the controller, then applies run speed, gravity and landing on terrain segments,
 * knockback, timers and the body, weapon and grenade animations, and draw renders the parts in
 * layers. checkDeath handles a fall below the screen by lowering lives and queuing a RespawnTask
 * or EliminatedTask. State is shared through the static GameState layers, SaveData.bombs and
 * Inventory slot 3.
 */
package game.unit;

import app.scene.Assets;
import app.scene.GameController;
import app.scene.GameState;
import app.scene.SaveData;
import app.scene.Settings;
import game.pathing.RouteController;
import game.level.LevelConfig;
import game.level.Prototypes;
import game.core.entity.AnimatedActor;
import app.game.world.Segment;
import app.game.ui.FloatingScore;
import app.game.ui.FloatingText;
import app.game.ui.TargetIndicator;
import app.scene.Inventory;
import app.game.util.DimensionUtil;
import app.game.util.GameUtils;
import game.pathing.RandomUtil;
import app.game.util.SoundPlayer;
import app.scene.util.Timer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class PlayerUnit
        extends AnimatedActor {
    public Label nameLabel;
    /**
     * Set by aimAt and takeHit; checkDeath credits this unit with the kill and then clears it.
     */
    public PlayerUnit lastAttacker;
    public GameController level;
    public Weapon weapon;
    public Shield shield;
    public Halo halo;
    public Explosion explosion;
    public Image rankIcon;
    public float prevX;
    public float prevY;
    /**
     * Current horizontal run speed, applied along direction every update; it ramps up while moving
     * and down while not, between 0 and maxRecoil.
     */
    public float recoil;
    public boolean moving;
    /**
     * Vertical speed added to Y each airborne update; positive moves up, and gravity is subtracted
     * from it every frame.
     */
    public float jumpVelocity;
    public int jumpCount;
    public boolean airborne;
    public boolean reloading;
    public int reloadTimer;
    public int teamId;
    public float maxRecoil;
    public int killStreak;
    /**
     * 0 moves and faces left (negative X), 1 right; update maps it to flip 0 or 2.
     */
    public int direction;
    public int aiType;
    public int aiLevel;
    /**
     * Side the takeHit knockback pushes toward, with the same 0/1 meaning as direction.
     */
    public int recoilDirection;
    public int hitCounter;
    public int kills;
    public int deaths;
    /**
     * Set to HURT_FRAMES by a counted hit and lowered by one per update; hitCounter is cleared
     * once it reaches zero.
     */
    public int hurtTimer;
    public int health;
    public int spawnX;
    public int spawnY;
    /**
     * Top Y of the segment the unit last landed on.
     */
    public float baseY;
    public boolean localPlayer;
    public boolean friendly;
    public boolean invisible;
    /**
     * Knockback speed from takeHit, reduced by recoilSpeedDecay each update until it is no longer
     * positive.
     */
    private float recoilSpeed;
    /**
     * Direction in degrees for the kickback push from aimAt, kept within 90 to 270.
     */
    private int aimAngle;
    private float kickback;
    /**
     * Vertical muzzle offset for bullet types 1 and 5; type 1 steps it up and down between shots.
     */
    private int bulletWave;
    private boolean waveRising;
    private int moveState;
    private int actionState;
    /**
     * Counts updates since the last setInvisible or reset; past INVISIBLE_FRAMES invisibility
     * ends.
     */
    private int idleFrames;
    /**
     * Counts every update and ends any boost each time it passes BOOST_FRAMES; setBoost does not
     * reset it, so a boost lasts until the counter next wraps, at most 301 frames.
     */
    private int animFrames;
    private boolean livesInitialized;
    /**
     * Drives non-local units with an aiType other than -1; init passes this unit's own layer first
     * and the opposing layer second.
     */
    private RouteController aimController;
    private TargetIndicator healthBar;
    /**
     * Companions spawned by setShield(true) and removed by setShield(false).
     */
    private PlayerUnit cloneA;
    private PlayerUnit cloneB;
    /**
     * Set when the unit drops through a platform, so the landing loop skips the segment it just
     * left.
     */
    private boolean wasFalling;
    private boolean charging;
    /**
     * Push opposite to the facing after a shot, lowered by 0.1 per update.
     */
    private float shotRecoil;
    /**
     * Body animation indices for setAnimation; update picks one each frame from moveState and
     * actionState.
     */
    public final int ANIM_IDLE = 0;
    public final int ANIM_RUN = 1;
    public final int ANIM_JUMP = 2;
    public final int ANIM_FALL = 3;
    public final int ANIM_FIRE_IDLE = 4;
    public final int ANIM_FIRE_RUN = 5;
    public final int ANIM_FIRE_JUMP = 6;
    public final int ANIM_FIRE_FALL = 7;
    public final int ANIM_CHARGE_IDLE = 8;
    public final int ANIM_CHARGE_RUN = 9;
    public final int ANIM_CHARGE_JUMP = 10;
    public final int ANIM_CHARGE_FALL = 11;
    /**
     * The throw indices share values 8 to 11 with the charge indices, so a throw plays the charge
     * body animation, only with mode 1 instead of -1.
     */
    public final int ANIM_THROW_IDLE = 8;
    public final int ANIM_THROW_RUN = 9;
    public final int ANIM_THROW_JUMP = 10;
    public final int ANIM_THROW_FALL = 11;
    /**
     * Values of moveState.
     */
    public final int MOVE_IDLE = 0;
    public final int MOVE_RUN = 1;
    public final int MOVE_JUMP = 2;
    public final int MOVE_FALL = 3;
    /**
     * Values of actionState: shoot sets FIRE, charge sets CHARGE, releaseCharge sets THROW, and
     * update returns to NONE when the held explosion finishes. No method here assigns FIRE_2 or
     * FIRE_3; they arrive through setState.
     */
    public final int ACTION_NONE = 0;
    public final int ACTION_FIRE = 1;
    public final int ACTION_FIRE_2 = 2;
    public final int ACTION_FIRE_3 = 3;
    public final int ACTION_CHARGE = 4;
    public final int ACTION_THROW = 5;
    public final int START_GRENADES = 3;
    public int startLives = 5;
    public final float BASE_SPEED = DimensionUtil.scaleX(8.0F);
    public final float DASH_SPEED = BASE_SPEED * 2.0F;
    /**
     * Frame counts for the timers that update advances once per call.
     */
    public final int INVISIBLE_FRAMES = 280;
    public final int BOOST_FRAMES = 300;
    public final int CLONE_FRAMES = 500;
    public final int HURT_FRAMES = 20;
    public final float INVISIBLE_ALPHA = 0.6F;
    public final float HIDDEN_ALPHA = 0.02F;
    /**
     * lives and grenades serve as counters, read with get and written with set.
     */
    public Timer lives = new Timer((byte) 0);
    public Timer grenades = new Timer();
    /**
     * Set to 7 by perk 7 in reset; update consumes it once for a local unit.
     */
    private int targetId = -1;
    /**
     * -1 means no countdown; followUnit starts it at CLONE_FRAMES, update counts it down and calls
     * die at zero, and die sets it back to -1.
     */
    public int removeTimer = -1;
    public String displayName = "player";
    /**
     * chargeTime restarts here after each throw; charge raises it toward chargeMax, and it becomes
     * the launch power of the grenade.
     */
    private final float CHARGE_START = 2.0F;
    private final int CHARGE_FRAMES = 150;
    private UnitType unitType = null;
    private final int TYPE_SHIELD = 1;
    private final int TYPE_EXTRA_LIFE = 2;
    private final int TYPE_ELITE = 3;
    public int defaultWeaponId = 0;
    public int pickupWeaponId = -1;
    public int perk = -1;
    public boolean controllable = true;
    /**
     * Top run speed without a boost; setWeapon sets it, and setBoost doubles it into maxRecoil.
     */
    private float baseRecoil = BASE_SPEED;
    /**
     * Per-frame change in run speed while speeding up or slowing down; a boost doubles it.
     */
    private float recoilDecay = DimensionUtil.scaleX(0.3F);
    private final float gravity = DimensionUtil.scaleY(0.8F);
    private final float jumpPower = DimensionUtil.scaleY(13.0F);
    /**
     * Index of the segment the unit stands on; -1 until the first landing.
     */
    public int lastSegment = -1;
    public int previousSegment = -1;
    /**
     * jump resets this to 2, or 3 with perk 8, before each check.
     */
    public int maxJumpCount = 2;
    private float chargeTime = CHARGE_START;
    private final float chargeMax = DimensionUtil.scaleX(16.0F);
    private final float SHOT_RECOIL_DECAY = 0.1F;
    private final float recoilSpeedDecay = DimensionUtil.scaleX(1.1F);
    private final float kickbackMax = DimensionUtil.scaleX(20.0F);
    private final float kickbackDecay = DimensionUtil.scaleX(0.5F);
    public String skinName;
    /**
     * Built by the private copy constructor, which sets no unitType and makes no reserveUnit of
     * its own, so construction does not recurse.
     */
    public PlayerUnit reserveUnit;

    /**
     * Copies the actor's graphics through AnimatedActor's copy constructor; unitType and skinName
     * stay unset.
     */
    private PlayerUnit(PlayerUnit unit) {
        super(unit);
        hitPoints = 100;
        initialize();
    }

    /**
     * unitType is stored after initialize, and the copy in reserveUnit is made last, from the
     * finished unit.
     */
    public PlayerUnit(TextureAtlas textureAtlas, String defaultRegionName, String animationType, UnitType unitType) {
        super(textureAtlas, defaultRegionName, animationType);
        hitPoints = 100;
        initialize();
        this.unitType = unitType;
        this.skinName = animationType;
        reserveUnit = new PlayerUnit(this);
    }

    private void setRecoil(float recoil, int direction) {
        recoilSpeed = recoil;
        recoilDirection = direction;
    }

    /**
     * Angles are given for a left-facing unit; facing right subtracts 180, so 270 becomes 90 and a
     * spread mirrors. The last argument goes to Bullet.create as its delay, and shoot passes the
     * bullet type number there. friendly picks the bullet layer.
     */
    private void spawnBullet(String ownerType, float x, float y, Weapon weapon, int angle, int delay) {
        switch (direction) {
            case 0:
                break;
            case 1:
                angle -= 180;
                break;
        }

        if (friendly) {
            GameState.friendlyBullets.addActor(Bullet.create(ownerType, x, y, angle, direction, weapon, friendly, delay, this));
        } else {
            GameState.enemyBullets.addActor(Bullet.create(ownerType, x, y, angle, direction, weapon, friendly, delay, this));
        }
    }

    /**
     * Smoke is only a visual, so it is skipped when effects are off.
     */
    private void spawnSmoke(float x, float y) {
        if (Settings.effectsEnabled) {
            GameState.effectLayer.addActor(Smoke.create(x, y, direction));
        }
    }

    /**
     * Only units with controllable false lose health here; they are removed once health drops
     * below zero, so exactly zero survives. Example: health 3 after takeDamage(3) is 0 and stays;
     * the next hit removes it.
     */
    private void takeDamage(int pow) {
        if (!controllable) {
            health -= pow;

            if (health < 0) {
                remove();

                SoundPlayer.play(GameState.sounds.get("explode.mp3"));

                GameState.effectLayer.addActor(Effect.create("disappear", getX(), getY(), 0));
            }
        }
    }

    /**
     * Takes the unit off its layer and removes its label; clearing removeTimer keeps update from
     * calling die again.
     */
    private void die() {
        GameState.effectLayer.addActor(Effect.create("disappear", getX(), getY(), direction));

        removeTimer = -1;

        if (friendly) {
            GameState.playerLayer.removeActor(this);
        } else {
            GameState.enemyLayer.removeActor(this);
        }

        nameLabel.remove();
    }

    private boolean isElite() {
        return (unitType != null) && (unitType.kind == TYPE_ELITE);
    }

    /**
     * While level.state is not 0 all movement input is ignored and halo flight stops. Otherwise
     * holding down drops through a platform, and holding the bomb button charges every frame while
     * releasing it throws once through releaseCharge. Holding jump calls jump every frame; jump
     * releases the button after a real jump, so flight continues only while jumps are used up, and
     * letting go calls stopJump.
     */
    private void handleInput() {
        if (level.state != 0) {
            moving = false;

            stopJump();
        } else {
            if (level.hud.controls.joystick.isDown()) {
                checkLanding();
            }

            if (level.hud.controls.joystick.isLeft()) {
                turn(0);
            } else if (level.hud.controls.joystick.isRight()) {
                turn(1);
            } else {
                moving = false;
            }

            if (level.hud.controls.fireButton.isPressed()) {
                shoot();
            }

            if (level.hud.controls.bombButton.isPressed()) {
                charge();
            } else {
                releaseCharge();
            }

            if (level.hud.controls.jumpButton.isPressed()) {
                jump();
            } else {
                stopJump();
            }
        }
    }

    /**
     * Returns the unit to its starting loadout, both on first spawn from init and on each respawn.
     */
    public final void reset() {
        if (localPlayer && friendly) {
            GameState.godMode = false;
        }

        // Turns off any shield mode from a previous life, including its boost, halo and clones.
        setShield(false);
        setActive(true);
        setAnimationTime(0);
        setFrameIndex(0);
        // A pickup weapon takes priority over the default one.
        if (pickupWeaponId >= 0) {
            setWeapon(false, pickupWeaponId);
        } else {
            setWeapon(true, defaultWeaponId);
        }

        // A fresh copy of the explosion prototype serves as the grenade held in hand;
        // releaseCharge clones it again for every throw.
        explosion = (Explosion) ((Explosion) GameState.explosionPrototypes.get("explode")).clone();

        int perk = this.perk;

        halo.setEnabled(false);
        setBoost(false);
        setInvisible(false);

        if (shield != null) {
            shield.activate(true, false);
        }

        grenades.set(START_GRENADES);

        // lives is filled only on the first reset. Later resets keep the count that
        // checkDeath lowers, and a respawn is queued only while it stays above zero.
        if (!livesInitialized) {
            lives.set(startLives);
        }

        // Perk 1 replaces the 3 grenades with 6. Perk 5 adds one to lives, on the first
        // reset only. Perk 7 is consumed once by update. Perk 8 is read by jump. Other values do
        // nothing here.
        if (perk > 0) {
            switch (perk) {
                case 1:
                    grenades.set(6);
                    break;
                case 3:
                    setBoost(true);
                    break;
                case 4:
                    setInvisible(true);
                    break;
                case 5:
                    if (!livesInitialized) {
                        lives.set(startLives + 1);
                    }
                    break;
                case 6:
                    halo.setEnabled(true);
                    break;
                case 7:
                    targetId = perk;

                    break;
                default:
                    break;
            }
        }

        // Profile bonus grenades and inventory slot 3 are added on every reset. releaseCharge uses
        // them up again, one grenade per throw, inventory slot 3 first.
        if (SaveData.bombs.get() > 0) {
            grenades.set(grenades.get() + SaveData.bombs.get());
        }

        if (Inventory.items[3] > 0) {
            grenades.set(grenades.get() + Inventory.items[3]);
        }

        // A small downward speed with airborne set makes the unit fall and land through the
        // landing loop in update.
        jumpVelocity = DimensionUtil.scaleY(-1.0F);
        hitCounter = 0;
        killStreak = 0;
        removeTimer = -1;
        idleFrames = 0;
        kickback = 0;
        recoilSpeed = 0;
        shotRecoil = 0;
        airborne = true;
        // Set last so the perk 5 branch above still sees the first reset.
        livesInitialized = true;

        if (localPlayer && friendly) {
            level.hud.canResume = true;
        }
    }

    /**
     * Despite its name, this applies a blast push rather than aiming: kickback is set (halved by
     * an active shield) and aimAngle points from owner to enemy, then update moves the unit by
     * kickback·sin and −kickback·cos of it. At 180 the push is straight up, at 90 to the right, at
     * 270 to the left.
     */
    public final void aimAt(float enemyX, float enemyY, float ownerX, float ownerY, PlayerUnit attacker) {
        lastAttacker = attacker;

        if ((shield != null) && (shield.isActive())) {
            kickback = (kickbackMax / 2);
        } else {
            kickback = kickbackMax;
        }

        this.aimAngle = RandomUtil.angleBetween(ownerX, ownerY, enemyX, enemyY);

        // Angles in (270, 360] and [0, 90) would have cos > 0 and push downward, so they are
        // clamped to the nearest horizontal, keeping the push level or rising.
        if ((this.aimAngle > 270) && (this.aimAngle <= 360)) {
            this.aimAngle = 270;
        } else if ((this.aimAngle >= 0) && (this.aimAngle < 90)) {
            this.aimAngle = 90;
        }

        takeDamage(3);
    }

    /**
     * Knockback from a bullet: recoil speed is halved by an active shield. weapon must be non-null
     * because its damage picks the damage amount.
     */
    public final void takeHit(float recoil, int direction, PlayerUnit attacker, Weapon weapon) {
        lastAttacker = attacker;
        SoundPlayer.play(GameState.sounds.get("hit.mp3"));

        if ((shield != null) && (shield.isActive())) {
            setRecoil(recoil / 2, direction);
        } else {
            setRecoil(recoil, direction);
        }

        // A hit counts for the floating score and hitCounter only once hurtTimer has fallen below
        // 18; a counted hit sets it to 20, so hits in the next two updates are not counted.
        if (hurtTimer < 18) {
            new FloatingScore(this);

            hitCounter += 1;

            hurtTimer = HURT_FRAMES;
        }

        // Weapons with damage at or above scaleX(34) deal 3, all others 1.
        if (weapon.damage >= DimensionUtil.scaleX(34.0F)) {
            takeDamage(3);
        } else {
            takeDamage(1);
        }
    }

    /**
     * Makes a clone appear on its owner with one life, and die removes it after CLONE_FRAMES
     * updates.
     */
    public final void followUnit(PlayerUnit unit) {
        placeAt(unit.getX(), unit.getY());

        lives.set(1);

        removeTimer = CLONE_FRAMES;
    }

    /**
     * Non-controllable units skip all steps except afterUpdate. Input must come before the
     * movement steps so that turn, jump and shoot take effect in the same frame.
     */
    public final void update(GameController level) {
        this.level = level;

        // The position before this frame's moves is compared at the end to detect standing still.
        prevX = getX();

        prevY = getY();

        if (controllable) {
            // In game mode 3 any local unit reads the controls; in other modes only a local
            // friendly one does, and the rest follow the RouteController when aiType is not -1.
            if (GameState.gameMode == 3) {
                if (localPlayer) {
                    handleInput();
                }
            } else if ((friendly) && (localPlayer)) {
                handleInput();
            } else if (aiType != -1) {
                aimController.update(level);
            }

            // Speed ramps by recoilDecay per frame. Example in unscaled units: maxRecoil 8 and
            // recoilDecay 0.3 take 27 frames to reach full speed, and stopping takes as long.
            if (!moving) {
                if (recoil > 0) {
                    recoil -= recoilDecay;

                    if (recoil < 0) {
                        recoil = 0;
                    }
                }
            } else if (recoil < maxRecoil) {
                recoil += recoilDecay;

                if (recoil > maxRecoil) {
                    recoil = maxRecoil;
                }
            }

            switch (direction) {
                case 0:
                    translate(-recoil, 0);

                    break;
                case 1:
                    translate(recoil, 0);

                    break;
            }

            // shoot needs reloadTimer 0 and reloading false, so after a shot the next one comes
            // reloadFrames + 1 updates later; with reloadFrames 5, one shot every 6 frames.
            if (reloading) {
                reloadTimer += 1;

                if (reloadTimer > weapon.reloadFrames) {
                    reloadTimer = 0;

                    reloading = false;
                }
            }

            // Gravity and landing are skipped while the halo is flying.
            if (!halo.flying) {
                if (airborne) {
                    jumpVelocity -= gravity;

                    translate(0, jumpVelocity);

                    // Landing is tested only on the way down, so a rising unit passes up through
                    // platforms.
                    if (jumpVelocity <= 0) {
                        moveState = MOVE_FALL;

                        for (int i = 0; i < this.level.terrain.segmentCount(); i++) {
                            // After a drop-through, the segment just left is skipped so the unit
                            // does not land back on it at once.
                            if ((isStandingOn(this.level.terrain, i)) &&
                                    ((!wasFalling) || (i != this.lastSegment))) {
                                float segPos = this.level.terrain.getSegment(i).getY();

                                // Adding the fall speed back gives the Y before this frame's fall;
                                // the unit lands only if that was at or above the top. Example:
                                // top 100, Y 103, speed -5 gives Y 98, and 98 + 5 = 103 ≥ 100, so
                                // Y snaps to 100.
                                if (getY() - jumpVelocity >= segPos) {
                                    setY(segPos);

                                    baseY = segPos;
                                    previousSegment = lastSegment;
                                    this.lastSegment = i;

                                    airborne = false;
                                    wasFalling = false;
                                    jumpCount = 0;
                                    jumpVelocity = 0;

                                    // Stage 3 plays a different landing sound.
                                    if (LevelConfig.stageId == 3) {
                                        SoundPlayer.play(
                                                GameState.sounds.get("pl-snow.mp3"));
                                    } else {
                                        SoundPlayer.play(
                                                GameState.sounds.get("pl-dirt.mp3"));
                                    }

                                    moveState = MOVE_IDLE;

                                    break;
                                }
                            }
                        }
                    }
                } else if (!isStandingOn(this.level.terrain, lastSegment)) {
                    jumpVelocity = DimensionUtil.scaleY(-1.0F);

                    jumpCount = 0;
                    airborne = true;

                    moveState = MOVE_FALL;
                }
            }

            // Shot recoil pushes against the facing and decays by 0.1 per frame; the last step can
            // leave it slightly negative, which ends the push.
            if (shotRecoil > 0) {
                switch (direction) {
                    case 0:
                        translate(shotRecoil, 0);

                        break;
                    case 1:
                        translate(-shotRecoil, 0);

                        break;
                }

                shotRecoil -= 0.1F;
            }

            if (recoilSpeed > 0) {
                switch (recoilDirection) {
                    case 0:
                        translate(-recoilSpeed, 0);

                        break;
                    case 1:
                        translate(recoilSpeed, 0);

                        break;
                }

                recoilSpeed -= recoilSpeedDecay;
            }

            // Moves along aimAngle; see aimAt for the direction mapping.
            if (kickback > 0) {
                translate(
                        (float) (kickback * Math.sin(
                                this.aimAngle * 3.141592653589793D / 180.0D)),
                        (float) -(kickback * Math.cos(
                                this.aimAngle * 3.141592653589793D / 180.0D)));

                kickback -= kickbackDecay;
            }

            if (hurtTimer > 0) {
                hurtTimer -= 1;
            } else {
                hitCounter = 0;
            }

            Explosion explosion = this.explosion;

            // When the thrown-state explosion finishes, the throw animation ends and actionState
            // returns to NONE.
            switch (explosion.state) {
                case 3:
                    if (explosion.isFinished()) {
                        actionState = ACTION_NONE;
                    }

                    break;
            }

            // Once the grenade falls past -screenHeight, it is deactivated and taken out of the
            // explosions group.
            if (explosion.getY() <= -GameState.screenHeight) {
                explosion.setActive(false);

                GameState.explosions.removeActor(explosion);
            }

            weapon.update(this);

            if (shield != null) {
                shield.update(flip);
            }

            halo.update();

            // setInvisible(false) runs every 281 frames whether or not the unit is invisible,
            // restoring full alpha.
            idleFrames += 1;

            if (idleFrames > INVISIBLE_FRAMES) {
                idleFrames = 0;

                setInvisible(false);
            } else if ((!localPlayer) && (getColor().a != 1.0F)) {
                float distX = Math.abs(getX() - this.level.player.getX());

                float distY = Math.abs(getY() - this.level.player.getY());

                if ((distX <= GameState.screenWidth / 16) && (distY <= GameState.screenWidth / 16)) {
                    getColor().a = 0.2F;
                } else {
                    getColor().a = HIDDEN_ALPHA;
                }
            }

            animFrames += 1;

            if (animFrames > BOOST_FRAMES) {
                animFrames = 0;

                setBoost(false);
            }

            // The countdown reaches zero on one update and die runs on the next.
            if (removeTimer > 0) {
                removeTimer -= 1;
            } else if (removeTimer == 0) {
                die();
            }

            // Perk 7 makes the level track its player once; only a local unit consumes the flag, a
            // non-local one keeps it.
            if (targetId == 7) {
                if (localPlayer) {
                    this.level.trackActor(this.level.player);

                    targetId = -1;
                }
            }

            if (active) {
                healthBar.updatePosition(this);
            }

            // Flip 0 faces left and 2 right; the same value goes to the weapon, held explosion and
            // halo so all parts face one way.
            switch (direction) {
                case 0:
                    flip = 0;
                    weapon.flip = 0;
                    explosion.flip = 0;

                    halo.flip = 0;

                    break;
                case 1:
                    flip = 2;
                    weapon.flip = 2;
                    explosion.flip = 2;

                    halo.flip = 2;

                    break;
            }

            // animation of the body, the weapon and the grenade by movement and action state
            switch (moveState) {
                // Weapon animation 0 is used when not running, 1 while running, and 2 to 4 for the
                // three fire states; the explosion uses 1 when charging standing or in the air, 2
                // when charging on the run, and 3 once for a throw.
                case MOVE_IDLE:
                    switch (actionState) {
                        case ACTION_NONE:
                            setAnimation(ANIM_IDLE, -1);
                            weapon.setAnimation(0, -1);
                            explosion.setAnimation(0, -1);
                            break;
                        case ACTION_FIRE:
                            setAnimation(ANIM_FIRE_IDLE, -1);
                            weapon.setAnimation(2, 1);
                            explosion.setAnimation(0, -1);
                            break;
                        case ACTION_FIRE_2:
                            setAnimation(ANIM_FIRE_IDLE, -1);
                            weapon.setAnimation(3, 1);
                            explosion.setAnimation(0, -1);
                            break;
                        case ACTION_FIRE_3:
                            setAnimation(ANIM_FIRE_IDLE, -1);
                            weapon.setAnimation(4, 1);
                            explosion.setAnimation(0, -1);
                            break;
                        case ACTION_CHARGE:
                            setAnimation(ANIM_CHARGE_IDLE, -1);
                            weapon.setAnimation(0, -1);
                            explosion.setAnimation(1, -1);
                            break;
                        case ACTION_THROW:
                            setAnimation(ANIM_THROW_IDLE, 1);
                            weapon.setAnimation(0, -1);
                            explosion.setAnimation(3, 1);
                            break;
                    }

                    break;
                case MOVE_RUN:
                    switch (actionState) {
                        case ACTION_NONE:
                            setAnimation(ANIM_RUN, -1);
                            weapon.setAnimation(1, -1);
                            explosion.setAnimation(0, -1);
                            break;
                        case ACTION_FIRE:
                            setAnimation(ANIM_FIRE_RUN, -1);
                            weapon.setAnimation(2, 1);
                            explosion.setAnimation(0, -1);
                            break;
                        case ACTION_FIRE_2:
                            setAnimation(ANIM_FIRE_RUN, -1);
                            weapon.setAnimation(3, 1);
                            explosion.setAnimation(0, -1);
                            break;
                        case ACTION_FIRE_3:
                            setAnimation(ANIM_FIRE_RUN, -1);
                            weapon.setAnimation(4, 1);
                            explosion.setAnimation(0, -1);
                            break;
                        case ACTION_CHARGE:
                            setAnimation(ANIM_CHARGE_RUN, -1);
                            weapon.setAnimation(1, -1);
                            explosion.setAnimation(2, -1);
                            break;
                        case ACTION_THROW:
                            setAnimation(ANIM_THROW_RUN, 1);
                            weapon.setAnimation(1, -1);
                            explosion.setAnimation(3, 1);
                            break;
                    }

                    break;
                case MOVE_JUMP:
                    switch (actionState) {
                        case ACTION_NONE:
                            setAnimation(ANIM_JUMP, 1);
                            weapon.setAnimation(0, -1);
                            explosion.setAnimation(0, -1);
                            break;
                        case ACTION_FIRE:
                            setAnimation(ANIM_FIRE_JUMP, 1);
                            weapon.setAnimation(2, 1);
                            explosion.setAnimation(0, -1);
                            break;
                        case ACTION_FIRE_2:
                            setAnimation(ANIM_FIRE_JUMP, 1);
                            weapon.setAnimation(3, 1);
                            explosion.setAnimation(0, -1);
                            break;
                        case ACTION_FIRE_3:
                            setAnimation(ANIM_FIRE_JUMP, 1);
                            weapon.setAnimation(4, 1);
                            explosion.setAnimation(0, -1);
                            break;
                        case ACTION_CHARGE:
                            setAnimation(ANIM_CHARGE_JUMP, 1);
                            weapon.setAnimation(0, -1);
                            explosion.setAnimation(1, -1);
                            break;
                        case ACTION_THROW:
                            setAnimation(ANIM_THROW_JUMP, 1);
                            weapon.setAnimation(0, -1);
                            explosion.setAnimation(3, 1);
                            break;
                    }

                    break;
                case MOVE_FALL:
                    switch (actionState) {
                        case ACTION_NONE:
                            setAnimation(ANIM_FALL, 1);
                            weapon.setAnimation(0, -1);
                            explosion.setAnimation(0, -1);
                            break;
                        case ACTION_FIRE:
                            setAnimation(ANIM_FIRE_FALL, 1);
                            weapon.setAnimation(2, 1);
                            explosion.setAnimation(0, -1);
                            break;
                        case ACTION_FIRE_2:
                            setAnimation(ANIM_FIRE_FALL, 1);
                            weapon.setAnimation(3, 1);
                            explosion.setAnimation(0, -1);
                            break;
                        case ACTION_FIRE_3:
                            setAnimation(ANIM_FIRE_FALL, 1);
                            weapon.setAnimation(4, 1);
                            explosion.setAnimation(0, -1);
                            break;
                        case ACTION_CHARGE:
                            setAnimation(ANIM_CHARGE_FALL, 1);
                            weapon.setAnimation(0, -1);
                            explosion.setAnimation(1, -1);
                            break;
                        case ACTION_THROW:
                            setAnimation(ANIM_THROW_FALL, 1);
                            weapon.setAnimation(0, -1);
                            explosion.setAnimation(3, 1);
                            break;
                    }

                    break;
            }

            // Applied after the animation choice, so the idle state shows from the next frame.
            if ((getX() == prevX) && (getY() == prevY)) {
                moveState = MOVE_IDLE;
            }
        }

        // Runs for every unit, controllable or not.
        afterUpdate();
    }

    /**
     * Must be called before update or draw, since it creates the label, halo, controller and
     * health indicator they use. reset runs last so the weapon and lives use the fields set here.
     */
    public final void init(GameController level, boolean controllable, boolean friendly, int teamId, boolean localPlayer, String displayName, int aiType, int aiLevel, int perk, int defaultWeaponId, int pickupWeaponId) {
        this.level = level;
        this.controllable = controllable;
        this.friendly = friendly;
        this.teamId = teamId;
        this.localPlayer = localPlayer;
        this.displayName = displayName;
        this.aiType = aiType;
        this.aiLevel = aiLevel;
        this.perk = perk;
        this.defaultWeaponId = defaultWeaponId;
        this.pickupWeaponId = pickupWeaponId;

        // Without a spawn point, the unit starts 100 inside the level bounds at twice the screen
        // height and falls in; with one, it falls in over one of the spawn platforms.
        if (level.spawnPoint == null) {
            // Example: minX 0 and maxX 1000 give a start X within 100 to 900.
            int startX = RandomUtil.randomInRange(level.minX + 100, level.maxX - 100);

            int startY = GameState.screenHeight * 2;

            placeAt(startX, startY);

            spawnX = startX;
            spawnY = startY;
        } else {
            // Picks one of level.spawnPoint's segment indices and a random X within that segment's
            // span.
            Segment spawn = level.terrain.getSegment(level.spawnPoint[RandomUtil.randomInRange(0, level.spawnPoint.length - 1)]);
            spawnX = RandomUtil.randomInRange(spawn.getLeft(), spawn.getRight());
            spawnY = GameState.screenHeight * 2;
            placeAt(spawnX, spawnY);
        }

        nameLabel = new Label(this.displayName, new Label.LabelStyle(Assets.get().font, Color.WHITE));

        // Temporary position; draw re-centres the label every frame.
        nameLabel.setPosition(getX() + DimensionUtil.scaleX(60.0F), getY() + DimensionUtil.scaleY(55.0F));

        // Green names for friendly units, red for others.
        if (friendly) {
            nameLabel.setColor(0.0F, 0.85F, 0.0F, 1.0F);
        } else {
            nameLabel.setColor(0.85F, 0.0F, 0.0F, 1.0F);
        }

        level.labelLayer.addActor(nameLabel);

        if ((friendly) && (this.localPlayer)) {
            rankIcon = new Image(Assets.get().playerMarker);

            // Places the marker above the label's right end; draw later centres it.
            rankIcon.setPosition(nameLabel.getX() + nameLabel.getWidth() - rankIcon.getWidth() / 2.0F, nameLabel.getY() + nameLabel.getHeight());

            level.labelLayer.addActor(rankIcon);
        }

        healthBar = new TargetIndicator(level.labelLayer);

        if (friendly) {
            aimController = new RouteController(this, LevelConfig.mapGraph, GameState.playerLayer, GameState.enemyLayer);
        } else {
            aimController = new RouteController(this, LevelConfig.mapGraph, GameState.enemyLayer, GameState.playerLayer);
        }

        halo = (Halo) Prototypes.halo.clone();

        // Only controllable units get a shield, so setShield(true) needs one.
        if (controllable) {
            shield = ((Shield) Prototypes.shield.clone());
        }

        reset();

        // These type bonuses run after reset. Extra life sets lives to startLives + 1 rather than
        // adding, so with perk 5 the total is still 6 with startLives 5.
        if (unitType != null) {
            if (unitType.kind == TYPE_SHIELD) {
                if (shield != null) {
                    shield.enable();
                }
            } else if (unitType.kind == TYPE_EXTRA_LIFE) {
                lives.set(startLives + 1);
            }
        }
    }

    /**
     * A negative weaponId keeps the current weapon and only recomputes speed. The chosen prototype
     * is copied through Weapon's constructor, and a pickup shows its name as floating text.
     */
    public final void setWeapon(boolean isPrimary, int weaponId) {
        if (weaponId >= 0) {
            if (isPrimary) {
                weapon = new Weapon((Weapon) GameState.defaultWeapons.get(weaponId));
            } else {
                weapon = new Weapon((Weapon) GameState.pickupWeapons.get(weaponId));

                if (Settings.effectsEnabled) {
                    GameState.floatingTexts.addActor(
                            new FloatingText(weapon.name, getX(), getY() + DimensionUtil.scaleY(60.0F)));
                }
            }
        }

        // The weapon is deactivated for non-controllable units, and in game mode 5 for non-local
        // ones.
        if (!controllable || (GameState.gameMode == 5 && !localPlayer)) {
            weapon.setActive(false);
        }

        float recoilMult = weapon.speedFactor;

        float bonus = 0.0F;

        if ((unitType != null) && (unitType.kind == TYPE_ELITE)) {
            bonus = 2.0F;
        }

        // speedFactor is raised to at least 0.5. Example: 0.3 becomes 0.5, giving half of
        // BASE_SPEED, plus scaleX(2) for an elite unit.
        if (recoilMult < 0.5D) {
            recoilMult = 0.5F;
        }

        maxRecoil = (recoilMult * BASE_SPEED + DimensionUtil.scaleX(bonus));

        // Both limits are set to the unboosted value, so any boost active before this call is
        // dropped.
        baseRecoil = maxRecoil;
    }

    /**
     * Turning this on gives weapon 17 unless a pickup is held, 10 extra grenades, shield, boost,
     * halo and two clones; a clone calling it dies first. Turning it off removes the clones and
     * their labels, but the references stay set.
     */
    public final void setShield(boolean active) {
        if (active) {
            if (pickupWeaponId == -1) {
                setWeapon(false, 17);
            }

            grenades.set(grenades.get() + 10);

            shield.activate(true, false);
            setBoost(true);
            halo.setEnabled(true);

            if (removeTimer >= 0) {
                die();
            }

            String cloneName;

            // Clones use whichever of the two skins this unit's name does not match.
            if (getName().equals("role-t3")) {
                cloneName = "role-t4";
            } else {
                cloneName = "role-t3";
            }

            cloneA = new PlayerUnit(Prototypes.atlas, GameState.defaultRegion, cloneName, GameState.getUnitType(
                    cloneName));

            // Clones are controllable, friendly, non-local units with aiType 3 and aiLevel 1,
            // sharing this unit's team, perk and weapons.
            cloneA.init(level, true, true, teamId, false, "\u67aa\u795e-1", 3, 1, perk, defaultWeaponId, pickupWeaponId);

            cloneA.followUnit(this);

            GameState.playerLayer.addActor(cloneA);

            cloneB = new PlayerUnit(Prototypes.atlas, GameState.defaultRegion, cloneName, GameState.getUnitType(
                    cloneName));

            cloneB.init(level, true, true, teamId, false, "\u67aa\u795e-2", 3, 1, perk, defaultWeaponId, pickupWeaponId);

            cloneB.followUnit(this);

            GameState.playerLayer.addActor(cloneB);
        } else {
            setBoost(false);

            halo.setEnabled(false);

            if (cloneA != null) {
                GameState.playerLayer.removeActor(cloneA);

                cloneA.nameLabel.remove();
            }

            if (cloneB != null) {
                GameState.playerLayer.removeActor(cloneB);

                cloneB.nameLabel.remove();
            }
        }
    }

    /**
     * Resets idleFrames, so invisibility lasts INVISIBLE_FRAMES + 1 updates from this call.
     */
    public final void setInvisible(boolean active) {
        invisible = active;

        if (active) {
            if (localPlayer) {
                getColor().a = INVISIBLE_ALPHA;
            } else {
                getColor().a = HIDDEN_ALPHA;
            }
        } else {
            getColor().a = 1.0F;
        }

        idleFrames = 0;
    }

    /**
     * A boost doubles top speed and acceleration: with a base of 8 and 0.3 unscaled it becomes 16
     * and 0.6, so full speed still takes about 27 frames.
     */
    public final void setBoost(boolean isDash) {
        if (isDash) {
            maxRecoil = (baseRecoil * 2);
            recoilDecay = DimensionUtil.scaleX(0.6F);
        } else {
            maxRecoil = baseRecoil;
            recoilDecay = DimensionUtil.scaleX(0.3F);
        }
    }

    /**
     * Parts draw in order: halo behind the body, then weapon and shield on top. The unit's own
     * sprites go through GameState.batch, while the health indicator gets the batch passed in.
     */
    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        if (active) {
            if (explosion != null) {
                explosion.follow(getX(), getY());
            }

            if (halo != null) {
                halo.placeAt(getX(), getY());
                // Halo, shield and label copy the body's alpha, so an invisible unit fades as a
                // whole.
                halo.getColor().a = getColor().a;
                halo.drawAt(GameState.batch, getX(), getY());
            }

            drawAt(GameState.batch, getX(), getY());

            if (weapon != null) {
                weapon.render(getX(), getY(), getColor().a);
            }

            if (shield != null) {
                shield.getColor().a = getColor().a;
                shield.drawAt(GameState.batch, getX(), getY());
            }

            if (healthBar != null) {
                healthBar.draw(batch, parentAlpha);
            }

            if (nameLabel != null) {
                // Centres the name over the unit, scaleY(70) above it.
                nameLabel.setX(getX() - nameLabel.getTextBounds().width / 2.0F);

                nameLabel.setY(getY() + DimensionUtil.scaleY(70.0F));

                nameLabel.getColor().a = getColor().a;
            }

            if (rankIcon != null) {
                rankIcon.setX(nameLabel.getX() + nameLabel.getWidth() / 2.0F - rankIcon.getWidth() / 2.0F);

                rankIcon.setY(nameLabel.getY() + nameLabel.getHeight());
            }
        }
    }

    public final void setState(int state) {
        actionState = state;
    }

    /**
     * Reversing zeroes the run speed, so a turn starts again from rest; the run state is set only
     * on the ground.
     */
    public final void turn(int direction) {
        moving = true;

        if (this.direction != direction) {
            recoil = 0.0F;
        }

        this.direction = direction;

        if ((moveState != MOVE_JUMP) && (moveState != MOVE_FALL)) {
            moveState = MOVE_RUN;
        }
    }

    public final void setHealth(int health) {
        this.health = health;
    }

    public final void stopMoving() {
        moving = false;
    }

    /**
     * A new jump starts only when not rising, so each extra jump waits for the peak. Example: a
     * jump at 13 loses 0.8 per frame and rises for 16 frames before the next is allowed.
     */
    public final void jump() {
        maxJumpCount = 2;

        if (perk == 8) {
            maxJumpCount = 3;
        }

        if (jumpCount < maxJumpCount) {
            if (!(jumpVelocity > 0.0F)) {
                jumpCount += 1;

                // Air jumps are scaleY(3) weaker and spawn a halo effect that fades and shrinks
                // over one second before removing itself.
                if (jumpCount != 1) {
                    jumpVelocity = (
                            jumpPower - DimensionUtil.scaleY(3.0F));

                    HaloEffect haloEffect = (HaloEffect) ((Effect) GameState.effectPrototypes.get("halo"))
                            .clone();

                    haloEffect.placeAt(getX(), getY());
                    haloEffect.getColor().a = 1.0F;
                    haloEffect.addAction(Actions.sequence(Actions.fadeOut(1.0F),
                            Actions.run(new RemoveActorTask(haloEffect))));

                    haloEffect.addAction(Actions.scaleTo(0.1F, 0.1F, 1.0F));

                    GameState.effectLayer.addActor(haloEffect);
                } else {
                    jumpVelocity = jumpPower;
                }

                airborne = true;
                wasFalling = false;
                moveState = MOVE_JUMP;

                // Releasing the player's button means each jump needs a fresh press.
                if (localPlayer) {
                    level.hud.controls.jumpButton.release();
                }
            }
        } else if (!halo.isEmpty()) {
            halo.fly(direction);

            airborne = false;

            if (jumpVelocity < DimensionUtil.scaleY(10.0F)) {
                jumpVelocity += gravity;
            }

            translate(0.0F, jumpVelocity);
        }
    }

    /**
     * Ends halo flight and restarts a slow fall for the landing loop.
     */
    public final void stopJump() {
        if (halo.flying) {
            halo.flying = false;

            jumpVelocity = DimensionUtil.scaleY(-1.0F);

            airborne = true;
        }
    }

    /**
     * Calls jump only when not rising and fewer than maxJumpCount jumps have been used.
     */
    public final void tryJump() {
        if ((jumpVelocity <= 0.0F) && (jumpCount < maxJumpCount)) {
            jump();
        }
    }

    /** Drops through the current platform when a lower one lies under the unit. */
    public final void checkLanding() {
        if (!airborne) {
            // Needs a prior landing, since lastSegment indexes the terrain.
            Segment current = this.level.terrain.getSegment(lastSegment);

            boolean canDrop = false;

            for (int i = 0; i < this.level.terrain.segmentCount(); i++) {
                Segment segment = this.level.terrain.getSegment(i);

                // Any segment lower than the current one whose span contains the unit's X allows
                // the drop.
                if ((current.getY() > segment.getY()) && (getX() >= segment.getLeft()) && (getX() <= segment.getRight())) {
                    canDrop = true;

                    break;
                }
            }

            if (canDrop) {
                jumpVelocity = DimensionUtil.scaleY(-1.0F);

                airborne = true;
                wasFalling = true;
                moveState = MOVE_FALL;
            }
        }
    }

    /**
     * Needs at least one grenade. Each call adds 0.6 up to chargeMax; in unscaled units 2 rises to
     * 16 in about 24 frames.
     */
    public final void charge() {
        if (grenades.get() > 0) {
            actionState = ACTION_CHARGE;
            charging = true;
            chargeTime += 0.6F;

            if (chargeTime > chargeMax) {
                chargeTime = chargeMax;
            }
        }
    }

    /**
     * Runs every frame the bomb button is up, but acts only after charging. The throw clones the
     * held explosion, so the held template stays in place.
     */
    public final void releaseCharge() {
        if (charging) {
            Explosion grenade = (Explosion) explosion.clone();
            grenade.launch(getX(), getY(), chargeTime, direction, level, this);
            GameState.explosions.addActor(grenade);

            actionState = ACTION_THROW;
            charging = false;
            chargeTime = CHARGE_START;

            // Tutorial mode and game mode 1 throw without using up grenades.
            if (!LevelConfig.tutorialMode && GameState.gameMode != 1) {
                grenades.set(grenades.get() - 1);

                if (Inventory.items[3] > 0) {
                    Inventory.items[3]--;

                    // A slot emptied to zero is removed from the inventory.
                    if (Inventory.items[3] <= 0) {
                        Inventory.remove(3);
                    }
                } else if (SaveData.bombs.get() > 0) {
                    SaveData.saveBombs(SaveData.bombs.get() - 1);
                }
            }

            SoundPlayer.play(GameState.sounds.get("ct-fireinhole.mp3"));
        }
    }

    public final void shoot() {
        float offsetX = 0.0F;
        float offsetY = 0.0F;

        // The muzzle offset mirrors with the facing.
        switch (direction) {
            case 0:
                offsetX = -DimensionUtil.scaleX(weapon.muzzleX);
                offsetY = DimensionUtil.scaleY(weapon.muzzleY);
                break;
            case 1:
                offsetX = DimensionUtil.scaleX(weapon.muzzleX);
                offsetY = DimensionUtil.scaleY(weapon.muzzleY);
                break;
        }

        if ((reloadTimer == 0) && (!reloading) && (weapon.ammo > 0.0F)) {
            reloading = true;

            Weapon weapon = this.weapon;

            if (weapon.ammo > 0.0F) {
                SoundPlayer.play(weapon.fireSound);

                // God mode fires without using ammo.
                if (GameState.godMode) {
                    System.out.println("\u5f00\u67aa\u5c04\u51fb -----\u67aa\u795e\u6a21\u5f0f");
                } else {
                    weapon.ammo -= 1.0F;
                }
            }

            // FIRE_3 set through setState is kept; any other state becomes FIRE.
            if (actionState != ACTION_FIRE_3) {
                actionState = ACTION_FIRE;
            }

            switch (this.weapon.bulletType) {
                case 0:
                    spawnBullet("bullet2", getX() + offsetX, getY() + offsetY, this.weapon, 270, 0);
                    spawnSmoke(getX() + offsetX, getY() + offsetY);
                    break;
                case 1: {
                    // the bullets swing up and down around the muzzle
                    if (waveRising) {
                        // The wave moves by scaleY(4) per shot and reverses at ±scaleY(4). With a
                        // step of 4 and starting at 0 going down, offsets run -4, -4, 0, 4, 4, 0,
                        // -4, …
                        if (bulletWave < DimensionUtil.scaleY(4.0F)) {
                            bulletWave = (int) (bulletWave + DimensionUtil.scaleY(4.0F));
                        } else {
                            waveRising = !waveRising;
                        }
                    } else if (bulletWave > -DimensionUtil.scaleY(4.0F)) {
                        bulletWave = (int) (bulletWave - DimensionUtil.scaleY(4.0F));
                    } else {
                        waveRising = !waveRising;
                    }

                    float muzzleX = getX() + offsetX;
                    float muzzleY = getY() + offsetY;
                    spawnBullet("bullet2", muzzleX, bulletWave + muzzleY, this.weapon, 270, 1);
                    spawnSmoke(getX() + offsetX, getY() + offsetY + bulletWave);
                    break;
                }
                // Type 2 fires a five-bullet spread between 261 and 279 degrees, raised 20 units
                // and partly shifted 5 along X; type 3 fires seven.
                case 2:
                    spawnBullet("bullet1", getX() + offsetX, 20.0F + (getY() + offsetY), this.weapon, 279, 2);
                    spawnBullet("bullet1", getX() + offsetX, 20.0F + (getY() + offsetY), this.weapon, 273, 2);
                    spawnBullet("bullet1", getX() + offsetX, 20.0F + (getY() + offsetY), this.weapon, 270, 2);
                    spawnBullet("bullet1", 5.0F + (getX() + offsetX), 20.0F + (getY() + offsetY), this.weapon, 267, 2);
                    spawnBullet("bullet1", 5.0F + (getX() + offsetX), 20.0F + (getY() + offsetY), this.weapon, 261, 2);
                    spawnSmoke(getX() + offsetX, getY() + offsetY + DimensionUtil.scaleY(20.0F));
                    break;
                case 3:
                    spawnBullet("bullet1", getX() + offsetX, 20.0F + (getY() + offsetY), this.weapon, 279, 3);
                    spawnBullet("bullet1", 5.0F + (getX() + offsetX), 20.0F + (getY() + offsetY), this.weapon, 276, 3);
                    spawnBullet("bullet1", getX() + offsetX, 20.0F + (getY() + offsetY), this.weapon, 273, 3);
                    spawnBullet("bullet1", getX() + offsetX, 20.0F + (getY() + offsetY), this.weapon, 270, 3);
                    spawnBullet("bullet1", 5.0F + (getX() + offsetX), 20.0F + (getY() + offsetY), this.weapon, 267, 3);
                    spawnBullet("bullet1", getX() + offsetX, 20.0F + (getY() + offsetY), this.weapon, 264, 3);
                    spawnBullet("bullet1", 5.0F + (getX() + offsetX), 20.0F + (getY() + offsetY), this.weapon, 261, 3);
                    spawnSmoke(getX() + offsetX, getY() + offsetY + DimensionUtil.scaleY(20.0F));
                    break;
                case 4:
                    spawnBullet("bullet4", getX() + offsetX, getY() + offsetY, this.weapon, 270, 4);
                    spawnSmoke(getX() + offsetX, getY() + offsetY);
                    break;
                // Type 5 uses the current wave offset without advancing it and makes no smoke.
                case 5: {
                    float muzzleX = getX() + offsetX;
                    float muzzleY = getY() + offsetY;
                    spawnBullet("bullet5", muzzleX, bulletWave + muzzleY, this.weapon, 270, 5);
                    break;
                }
                case 6:
                    spawnBullet("bullet3", getX() + offsetX, getY() + offsetY, this.weapon, 270, 6);
                    spawnSmoke(getX() + offsetX, getY() + offsetY);
                    break;
                case 7:
                    spawnBullet("bullet6", getX() + offsetX, getY() + offsetY, this.weapon, 270, 7);
                    spawnSmoke(getX() + offsetX, getY() + offsetY);
                    break;
                default:
                    break;
            }

            // Sets the push that update applies against the facing after the shot.
            shotRecoil = DimensionUtil.scaleX(this.weapon.recoil);
        }
    }

    /**
     * Triggers once Y drops below -0.9·screenHeight (e.g. -432 for 480) while active;
     * setActive(false) keeps it from firing again during the respawn move.
     */
    public final void checkDeath() {
        if ((active) && (getY() < -GameState.screenHeight * 9 / 10)) {
            if ((localPlayer) && (friendly)) {
                level.hud.canResume = false;
            }

            // A clone dies at once.
            if (removeTimer >= 0) {
                die();
            }

            level.shake(4, 10);

            RandomUtil.vibrate(200);

            if (LevelConfig.tutorialMode) {
                if (isElite()) {
                    SoundPlayer.play(GameState.sounds.get("dead4.mp3"));
                } else {
                    SoundPlayer.play(GameState.sounds.get("dead3.mp3"));
                }

                // In training mode, the death of any non-local unit (the tutorial's final target)
                // clears the targets, which TutorialDirector's last step waits for.
                if (!localPlayer) {
                    GameState.targetLayer.clear();
                }

            } else if ((GameState.gameMode == 5) || (GameState.gameMode == 1)) {
                if (isElite()) {
                    SoundPlayer.play(GameState.sounds.get("dead4.mp3"));
                } else {
                    SoundPlayer.play(GameState.sounds.get("dead3.mp3"));
                }
            } else {
                // Otherwise a life is lost, the death is counted and the last attacker gains a
                // kill.
                lives.set(lives.get() - 1);

                deaths += 1;

                if (lastAttacker != null) {
                    lastAttacker.kills += 1;

                    lastAttacker = null;
                }

                if ((GameState.godMode) && (localPlayer) && (friendly)) {
                    GameState.godMode = false;

                    setShield(false);

                    level.hud.setHudMode(false);

                    GameUtils.platform.showToast("枪神模式结束！！！！");
                }

                if (isElite()) {
                    SoundPlayer.play(GameState.sounds.get("dead4.mp3"));
                } else {
                    // Non-elite units play one of three death sounds, picked by randomInRange(1,
                    // 3).
                    int sound = RandomUtil.randomInRange(1, 3);

                    SoundPlayer.play(GameState.sounds.get("dead" + sound + ".mp3"));
                }
            }

            setActive(false);

            // With lives left the unit glides over 1.6 seconds to a random X at twice the screen
            // height and RespawnTask runs; otherwise it moves to the screen centre and
            // EliminatedTask runs.
            if (lives.get() > 0) {
                addAction(Actions.sequence(Actions.moveTo(
                        RandomUtil.randomInRange(level.minX + (int) DimensionUtil.scaleX(100.0F), level.maxX - (int) DimensionUtil.scaleX(100.0F)), GameState.screenHeight * 2, 1.6F), Actions.run(new RespawnTask(this))));
            } else {
                addAction(Actions.sequence(Actions.moveTo(GameState.screenWidth / 2,
                        GameState.screenHeight / 2, 1.6F), Actions.run(new EliminatedTask(this))));
            }

            // Grows by one per fall and returns to 0 after passing 10.
            killStreak += 1;

            if (killStreak > 10) {
                killStreak = 0;
            }
        }
    }

    /**
     * Removes the unit, its label and, if present, its marker.
     */
    public final void destroy() {
        remove();
        nameLabel.remove();
        if (rankIcon != null) {
            rankIcon.remove();
        }
    }
}
