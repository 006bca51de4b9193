/*
 * Holds the program's shared mutable state as public static fields that any screen can read or
 * change. The state covers the design screen size, asset holders, the running level's layers and
 * prototype lists, and the player's identity and equipment. init creates the asset manager,
 * reloads the settings through GameServices, then loads each saved category through SaveData, one
 * after another.
 */
package app.scene;

import java.util.HashMap;
import java.util.Properties;

import app.game.ui.LuckCardScreen;
import game.level.Prototypes;
import game.unit.UnitType;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

/**
 * The game's shared state: screen size, the loaded assets, the layers of the running level, the
 * player's equipment and the start-up of the saved data.
 */
public final class GameState {
	// Screen (design size)
	public static int screenWidth = 800;
	/**
	 * ResultScreen and MenuScreen build their stages at this 800 by 480 size.
	 */
	public static int screenHeight = 480;
	public static float scale = 1f;

	// Assets
	public static AssetManager assetManager;
	/** Sounds by file name ("gun-aug.mp3"). */
	public static HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	/** Platform properties handed to Random.ShareUtils. */
	public static Properties data = new Properties();

	// Running level
	public static GameController game;
	public static LuckCardScreen luckScreen;
	public static SpriteBatch batch;
	/**
	 * ResultScreen does not record level stars when this is 4.
	 */
	public static int gameMode;
	public static int timerMode;
	public static boolean buttonsDisabled;
	public static boolean godMode;
	public static int currentLevel;
	public static int levelKey;
	public static int weaponId;
	public static int enemyCount = 1;
	public static float groundHeight;
	public static float rowHeight;
	public static Group topLayer, playerLayer, objectLayer, targetLayer, effectLayer, enemyLayer, itemLayer;
	public static Group friendlyBullets, enemyBullets, explosions, floatingTexts;
	/** Unit prototypes of the level (index 0: the minion). */
	public static Array<Object> units = new Array<Object>();
	public static Array<Object> defaultWeapons = new Array<Object>();
	public static Array<Object> pickupWeapons = new Array<Object>();
	public static HashMap<String, Object> effectPrototypes = new HashMap<String, Object>();
	public static HashMap<String, Object> explosionPrototypes = new HashMap<String, Object>();
	public static String defaultRegion;

	// Player
	public static String userId = "";
	/**
	 * userId and playerName start empty; MenuScreen puts playerName in its name label each time it
	 * rebuilds.
	 */
	public static String playerName = "";
	public static int equipPistol;
	public static int equipRifle;
	public static int equipItem;
	public static int equipRole;
	public static int guessCardCount = 6;
	/** How the hub was entered from the main menu: 0 resume, 4 the other mode. */
	public static int entryMode;
	public static boolean firstRunShown;

	private GameState() {
	}

	/**
	 * Creates the asset manager, then loads the settings and all saved data.
	 */
	public static void init() {
		// Every call replaces assetManager with a new instance and reloads each saved value below,
		// overwriting what is held in memory.
		assetManager = new AssetManager();
		GameServices.reloadSettings();
		SaveData.loadCoins();
		SaveData.loadDiamonds();
		SaveData.loadBombs();
		SaveData.loadGuns();
		SaveData.loadEnergy();
		SaveData.loadRifles();
		SaveData.loadPistols();
		SaveData.loadItems();
		SaveData.loadRoles();
		SaveData.loadEquips();
		SaveData.loadAresGift();
		SaveData.loadNewYearGift();
		SaveData.loadOnePointTimes();
		SaveData.loadGuessCards();
	}

	/** @return the unit type for the skin name, or null */
	public static UnitType getUnitType(String name) {
		return Prototypes.getUnitType(name);
	}
}
