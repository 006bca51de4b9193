/*
 * Holds the priority used when the config gives none.
 */
package com.lenovo.lps.reaper.sdk.util;

public final class DefaultValues {
	/**
	 * Priority of an event the server config names no priority for: the ordinal of {@link EventType#LV1}.
	 */
	public static final int DEFAULT_PRIORITY = 1;
}
