/*
 * Holds a process-wide readiness flag on a single instance; it is volatile, so a flag set on one
 * thread is seen on others. getEventLog builds a fresh reading on each call.
 */
package com.lenovo.lps.reaper.sdk.util;

import android.content.Context;

/**
 * Tells whether the SDK's local storage is ready (set by the session-start task) and reads the event log.
 */
public final class StorageHelper {
	private static final StorageHelper instance = new StorageHelper();
	private volatile boolean initialized;

	public static StorageHelper getInstance() {
		return instance;
	}

	public static void initialize() {
		instance.initialized = true;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public static EventLog getEventLog(Context context) {
		return new EventLog(context);
	}
}
