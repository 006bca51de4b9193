/*
 * Lists what the game asks of its host, with no state of its own. It covers lifecycle hooks, the
 * sound switch, toasts and dialogs, links and identity, pay, reward, pack and page requests, and
 * memory figures. Requests pass only integer codes, indices or ids, so what each one means is
 * fixed by the implementation.
 */
package app.scene.platform;

/**
 * The host platform the game runs on: life-cycle hooks, the sound setting, messages, the back key
 * and quit prompt, the pay requests and a few device figures. One instance, held in
 * app.game.util.GameUtils.platform.
 */
public interface Platform {
	/** @return true once the platform and its SDKs are set up */
	boolean isReady();

	/**
	 * The lifecycle hooks take no arguments; any state they need is kept by the implementation.
	 */
	void onCreate();

	void onPause();

	void onResume();

	void onQuit();

	boolean isSoundEnabled();

	void setSoundEnabled(boolean enabled);

	/** Shows the exit confirmation; confirming quits the app. */
	void exitPrompt();

	/** The back key outside the splash: same as the exit prompt. */
	void onBack();

	/** Shows a short message (toast). */
	void showToast(String message);

	/** Shows a message in a dialog with an OK button. */
	void showDialog(String message);

	void openUrl(String url);

	String getPackageName();

	String getGameName();

	/** Pay-point request by code. */
	void request(int code);

	/** Feature/purchase request by code. */
	void reward(int code);

	/** Buys the gift pack with the given index. */
	void selectPack(int pack);

	void purchaseProduct(String productId);

	/** Opens the pay page with the given index. */
	void switchPage(int page);

	/** @return true when the packs are kept locally (no store) */
	boolean isLocalMode();

	int getLevel();

	/**
	 * Returns arrays rather than objects, so the layout of each row is set by the implementation.
	 */
	int[][] getSavedPacks();

	int[] getCrystalCounts();

	/** @return memory in use, in MB */
	long getUsedMemory();

	/** @return total memory, in MB */
	long getTotalMemory();

	/** Shows the ad. */
	void showAd();
}
