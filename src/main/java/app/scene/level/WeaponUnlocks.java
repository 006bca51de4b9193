/*
 * Parallel arrays: index i of each Unlocked array pairs with the same index of its Times array.
 */
package app.scene.level;

/**
 * Which rifles and pistols the player owns, and their rent expiry times (ms, 0 = bought).
 */
public final class WeaponUnlocks {
	public static boolean[] rifleUnlocked = new boolean[19];
	public static long[] rifleTimes = new long[19];
	public static boolean[] pistolUnlocked = new boolean[4];
	public static long[] pistolTimes = new long[4];

	private WeaponUnlocks() {
	}
}
