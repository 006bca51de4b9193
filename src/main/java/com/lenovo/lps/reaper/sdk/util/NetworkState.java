/*
 * Asks the connectivity service, through the context held by ConfigFacade, for the active network.
 * It reduces the answer to availability, roaming and a small type code. A failed lookup counts as
 * no network.
 */
package com.lenovo.lps.reaper.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lenovo.lps.reaper.sdk.config.ConfigFacade;

/**
 * The current network, read through the SDK's context.
 */
public final class NetworkState {
	/**
	 * Returns null both when no network is active and when the lookup throws, so callers treat the
	 * two cases the same.
	 */
	private static NetworkInfo activeNetwork() {
		try {
			Context context = ConfigFacade.getInstance().getContext();
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm.getActiveNetworkInfo();
		} catch (Exception e) {
			Logger.error("read network state fail. " + e.getMessage(), e);
			return null;
		}
	}

	public static boolean isNetworkAvailable() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	public static boolean isRoaming() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isRoaming();
	}

	/**
	 * 2 = WiFi, 3 = 3G/4G, 4 = 2G, 0 = another connected network (not of concern), -1 = none.
	 */
	public static int getNetworkType() {
		NetworkInfo info = activeNetwork();
		// A network that is present but not yet connected counts as none.
		if (info == null || !info.isConnected()) {
			return -1;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 2;
		}
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return 0;
		}
		// Only the listed older mobile subtypes count as 2G; every other mobile subtype, unknown
		// ones included, is reported as 3.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return 4;
		default:
			return 3;
		}
	}
}
