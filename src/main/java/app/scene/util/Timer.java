/*
 * A mutable int holder with plain get and set and no range checks, so negative amounts are kept.
 */
package app.scene.util;

/**
 * A counted amount (coins, diamonds, bombs, ammunition) kept as an int.
 */
public final class Timer {
	private int amount;

	public Timer() {
	}

	public Timer(int amount) {
		this.amount = amount;
	}

	public int get() {
		return amount;
	}

	public void set(int amount) {
		this.amount = amount;
	}
}
