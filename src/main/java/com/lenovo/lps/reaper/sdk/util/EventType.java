/*
 * Ordinal order matters, because the ordinals index the per-level arrays.
 */
package com.lenovo.lps.reaper.sdk.util;

/**
 * Event priority levels; the ordinal indexes the per-level arrays (limits, dispatch settings).
 */
public enum EventType {
	LV0, LV1
}
