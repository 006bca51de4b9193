/*
 * load fills the shared GameState registries and this class's own statics from the game atlas. It
 * clears each one first, so calling it again replaces entries instead of adding to them. The
 * weapons method turns the rows of numbers into Weapon objects: it scales power and range to the
 * screen and picks a sound from the row's last column. Everything is static, so load must run
 * before anything reads atlas, halo, shield or the unit types.
 */
package game.level;

import app.scene.Assets;
import app.scene.GameState;
import app.game.util.DimensionUtil;
import app.scene.world.unit.Minion;
import game.unit.Effect;
import game.unit.Explosion;
import game.unit.Halo;
import game.unit.HaloEffect;
import game.unit.Shield;
import game.unit.UnitType;
import game.unit.Weapon;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The world's prototypes, copied for each unit: the jetpack, the shield, the grenade, the effects,
 * the weapon tables and the unit kinds of the role skins. Role ownership is saved by SaveData.
 */
public final class Prototypes {
    /** The atlas of units, weapons, bullets, items and effects. */
    public static TextureAtlas atlas;
    public static Halo halo;
    public static Shield shield;
    /** Roles (skins role-ct1..role-ct4) owned, and their rent expiry times. */
    public static boolean[] roleUnlocked = new boolean[4];
    public static long[] roleTimes = new long[4];
    /**
     * Filled by load; role-ct1 has no entry, so it is treated as a plain skin.
     */
    private static final HashMap<String, UnitType> unitTypes = new HashMap<String, UnitType>();

    /**
     * One row per weapon: {bulletType, reloadFrames, knock power, ammo, speedFactor, recoil, kind,
     * range, sound}; power and range are design pixels. Sounds: 0 pistol, 1 rifle, 2 shotgun,
     * 3 sniper.
     */
    private static final float[][] DEFAULT_WEAPONS = {
        {0, 8, 10, 60, 1.0F, 1, 1, 420, 0}, {0, 7, 11, 70, 1.0F, 1, 1, 420, 0},
        {0, 6, 12, 70, 1.0F, 1, 1, 440, 0}, {0, 10, 16, 50, 1.0F, 2, 1, 460, 0},
        {6, 9, 14, 60, 1.0F, 1, 1, 460, 0}, {0, 5, 10, 80, 1.0F, 1, 1, 400, 0},
        {1, 4, 9, 90, 1.0F, 1, 1, 400, 0}, {0, 12, 20, 40, 0.9F, 2, 1, 480, 0},
    };
    /**
     * Named "Gun 1" onward, except three rows renamed in load; row 11, with range 2000, is the
     * AWP.
     */
    private static final float[][] PICKUP_WEAPONS = {
        {1, 4, 12, 120, 0.9F, 1, 0, 520, 1}, {1, 3, 12, 120, 0.9F, 1, 0, 520, 1},
        {1, 4, 13, 110, 0.9F, 1, 0, 540, 1}, {1, 3, 13, 120, 0.9F, 1, 0, 540, 1},
        {1, 4, 14, 100, 0.85F, 1, 0, 560, 1}, {0, 2, 9, 150, 1.0F, 0.5F, 0, 420, 1},
        {0, 2, 10, 150, 1.0F, 0.5F, 0, 420, 1}, {0, 2, 10, 160, 1.0F, 0.5F, 0, 440, 1},
        {5, 2, 11, 200, 0.7F, 1, 0, 600, 1}, {5, 2, 12, 200, 0.7F, 1, 0, 600, 1},
        {5, 2, 12, 220, 0.65F, 1, 0, 620, 1}, {4, 30, 40, 10, 0.6F, 4, 2, 2000, 3},
        {2, 20, 18, 20, 0.8F, 3, 0, 260, 2}, {3, 22, 20, 20, 0.8F, 3, 0, 280, 2},
        {7, 15, 30, 20, 0.8F, 3, 2, 700, 3}, {3, 18, 24, 24, 0.8F, 3, 0, 300, 2},
        {4, 36, 60, 8, 0.5F, 5, 2, 2000, 3}, {3, 3, 40, 999, 1.2F, 1, 2, 2000, 2},
        {6, 6, 16, 90, 0.9F, 1, 0, 560, 1}, {1, 3, 15, 120, 0.9F, 1, 0, 560, 1},
        {7, 10, 26, 30, 0.8F, 2, 2, 800, 3}, {6, 5, 15, 100, 0.9F, 1, 0, 560, 1},
        {2, 16, 20, 24, 0.85F, 3, 0, 280, 2},
    };
    /**
     * Indexed by each row's last column.
     */
    private static final String[] SOUNDS = {"gun-pistol.mp3", "gun-aug.mp3", "gun-shotgun.mp3", "gun-sniper.mp3"};

    private Prototypes() {
    }

    /** The kind of a role skin, or null for a plain one. */
    public static UnitType getUnitType(String skin) {
        return unitTypes.get(skin);
    }

    /** Builds every prototype and table from the game atlas; run before a level is built. */
    public static void load() {
        atlas = Assets.get().gameAtlas;
        GameState.defaultRegion = "role-ct1";
        halo = new Halo(atlas, "jetpack");
        shield = new Shield(atlas, "shield");
        GameState.explosionPrototypes.clear();
        GameState.explosionPrototypes.put("explode", new Explosion(atlas, "grenade"));
        GameState.effectPrototypes.clear();
        GameState.effectPrototypes.put("halo", new HaloEffect(atlas, "halo"));
        for (String name : new String[] {"disappear", "smoke", "explode"}) {
            GameState.effectPrototypes.put(name, new Effect(atlas, name));
        }
        GameState.defaultWeapons.clear();
        for (Weapon w : weapons(DEFAULT_WEAPONS, "weapon-d", "Pistol ")) {
            GameState.defaultWeapons.add(w);
        }
        ArrayList<Weapon> pickups = weapons(PICKUP_WEAPONS, "weapon-p", "Gun ");
        // These indices point at rows of PICKUP_WEAPONS, so reordering that table changes which
        // weapons get these names.
        pickups.get(11).name = "AWP";
        pickups.get(15).name = "LEONE SHOTGUN";
        pickups.get(16).name = "Destroyer";
        GameState.pickupWeapons.clear();
        for (Weapon w : pickups) {
            GameState.pickupWeapons.add(w);
        }
        GameState.units.clear();
        // There is only one enemy prototype, on skin role-t2.
        GameState.units.add(new Minion(atlas, "role-t2"));
        unitTypes.clear();
        unitTypes.put("role-ct2", new UnitType("role-ct2", 1));
        unitTypes.put("role-ct3", new UnitType("role-ct3", 2));
        unitTypes.put("role-ct4", new UnitType("role-ct4", 3));
    }

    /**
     * Row i becomes a weapon whose skin is the prefix plus i and whose name is the prefix plus
     * i+1, so the first default weapon is weapon-d0, named "Pistol 1".
     */
    private static ArrayList<Weapon> weapons(float[][] rows, String skin, String name) {
        ArrayList<Weapon> list = new ArrayList<Weapon>();
        for (int i = 0; i < rows.length; i++) {
            float[] r = rows[i];
            // Without loaded sounds the weapon is silent; column 8 must be 0 to 3, or the array
            // lookup throws.
            Sound sound = GameState.sounds == null ? null : GameState.sounds.get(SOUNDS[(int) r[8]]);
            // Power and range are scaled from design pixels, but a range of 2000 or more stays
            // exactly 2000, the value that Bullet treats as no range limit.
            list.add(new Weapon(atlas, skin + i, name + (i + 1), (int) r[0], (int) r[1], DimensionUtil.scaleX(r[2]), r[3],
                    r[4], r[5], (int) r[6], r[7] >= 2000 ? 2000 : DimensionUtil.scaleX(r[7]), sound));
        }
        return list;
    }
}
