/*
 * Holds the active match setup in static fields that one of four entry points fills in: loadLevel
 * for story levels 1 to 16, loadTutorial, setupRandomLevel and randomizeEnemies. Each entry point
 * sets the enemy loadouts, the flags and the allowed weapons, then calls loadMap, which writes the
 * map's node graph, spawn nodes, platform type, name and music. A field that an entry point
 * doesn't set keeps whatever the previous call left, so scoreGoal and coinReward are only current
 * after loadLevel, and playerStats and maxHealth only after randomizeEnemies. Most text is chosen
 * by GameConfig.language: "en" gives English, and any other value gives Chinese.
 */
package game.level;

import app.scene.GameConfig;
import app.scene.GameState;
import app.scene.GameServices;
import game.pathing.RandomUtil;

public final class LevelConfig {

	/** One five-value loadout per enemy */
	public static int[][] enemyLoadouts;
	/**
	 * Null in every setup except story level 8, which sets {1}, so check for null before reading
	 * it.
	 */
	public static int[] extraItems;
	/**
	 * Platforms of maps 1..8 (index 0 unused): one {left, right, top} per node of the map's graph, in
	 * node order, in design units (800x480 a screen); node 0 is the highest. Map 7 (the tutorial's) rises
	 * above the screen, up to the tutorial's objects at y 520 and 620: the camera follows the player up.
	 */
	public static int[][][] rawLayouts = {
		null,
		{ { 300, 500, 380 }, { 100, 300, 300 }, { 500, 700, 300 }, { 200, 600, 220 }, { 80, 300, 140 }, { 500, 720, 140 },
			{ 150, 650, 60 } },
		{ { 320, 480, 390 }, { 250, 550, 310 }, { 80, 280, 230 }, { 520, 720, 230 }, { 250, 550, 150 }, { 60, 260, 70 },
			{ 540, 740, 70 } },
		{ { 330, 470, 380 }, { 250, 550, 300 }, { 100, 300, 220 }, { 500, 700, 220 }, { 200, 600, 140 }, { 120, 680, 60 } },
		{ { 100, 300, 380 }, { 500, 700, 380 }, { 250, 550, 300 }, { 200, 600, 220 }, { 80, 300, 140 }, { 500, 720, 140 },
			{ 150, 650, 60 } },
		{ { 80, 300, 300 }, { 500, 720, 300 }, { 150, 350, 180 }, { 450, 650, 180 }, { 150, 650, 60 } },
		{ { 100, 300, 380 }, { 500, 700, 380 }, { 250, 550, 300 }, { 300, 500, 220 }, { 200, 600, 140 }, { 60, 280, 60 },
			{ 520, 740, 60 } },
		{ { 100, 300, 510 }, { 500, 700, 470 }, { 250, 550, 425 }, { 200, 600, 340 }, { 80, 300, 255 }, { 580, 760, 255 },
			{ 100, 350, 160 } },
		{ { 80, 280, 400 }, { 520, 720, 400 }, { 250, 550, 330 }, { 100, 330, 260 }, { 470, 700, 260 }, { 250, 550, 190 },
			{ 80, 300, 110 }, { 500, 720, 130 } }
	};
	/** Weapon IDs allowed during this level */
	public static int[] weaponIds;
	/**
	 * True for every story level and for randomizeEnemies; false in setupRandomLevel and the
	 * tutorial.
	 */
	public static boolean aiEnabled;
	/**
	 * False only in story levels 6 and 8 and in the tutorial; every other setup sets it true.
	 */
	public static boolean propsEnabled;
	/** Current map id */
	public static int stageId;
	/**
	 * Set by loadMap: 2 on map 3 and -1 on every other map.
	 */
	public static int platformType;
	/**
	 * Node indexes into the current mapGraph, set by loadMap; each is below that map's node count,
	 * for example {0, 1, 2} out of map 2's 7 nodes.
	 */
	public static int[] spawnPoints;
	/** Music file for the current map */
	public static String musicFile = "";
	/** Level title and description */
	public static String[] levelTexts;
	/** Name of the current map */
	public static String stageName;
	/**
	 * Written only by loadLevel, from 100 on level 1 up to 1000 on level 16; the other setups
	 * leave the last story value in place.
	 */
	public static int scoreGoal;
	/**
	 * Written only by loadLevel: 100 for levels 1 to 4, 150 for 5 to 8, 200 for 9 to 12 and 250
	 * for 13 to 16.
	 */
	public static int coinReward;
	/**
	 * Written only by randomizeEnemies, as {100, 100, 100, 110}; a story level loaded afterwards
	 * leaves it unchanged.
	 */
	public static int[] playerStats;
	public static int maxHealth;
	/** Adjacency matrix of the current map; noPath marks unconnected nodes */
	public static Integer[][] mapGraph = null;
	/** Sentinel value for "no path" in graph */
	public static int noPath = Integer.MAX_VALUE;
	/** Whether this is a tutorial level */
	public static boolean tutorialMode;
	/**
	 * Starts true, and no method in this class changes it or musicEnabled.
	 */
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;

	/**
	 * Sets up a test level on a random map.
	 */
	public static void setupRandomLevel() {
		// Sets no story-only fields: scoreGoal, coinReward and GameState.currentLevel keep their
		// earlier values.
		tutorialMode = false;
		// Two enemies with the same loadout, with -1 in slots 0, 2 and 4.
		enemyLoadouts = new int[][] {
			{ -1, 0, -1, 0, -1 },
			{ -1, 0, -1, 0, -1 }
		};
		aiEnabled = false;
		extraItems = null;
		propsEnabled = true;
		// The only allowed weapon is whatever GameState.weaponId holds at the moment this runs.
		weaponIds = new int[] { GameState.weaponId };
		loadMap(RandomUtil.randomInRange(1, 7));

		// GameConfig.language must not be null here, or equals throws a NullPointerException; any
		// value other than "en" gets the Chinese texts.
		if (GameConfig.language.equals("en")) {
			levelTexts = new String[] { "test", "test" };
		}
		else {
			levelTexts = new String[] { "测试", "测试" };
		}

	} 


	/**
	 * Loads configuration for a specific story-mode level.
	 *
	 * @param levelNo the level number to load
	 */
	public static void loadLevel(int levelNo) {
		// Clears the flag that loadTutorial sets before doing anything else.
		tutorialMode = false;
		// currentLevel is stored even when levelNo matches no case below, for example 0 or 17; in
		// that case only this field and tutorialMode change, and every other field keeps the
		// previous setup.
		GameState.currentLevel = levelNo;

		// GameServices.onLevelLoad runs only for positive numbers, and it runs before the switch,
		// so it sees the new currentLevel alongside the previous level's loadouts, map and texts.
		if (levelNo > 0) {
			GameServices.onLevelLoad();
		}

		// Each case sets the same fields in the same order: loadouts, AI flag, extra items, props
		// flag, weapon filter, map, score goal, coin reward and texts. Levels share maps: map 7
		// serves levels 1, 7 and 16, and map 3 serves levels 4, 9 and 12.
		switch (levelNo) {
		case 1:
			enemyLoadouts = new int[][] { { 0, 1, -1, 0, -1 } };
			aiEnabled = true;
			extraItems = null;
			propsEnabled = true;
			weaponIds = null;
			loadMap(7);
			scoreGoal = 100;
			coinReward = 100;

			if (GameConfig.language.equals("en")) {
				levelTexts = new String[] { "Easy AI",
					"As a new recruits,just try to match against the opponent with lower IQs.Arm yourself and prepare for action!Wish you speedy success!" };
			}
			else {
				levelTexts = new String[] { "简单敌人", "作为一名首次进入实战的新兵，先试着和一名智商较低的敌人进行较量，拿起你的武器出发吧，祝你旗开得胜！" };
			}
			break;

		case 2:
			enemyLoadouts = new int[][] { { 1, 1, -1, 0, -1 } };
			aiEnabled = true;
			extraItems = null;
			propsEnabled = true;
			weaponIds = null;
			loadMap(1);
			scoreGoal = 200;
			coinReward = 100;
			if (GameConfig.language.equals("en")) {
				levelTexts = new String[] { "Middle AI ",
						"Be careful,you faced with a medium IQs and never underestimate the enemy,he is not easy to deal with." };
			}
			else {
				levelTexts = new String[] { "中级敌人", "这次你需要战胜的一个拥有中级智商的敌人，不要轻敌，他可能没有之前的敌人那么容易对付！" };
			}
			break;

		case 3:
			enemyLoadouts = new int[][] { { 0, 0, -1, 1, -1 } };
			aiEnabled = true;
			extraItems = null;
			propsEnabled = true;
			// Level 3 is the only story level with a weapon filter; every other case sets
			// weaponIds to null.
			weaponIds = new int[] { 11 };
			loadMap(2);
			scoreGoal = 350;
			coinReward = 100;
			if (GameConfig.language.equals("en")) {
				levelTexts = new String[] { "Sniper",
						"You only can pick up AWP sniper rifle in this scene.Heavy sniper rifle with slow shooting but more powerful.Are you the one who will be get shot right in the head?" };
			}
			else {
				levelTexts = new String[] { "狙击对决", "本关只允许拾取AWP狙击步枪，狙击步枪威力大，射速慢，枪身重量大，是一枪爆头敌人，还是被爆头？" };
			}
			break;

		case 4:
			// Two loadout rows, so two enemies, and only the first has 1 in slot 1.
			enemyLoadouts = new int[][] { { 1, 1, -1, 0, -1 }, { 0, 0, -1, 0, -1 } };
			aiEnabled = true;
			extraItems = null;
			propsEnabled = true;
			weaponIds = null;
			loadMap(3);
			scoreGoal = 300;
			coinReward = 100;
			if (GameConfig.language.equals("en")) {
				levelTexts = new String[] { "1 VS 2",
						"Big challenge! you need fight with two opponents.As the saying goes,Many hands make light work.Now you need defeat the opponents when you are outnumbered" };
			}
			else {
				levelTexts = new String[] { "一挑二", "本关卡你需要挑战两个敌人，俗话说双拳难敌四手，英雄也怕菜菜刀，出击吧，战士！" };
			}
			break;

		case 5:
			enemyLoadouts = new int[][] { { 1, 0, -1, 3, -1 } };
			aiEnabled = true;
			extraItems = null;
			propsEnabled = true;
			weaponIds = null;
			loadMap(4);
			scoreGoal = 380;
			coinReward = 150;
			if (GameConfig.language.equals("en")) {
				levelTexts = new String[] { "Hard AI",
						"Crafty enemy have tactical ability in this stage, as well as ability to respond quickly.this will get you into trouble.it's sink or swim!" };
			}
			else {
				levelTexts = new String[] { "高级敌人", "这次你需要面对的是智商更高的敌人，敌人拥有运用战术的能力和快速的反应能力，胜利或者失败就看你的表现了！" };
			}
			break;

		case 6:
			enemyLoadouts = new int[][] { { 2, 0, 5, 3, -1 } };
			aiEnabled = true;
			extraItems = null;
			propsEnabled = false;
			weaponIds = null;
			loadMap(5);
			scoreGoal = 500;
			coinReward = 150;
			if (GameConfig.language.equals("en")) {
				levelTexts = new String[] { "Pistol Duel",
						"It is a case of diamond cut diamond!!Get rid of all kinds of machine-guns! battle it out with pistol!" };
			}
			else {
				levelTexts = new String[] { "手枪对决",
						"放下所有威力巨大的机关枪，男人之间需要一场只有手枪的对决。不管你拥有多少厉害武器，本次战役只允许携带手枪出场。" };
			}
			break;

		case 7:
			enemyLoadouts = new int[][] { { 1, 0, 4, 3, -1 } };
			aiEnabled = true;
			extraItems = null;
			propsEnabled = true;
			weaponIds = null;
			loadMap(7);
			scoreGoal = 420;
			coinReward = 150;
			if (GameConfig.language.equals("en")) {
				levelTexts = new String[] { "Invisible",
						"You may cannot see any enemy when start games coz he equipped with invisibility cloak.be cautious of surprise attack from back.Tips:you can trace him from bullet direction." };
			}
			else {
				levelTexts = new String[] { "隐身人",
						"开场时你可能找不到你的对手在哪儿，因为他装备可以隐身一定时间的隐身衣，你必须小心敌人在后面发起突然袭击，不过通过子弹打来的方向可以判断出敌人的大概位置。" };
			}
			break;

		case 8:
			enemyLoadouts = new int[][] { { 3, 0, -1, 4, -1 } };
			aiEnabled = true;
			// Level 8 is the only setup that fills extraItems, and it also turns props off.
			extraItems = new int[] { 1 };
			propsEnabled = false;
			weaponIds = null;
			// Levels 6 and 8 both use map 5 with props off.
			loadMap(5);
			scoreGoal = 420;
			coinReward = 150;
			if (GameConfig.language.equals("en")) {
				levelTexts = new String[] { "Boom",
						"you can't use any other props except grenade,moreover,just only can use pistol as regular weapon.Seeking a way to blow off enemy.Boom! Boom! Boom! " };
			}
			else {
				levelTexts = new String[] { "手雷战", "本关卡只提供手雷道具供应，无法使用除手枪以外的枪械。想办法将敌人炸飞吧，轰~轰~轰~轰~" };
			}
			break;

		case 9:
			enemyLoadouts = new int[][] { { 2, 0, -1, 3, 15 } };
			aiEnabled = true;
			extraItems = null;
			propsEnabled = true;
			weaponIds = null;
			loadMap(3);
			scoreGoal = 420;
			coinReward = 200;
			if (GameConfig.language.equals("en")) {
				levelTexts = new String[] { "Shotguns",
						"Take great care that your opponent hold greater range and high-powered LEONE SHOTGUN!" };
			}
			else {
				levelTexts = new String[] { "狩猎者", "这次你的对手是手持莱昂猎枪的“狩猎者“,杀伤范围广，威力大，你要小心！" };
			}
			break;

		case 10:
			// Three loadout rows, the most of any setup in this class.
			enemyLoadouts = new int[][] { { 0, 0, -1, 0, -1 }, { 0, 0, -1, 0, -1 }, { 1, 0, -1, 0, -1 } };
			aiEnabled = true;
			extraItems = null;
			propsEnabled = true;
			weaponIds = null;
			loadMap(1);
			scoreGoal = 450;
			coinReward = 200;
			if (GameConfig.language.equals("en")) {
				levelTexts = new String[] { "1 VS 3",
						"You must rise to the challenge of triple enemies.Dying or live,depends on your equipment and skill." };
			}
			else {
				levelTexts = new String[] { "一挑三", "你将接受三个敌人的挑战，混战中生存下来的机会能有多大，那取决于你的装备和技巧。" };
			}
			break;

		case 11:
			enemyLoadouts = new int[][] { { 3, 0, 5, 4, -1 } };
			aiEnabled = true;
			extraItems = null;
			propsEnabled = true;
			weaponIds = null;
			loadMap(2);
			scoreGoal = 450;
			coinReward = 200;
			if (GameConfig.language.equals("en")) {
				levelTexts = new String[] { "Master AI",
						"Your opponent become highly responsive now,moreover,he is a master of shooting who have plenty of combat rience.Do you have confidence to beat him?" };
			}
			else {
				levelTexts = new String[] { "大师级敌人",
						"你的对手这次是作战经验及其丰富，反应十分灵敏，而且十分狡猾的高手中的高手，你有信心战胜他吗？" };
			}
			break;

		case 12:
			enemyLoadouts = new int[][] { { 3, 0, 5, 4, 16 } };
			aiEnabled = true;
			extraItems = null;
			propsEnabled = true;
			weaponIds = null;
			loadMap(3);
			scoreGoal = 450;
			coinReward = 200;
			if (GameConfig.language.equals("en")) {
				levelTexts = new String[] { "Destroyer",
						"Not only with high IQs as in the pass,but aslo hold powerful ”Destroyer“ sniper rifle.you should fear a momentary attack all the time because any hit will shoot off you." };
			}
			else {
				levelTexts = new String[] { "毁灭者",
						"本关的敌人不但智商一如既往的高，而且还拥有强大的武器装备：毁灭者狙击步枪，如果被击中，你可能被炸飞。" };
			}
			break;

		case 13:
			enemyLoadouts = new int[][] { { 3, 0, 3, 6, 19 } };
			aiEnabled = true;
			extraItems = null;
			propsEnabled = true;
			weaponIds = null;
			loadMap(6);
			scoreGoal = 450;
			coinReward = 250;
			if (GameConfig.language.equals("en")) {
				levelTexts = new String[] { "Speed Boost",
						"Your opponent have capability to quickness move  in this stage.Sharpen your reflexes to grab weapons and boxes or else you will get nothing." };
			}
			else {
				levelTexts = new String[] { "加速", "这次的对手拥有快速的移动能力，掉落的武器和箱子你能否抢到就看你的反应速度了。" };
			}
			break;

		case 14:
			enemyLoadouts = new int[][] { { 3, 0, 6, 3, 20 } };
			aiEnabled = true;
			extraItems = null;
			propsEnabled = true;
			weaponIds = null;
			loadMap(6);
			scoreGoal = 400;
			coinReward = 250;
			if (GameConfig.language.equals("en")) {
				levelTexts = new String[] { "Jetpack",
						"Your opponent well-equipped with jetpack which can help him fly back platform after knocked-out.this jetpack will automatically discarded when fuel using out." };
			}
			else {
				levelTexts = new String[] { "火箭飞人",
						"你的对手拥有火箭喷射器这种装备，当人物被打出平台时，可以再次飞回平台，燃料使用完之后会自动丢弃。" };
			}
			break;

		case 15:
			enemyLoadouts = new int[][] { { 3, 0, 8, 4, 17 } };
			aiEnabled = true;
			extraItems = null;
			propsEnabled = true;
			weaponIds = null;
			loadMap(4);
			scoreGoal = 550;
			coinReward = 250;
			if (GameConfig.language.equals("en")) {
				levelTexts = new String[] { "Triple Jump",
						"Your opponent have triple jump skill,this means he have chance to jump back to platform. It is the superior firepower that ensures the destruction of the enemy." };
			}
			else {
				levelTexts = new String[] { "跳跃能手",
						"本关的敌人拥有三级跳能力，可能你将他打飞出平台之外后能顽强的跳回来，你需要更强大的火来来进行压制。" };
			}
			break;

		case 16:
			// The last case: two enemies on map 7 and the highest scoreGoal, 1000.
			enemyLoadouts = new int[][] { { 3, 0, -1, 6, 18 }, { 3, 0, 6, 4, 16 } };
			aiEnabled = true;
			extraItems = null;
			propsEnabled = true;
			weaponIds = null;
			loadMap(7);
			scoreGoal = 1000;
			coinReward = 250;
			if (GameConfig.language.equals("en")) {
				levelTexts = new String[] { "Final Duel",
						"Time to struggle for mastery!! Whether you can be eventual winner or not? God bless you!!" };
			}
			else {
				levelTexts = new String[] { "终极挑战", "到了决战的时候，你能否成为最终的胜利者，我只能说：愿上帝保佑你！" };
			}
			break;
		}
	} 


	/**
	 * Sets up the tutorial on map 7 with one enemy, AI and props off and only weapon 3 allowed;
	 * unlike loadLevel, it leaves GameState.currentLevel, scoreGoal and coinReward untouched.
	 */
	public static void loadTutorial() {
		// Only this method sets the flag to true; every other entry point clears it, and loadMap
		// doesn't touch it.
		tutorialMode = true;
		enemyLoadouts = new int[][] { { 0, 0, -1, 0, -1 } };
		aiEnabled = false;
		extraItems = null;
		propsEnabled = false;
		weaponIds = new int[] { 3 };
		loadMap(7);
		if (GameConfig.language.equals("en")) {
			levelTexts = new String[] { "Tutorial", "sasdfasdfasdf" };
		}
		else {
			levelTexts = new String[] { "新手教学",
					"作为一名初出茅庐的士兵，你必须学会最基础的操作和作战技巧以及枪战世界的规则，不要担心，只要按照提示一步一步操作，相信很快就能掌握各种基础操作啦！" };
		}
	} 


	/**
	 * Fills the current map's fields for mapNo 1 to 8. Each graph is a square matrix with 0 on its
	 * diagonal, 1 for a link and noPath for no link, and it has as many rows as rawLayouts[mapNo]
	 * has platforms, so a path's cost equals its hop count; map 5, for example, has 5 nodes and 5
	 * platforms. Code that adds costs must check for noPath first, because Integer.MAX_VALUE plus
	 * 1 overflows to a negative number.
	 */
	public static void loadMap(int mapNo) {
		// stageId takes mapNo even when no case matches; then mapGraph becomes null, while
		// spawnPoints, platformType, stageName and musicFile keep the previous map's values.
		stageId = mapNo;
		// A local that hides the static field of the same name; the static field is written only
		// once, after the switch.
		Integer[][] mapGraph = null;

		switch (mapNo) {
		case 1:
			// Map 1: node 0 links to 1 and 2, which both lead to 3; node 3 fans out to 4 and 5,
			// which both lead to 6.
			mapGraph = new Integer[][] { { 0, 1, 1, noPath, noPath, noPath, noPath },
					{ 1, 0, noPath, 1, noPath, noPath, noPath }, { 1, noPath, 0, 1, noPath, noPath, noPath },
					{ noPath, 1, 1, 0, 1, 1, noPath }, { noPath, noPath, noPath, 1, 0, noPath, 1 },
					{ noPath, noPath, noPath, 1, noPath, 0, 1 }, { noPath, noPath, noPath, noPath, 1, 1, 0 } };
			spawnPoints = new int[] { 0 };
			platformType = -1;
			if (GameConfig.language.equals("en")) {
				stageName = "Freighter ";
			}
			else {
				stageName = "货轮";
			}
			musicFile = "stage1.mp3";
			break;

		case 2:
			mapGraph = new Integer[][] { { 0, 1, noPath, noPath, noPath, noPath, noPath },
					{ 1, 0, 1, 1, noPath, noPath, noPath }, { noPath, 1, 0, noPath, 1, noPath, noPath },
					{ noPath, 1, noPath, 0, 1, noPath, noPath }, { noPath, noPath, 1, 1, 0, 1, 1 },
					{ noPath, noPath, noPath, noPath, 1, 0, noPath }, { noPath, noPath, noPath, noPath, 1, noPath, 0 } };
			spawnPoints = new int[] { 0, 1, 2 };
			platformType = -1;
			if (GameConfig.language.equals("en")) {
				stageName = "Persia";
			}
			else {
				stageName = "西域";
			}
			musicFile = "stage2.mp3";
			break;

		case 3:
			mapGraph = new Integer[][] { { 0, 1, noPath, noPath, noPath, noPath },
					{ 1, 0, 1, 1, noPath, noPath }, { noPath, 1, 0, noPath, 1, noPath },
					{ noPath, 1, noPath, 0, 1, noPath }, { noPath, noPath, 1, 1, 0, 1 },
					{ noPath, noPath, noPath, noPath, 1, 0 } };
			spawnPoints = new int[] { 0 };
			// Map 3 is the only map whose platformType is not -1.
			platformType = 2;
			if (GameConfig.language.equals("en")) {
				stageName = "Snowfield";
			}
			else {
				stageName = "雪地";
			}
			musicFile = "stage3.mp3";
			break;

		case 4:
			mapGraph = new Integer[][] { { 0, noPath, 1, noPath, noPath, noPath, noPath },
					{ noPath, 0, 1, noPath, noPath, noPath, noPath }, { 1, 1, 0, 1, noPath, noPath, noPath },
					{ noPath, noPath, 1, 0, 1, 1, noPath }, { noPath, noPath, noPath, 1, 0, noPath, 1 },
					{ noPath, noPath, noPath, 1, noPath, 0, 1 }, { noPath, noPath, noPath, noPath, 1, 1, 0 } };
			spawnPoints = new int[] { 0, 1, 2 };
			platformType = -1;
			if (GameConfig.language.equals("en")) {
				stageName = "Relic ";
			}
			else {
				stageName = "遗迹";
			}
			// Maps 2 and 4 share stage2.mp3; stage1.mp3 serves maps 1, 5, 7 and 8, and stage3.mp3
			// serves maps 3 and 6.
			musicFile = "stage2.mp3";
			break;

		case 5:
			mapGraph = new Integer[][] { { 0, noPath, 1, noPath, noPath },
					{ noPath, 0, noPath, 1, noPath }, { 1, noPath, 0, noPath, 1 },
					{ noPath, 1, noPath, 0, 1 }, { noPath, noPath, 1, 1, 0 } };
			spawnPoints = new int[] { 0, 1 };
			platformType = -1;
			if (GameConfig.language.equals("en")) {
				stageName = "Great Wall";
			}
			else {
				stageName = "长城";
			}
			musicFile = "stage1.mp3";
			break;

		case 6:
			mapGraph = new Integer[][] { { 0, 1, 1, noPath, noPath, noPath, noPath },
					{ 1, 0, 1, noPath, noPath, noPath, noPath }, { 1, 1, 0, 1, noPath, noPath, noPath },
					{ noPath, noPath, 1, 0, 1, noPath, noPath }, { noPath, noPath, noPath, 1, 0, 1, 1 },
					{ noPath, noPath, noPath, noPath, 1, 0, 1 }, { noPath, noPath, noPath, noPath, 1, 1, 0 } };
			spawnPoints = new int[] { 0, 1 };
			platformType = -1;
			if (GameConfig.language.equals("en")) {
				stageName = "Bamboo";
			}
			else {
				stageName = "竹林";
			}
			musicFile = "stage3.mp3";
			break;

		case 7:
			// Map 7's matrix is not symmetric: row 0 has 1 toward node 1, but row 1 has noPath
			// toward node 0, so that link runs one way only.
			mapGraph = new Integer[][] { { 0, 1, 1, noPath, noPath, noPath, noPath },
					{ noPath, 0, 1, noPath, noPath, noPath, noPath }, { 1, 1, 0, 1, noPath, noPath, noPath },
					{ noPath, noPath, 1, 0, 1, 1, noPath }, { noPath, noPath, noPath, 1, 0, noPath, 1 },
					{ noPath, noPath, noPath, 1, noPath, 0, 1 }, { noPath, noPath, noPath, noPath, 1, 1, 0 } };
			spawnPoints = new int[] { 0, 1 };
			platformType = -1;
			if (GameConfig.language.equals("en")) {
				stageName = "Dust";
			}
			else {
				stageName = "沙漠";
			}
			musicFile = "stage1.mp3";
			break;

		case 8:
			// The only map with eight nodes; row 7 links to node 6, but row 6 has noPath toward
			// node 7.
			mapGraph = new Integer[][] { { 0, 1, 1, noPath, noPath, noPath, noPath, noPath },
					{ 1, 0, 1, noPath, noPath, noPath, noPath, noPath },
					{ 1, 1, 0, 1, 1, noPath, noPath, noPath }, { noPath, noPath, 1, 0, 1, 1, noPath, noPath },
					{ noPath, noPath, 1, 1, 0, 1, noPath, noPath }, { noPath, noPath, noPath, 1, 1, 0, 1, 1 },
					{ noPath, noPath, noPath, noPath, noPath, 1, 0, noPath },
					{ noPath, noPath, noPath, noPath, noPath, 1, 1, 0 } };
			spawnPoints = new int[] { 0 };
			platformType = -1;
			GameConfig.language.equals("en");
			// Map 8 uses the same name in every language, unlike the other maps.
			stageName = "---";
			musicFile = "stage1.mp3";
			break;
		}

		// The only write to the static graph in this method; an unmatched mapNo leaves it null.
		LevelConfig.mapGraph = mapGraph;
	}

	/**
	 * Creates a random lineup of one or two enemies on a random map.
	 */
	public static void randomizeEnemies() {
		tutorialMode = false;
		// A roll below 80 gives one enemy and anything else gives two: 79 gives one, 80 gives two.
		int diceRoll = RandomUtil.randomInRange(0, 100);

		if (diceRoll < 80) {
			GameState.enemyCount = 1;
		} else {
			GameState.enemyCount = 2;
		}

		// Build random enemy loadouts
		enemyLoadouts = new int[GameState.enemyCount][5];
		for (int e = 0; e < enemyLoadouts.length; e++) {
			enemyLoadouts[e] = randomEnemyLoadout();
		}

		aiEnabled = true;
		extraItems = null;
		propsEnabled = true;
		weaponIds = null;
		// The drawn number becomes both GameState.currentLevel and the map number, whereas
		// loadLevel maps a level number to a map through its switch.
		GameState.currentLevel = RandomUtil.randomInRange(1, 7);
		loadMap(GameState.currentLevel);
		// Only this setup writes playerStats and maxHealth.
		playerStats = new int[] { 100, 100, 100, 110 };
		maxHealth = 100;
		// Must run after loadMap, which sets stageName; the description is left empty.
		levelTexts = new String[] { stageName, "" };
	}

	/**
	 * Returns a single randomly-configured enemy loadout.
	 */
	public static int[] randomEnemyLoadout() {
		int[] loadout = new int[5];
		// One roll picks slot 0: 90 or less gives 3, 91 to 94 gives 2, 95 to 98 gives 1, and
		// anything above 98 gives 0. For example, 93 fails the first test and passes the second,
		// giving 2.
		int seed = RandomUtil.randomInRange(0, 100);

		if (seed <= 90) {
			loadout[0] = 3;
		} else if (seed > 90 && seed <= 94) {
			loadout[0] = 2;
		} else if (seed > 94 && seed <= 98) {
			loadout[0] = 1;
		} else {
			loadout[0] = 0;
		}

		// Slot 1 is always 0 here, while story levels 1, 2 and 4 set it to 1 for their first
		// enemy.
		loadout[1] = 0;

		// Each optional slot uses two separate draws, one to decide whether it is set and a second
		// for its value; slot 2 falls back to -1.
		if (RandomUtil.randomInRange(0, 100) <= 60) {
			loadout[2] = RandomUtil.randomInRange(2, 8);
		} else {
			loadout[2] = -1;
		}

		if (RandomUtil.randomInRange(0, 100) <= 70) {
			loadout[3] = RandomUtil.randomInRange(0, 7);
		} else {
			// Slot 3 falls back to 0, not the -1 used by slots 2 and 4.
			loadout[3] = 0;
		}

		// Slot 4 is set on a roll of 80 or less, the widest threshold of the three optional slots,
		// and falls back to -1.
		if (RandomUtil.randomInRange(0, 100) <= 80) {
			loadout[4] = RandomUtil.randomInRange(0, 22);
		} else {
			loadout[4] = -1;
		}

		// A new array on each call, so no two rows of enemyLoadouts share one.
		return loadout;
	}

	
}
