/*
 * Holds one static display switch, on by default.
 */
package app.scene;

/**
 * Display settings.
 */
public final class Settings {
	/** Whether hit and death effects are drawn. */
	public static boolean effectsEnabled = true;

	private Settings() {
	}
}
