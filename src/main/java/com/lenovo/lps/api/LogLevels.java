package com.lenovo.lps.api;

import com.lenovo.lps.reaper.sdk.Tracker;
import com.lenovo.lps.reaper.sdk.util.EventType;

/**
 * The helper class to the Logger Levels
 */
public final class LogLevels {
	/**
	 * Returns the number of {@link EventType#LV1} events cached locally.
	 */
	public static int getCachedEventCount() {
		// Only the LV1 events are counted here.
		return Tracker.getInstance().getCachedEventCount(EventType.LV1);
	}
}
