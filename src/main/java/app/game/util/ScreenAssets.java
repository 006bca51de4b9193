package app.game.util;

/**
 * The resources one screen holds besides the shared app.scene.Assets; handed to BaseScreen.
 */
public final class ScreenAssets {
}
