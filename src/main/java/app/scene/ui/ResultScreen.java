package app.scene.ui;

import app.scene.GameController;

/**
 * The result of a level (tutorial when asked).
 */
public final class ResultScreen {
	public final GameController game;
	public final int levelKey;
	public final boolean tutorial;

	public ResultScreen(GameController game, int levelKey, boolean tutorial) {
		this.game = game;
		this.levelKey = levelKey;
		this.tutorial = tutorial;
	}
}
