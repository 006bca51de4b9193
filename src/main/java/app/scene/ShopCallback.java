/*
 * MenuScreen implements this; its onClose takes the shop off the stage.
 */
package app.scene;

/**
 * Told when the shop closes.
 */
public interface ShopCallback {
	void onClose();
}
