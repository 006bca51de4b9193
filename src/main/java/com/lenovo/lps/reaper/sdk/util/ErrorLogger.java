/*
 * Writes one message at error level; a null message prints as "null".
 */
package com.lenovo.lps.reaper.sdk.util;

import android.util.Log;

/**
 * Errors in the app's SDK setup, logged whatever the log mode.
 */
public final class ErrorLogger {
	public static void error(String msg) {
		Log.e("GameSDKFramework", String.valueOf(msg));
	}
}
