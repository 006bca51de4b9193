/*
 * Seven ownership flags in one static array, all false at start.
 */
package app.scene.level;

/**
 * Which items the player owns.
 */
public final class ItemUnlocks {
	public static boolean[] itemUnlocked = new boolean[7];

	private ItemUnlocks() {
	}
}
