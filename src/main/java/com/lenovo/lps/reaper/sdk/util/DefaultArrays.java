/*
 * Holds fallback per-level dispatch tables for 2G, 3G/4G and WiFi.
 */
package com.lenovo.lps.reaper.sdk.util;

/**
 * Default dispatch settings per network, indexed by {@link EventType} ordinal: whether events of that level
 * are uploaded, and how many must be cached before an upload starts.
 */
public final class DefaultArrays {
	public static final boolean[] DISPATCH_FLAGS_2G = {true, true};
	public static final boolean[] DISPATCH_FLAGS_3G4G = {true, true};
	public static final boolean[] DISPATCH_FLAGS_WIFI = {true, true};
	/**
	 * Index 0 is LV0 and index 1 is LV1: on 2G, twenty LV0 events are needed before an upload,
	 * while LV1 needs one.
	 */
	public static final int[] DISPATCH_NUMBERS_2G = {20, 1};
	public static final int[] DISPATCH_NUMBERS_3G4G = {10, 1};
	public static final int[] DISPATCH_NUMBERS_WIFI = {5, 1};
}
