/*
 * Caches three device ids in static fields. init fills them once from a Context, and the getters
 * read them afterwards; before init every getter returns null.
 */
package com.lenovo.lps.reaper.sdk.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Reads the device's own ids; each is null when the system does not give it out.
 */
public final class DeviceIdReader {
	private static String imei;
	private static String deviceId;
	private static String macAddress;

	/**
	 * Each lookup has its own try, so a missing service or permission leaves that one id null
	 * without stopping the others.
	 */
	public static void init(Context context) {
		try {
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			Logger.warn("no imei: " + e.getMessage());
			imei = null;
		}
		try {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			deviceId = null;
		}
		try {
			macAddress = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			Logger.warn("no mac address: " + e.getMessage());
			macAddress = null;
		}
	}

	public static String getImei() {
		return imei;
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static String getMacAddress() {
		return macAddress;
	}
}
