/*
 * Two static switches, set through the setters, decide which calls reach android.util.Log.
 * isDebugEnabled and isLoggable let callers skip building messages that would be dropped.
 */
package com.lenovo.lps.reaper.sdk.util;

import android.util.Log;

/**
 * The SDK's log. Debug and verbose lines are written in test mode, info and warnings also in check mode
 * (manifest meta-data lenovo:isTestMode / lenovo:isCheckMode); errors always.
 */
public final class Logger {
	private static final String TAG = "GameSDKFramework";
	/**
	 * Both flags start false, so until they are set only error lines are written.
	 */
	private static boolean testMode;
	private static boolean checkMode;

	public static void setTestMode(boolean on) {
		testMode = on;
	}

	public static void setCheckMode(boolean on) {
		checkMode = on;
	}

	public static boolean isDebugEnabled() {
		return testMode;
	}

	public static boolean isLoggable() {
		return testMode || checkMode;
	}

	public static void verbose(String msg) {
		if (testMode) Log.v(TAG, String.valueOf(msg));
	}

	public static void debug(String msg) {
		if (testMode) Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		if (isLoggable()) Log.i(TAG, String.valueOf(msg));
	}

	public static void warn(String msg) {
		if (isLoggable()) Log.w(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	/**
	 * Logs the throwable's stack trace along with the message.
	 */
	public static void error(String msg, Throwable t) {
		Log.e(TAG, String.valueOf(msg), t);
	}
}
