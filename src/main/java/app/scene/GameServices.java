/*
 * Reads and writes the game's settings through libGDX preferences. getPreferences opens a named
 * store. saveSettings writes two GameConfig switches and LevelConfig's sound flag into the
 * settings store, then flushes it. reloadSettings copies those values back into the same static
 * fields, and GameState.init calls it before the SaveData loads.
 */
package app.scene;

import game.level.LevelConfig;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Access to the saved preferences, and saving and reloading of the settings.
 */
public final class GameServices {
	public static String diamondPrefsName = ".diamondNum";
	public static String coinPrefsName = ".coinNum";
	public static String settingsPrefsName = ".settings";

	private GameServices() {
	}

	public static Preferences getPreferences(String name) {
		return Gdx.app.getPreferences(name);
	}

	/** Saves GameConfig's saved switches and the sound setting. */
	public static void saveSettings() {
		Preferences preferences = getPreferences(settingsPrefsName);
		preferences.putBoolean("firstRun", GameConfig.firstRun);
		preferences.putBoolean("gunLevelUnlocked", GameConfig.gunLevelUnlocked);
		preferences.putBoolean("sound", LevelConfig.soundEnabled);
		// Without flush, the puts stay in memory and are not written to storage.
		preferences.flush();
	}

	/** Reads back what saveSettings saved; unsaved values keep their defaults. */
	public static void reloadSettings() {
		Preferences preferences = getPreferences(settingsPrefsName);
		// Each default is the field's current value, so a key that was never saved leaves its
		// field unchanged.
		GameConfig.firstRun = preferences.getBoolean("firstRun", GameConfig.firstRun);
		GameConfig.gunLevelUnlocked = preferences.getBoolean("gunLevelUnlocked", GameConfig.gunLevelUnlocked);
		LevelConfig.soundEnabled = preferences.getBoolean("sound", LevelConfig.soundEnabled);
	}

	/** Called when a level (number above 0) is loaded. */
	public static void onLevelLoad() {
		Gdx.app.log("GameServices", "level " + GameState.currentLevel);
	}
}
