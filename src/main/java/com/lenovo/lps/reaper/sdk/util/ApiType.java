/*
 * Holds a single value, Config, for naming a server API.
 */
package com.lenovo.lps.reaper.sdk.util;

/**
 * The server APIs a request names.
 */
public enum ApiType {
	Config
}
