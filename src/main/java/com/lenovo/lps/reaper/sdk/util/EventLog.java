/*
 * Keeps two timestamps in private shared preferences. record writes them as events are made, and
 * each new EventLog reads both once, when it is built. Because that reading is fixed, an instance
 * built before a record call still reports the earlier values.
 */
package com.lenovo.lps.reaper.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lenovo.lps.reaper.sdk.config.ConfigFacade;
import com.lenovo.lps.reaper.sdk.event2.Event;

/**
 * When the current session started and when its last event was made, kept across runs so that the next
 * session-start event can report them.
 */
public final class EventLog {
	private static final String PREFS = "ReaperEventLog";
	private final long sessionTimestamp;
	private final long lastEventTime;

	EventLog(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Zero means nothing has been recorded yet.
		sessionTimestamp = prefs.getLong("session", 0L);
		lastEventTime = prefs.getLong("last", 0L);
	}

	/**
	 * Notes the event's time; the session-start event also starts a new session.
	 */
	public static synchronized void record(Event event) {
		SharedPreferences.Editor editor = ConfigFacade.getInstance().getContext()
				.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		// Only the session-start category moves the session timestamp; every event moves the
		// last-event time.
		if ("__INITIAL__".equals(event.getCategory())) {
			editor.putLong("session", event.getTime());
		}
		editor.putLong("last", event.getTime());
		editor.commit();
	}

	public long getSessionTimestamp() {
		return sessionTimestamp;
	}

	public long getLastEventTime() {
		return lastEventTime;
	}
}
