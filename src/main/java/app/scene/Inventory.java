/*
 * Holds one shared array of seven item counts; remove sets a whole slot back to zero.
 */
package app.scene;

/**
 * Counts of the items the player carries into a level, by item index (3 = grenades).
 */
public final class Inventory {
	public static int[] items = new int[7];

	private Inventory() {
	}

	/** Takes the item out of the inventory. */
	public static void remove(int index) {
		// An index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
		items[index] = 0;
	}
}
