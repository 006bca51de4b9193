/*
 * Checks player names and holds the sharing bridge. isValidName accepts a name only when it has no
 * banned word and its display width is within the limit. textLength works out that width, counting
 * each character above 0xff as two. ShareUtils is a plain static field that stays null until
 * something assigns it.
 */
package app.scene.platform;

import main.platform.tools.GameUnitBridge;

/**
 * Holds the sharing/account object that MainActivity sets before the game starts, and the checks
 * on player names. The platform services are in app.game.util.GameUtils.platform.
 */
public final class Random {
	/** Sharing, nickname and the platform's properties. */
	public static GameUnitBridge ShareUtils;

	/** Names longer than this (CJK characters counting two) are refused. */
	public static final int MAX_NAME_LENGTH = 10;

	/** Banned words: profanity (the first commit names no list). */
	private static final String[] SENSITIVE_WORDS = { "fuck", "shit", "傻逼" };

	private Random() {
	}

	/**
	 * @return true if the text holds one of the banned words
	 */
	public static boolean containsSensitiveWord(String text) {
		for (String word : SENSITIVE_WORDS) {
			// A plain, case-sensitive substring match, so a banned word inside a longer word also
			// counts; a null text throws NullPointerException.
			if (text.contains(word)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the display length of the text: characters beyond Latin-1 count two
	 */
	public static int textLength(String text) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			// Example: five CJK characters give 10 and pass; six give 12 and are refused. Ten
			// ASCII letters give 10 and pass.
			length += text.charAt(i) > 0xff ? 2 : 1;
		}
		return length;
	}

	/**
	 * @return true for a name with no banned word that fits the length limit
	 */
	public static boolean isValidName(String name) {
		return !containsSensitiveWord(name) && textLength(name) <= MAX_NAME_LENGTH;
	}
}
