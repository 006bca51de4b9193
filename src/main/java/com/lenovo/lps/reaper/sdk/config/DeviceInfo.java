package com.lenovo.lps.reaper.sdk.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.lenovo.lps.reaper.sdk.util.DeviceIdReader;
import com.lenovo.lps.reaper.sdk.util.FileUtils;
import com.lenovo.lps.reaper.sdk.util.Logger;
import com.lenovo.lps.reaper.sdk.util.NetworkState;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public final class DeviceInfo {
	private Context context;
	private String screenSize; // 屏幕分辨率
	private String language; // 语言
	private String country; // 国家
	private String deviceId;
	private String imsi;
	private Locale locale;
	private String imei;
	private String phoneNumber;
	private String macAddress;
	private String osVersion;
	private String model;
	private String manufacturer;
	private String assignedDeviceId;
	private String carrier;
	private String sessionId;
	
	private boolean storageGranted;
	private boolean settingsGranted;
	
	/**
	 * Returns the device id already stored in the system settings, or stores the given one there.
	 */
	private String resolveDeviceId(String did){
		String resultDid = did;
		String fromSettings = null;
		Logger.debug("save device id into system settings.");
		fromSettings = android.provider.Settings.System.getString(context.getContentResolver(),
				"ReaperAssignedDeviceId");
		if(fromSettings != null){
			resultDid = fromSettings;
		}else {
			if (resultDid == null) {
                resultDid = null;
            } else {
            	try{
                    boolean success = android.provider.Settings.System.putString(context.getContentResolver(), "ReaperAssignedDeviceId", resultDid);
                    if (!success) {
                        resultDid = null;
                    }
            	}catch(SecurityException se){
            		Log.e("GameSDKFramework", se.getMessage());
            		resultDid = null;
            	}
            }
		}
		return resultDid;
	}
	
	private void saveDeviceIdToStorage(String did){
		Logger.debug("saving device id into storage.");
		if (this.storageGranted) {
            FileUtils.writeFile("/LenovoReaper/did", did);
            Logger.debug("saved device id into storage.");
        }
	}
	
	private void parseAssignedDeviceId(String did){
		int splitIndex = 0;
        if (did != null) {
            splitIndex = did.indexOf("\u0001");
            if (splitIndex != -1) {
                assignedDeviceId = did.substring(0, splitIndex);
            }
        }
	}
	
	public String getScreenSize() {
		return this.screenSize;
	}
	
	public void init(Context context) {
		this.context = context;
		final DisplayMetrics metrics = new DisplayMetrics();
		final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
		this.screenSize = new StringBuilder(String.valueOf(metrics.widthPixels)).append("x").append(String.valueOf(metrics.heightPixels)).toString();
		try{
		    final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			this.carrier = telephonyManager.getSimOperator();
			this.imsi = telephonyManager.getSubscriberId();
			this.phoneNumber = telephonyManager.getLine1Number();
			if(this.phoneNumber == null){
				 this.phoneNumber = "0";
			}
		}catch(final Exception e){
			Log.e("GameSDKFramework", e.getMessage());
		}
		 DeviceIdReader.init(context);
		 this.imei = DeviceIdReader.getImei();
	     this.deviceId = DeviceIdReader.getDeviceId();
	     this.macAddress = DeviceIdReader.getMacAddress();
		 this.locale = Locale.getDefault();
		 this.country = Locale.getDefault().getCountry() == null ? "" : Locale.getDefault().getCountry().toLowerCase();
		 this.language = Locale.getDefault().getLanguage() == null ? "en" : Locale.getDefault().getLanguage().toLowerCase();
		 this.osVersion = Build.VERSION.RELEASE;
		 this.model = Build.MODEL;
		 this.manufacturer = Build.MANUFACTURER;
		 this.sessionId = UUID.randomUUID().toString();
		 
		 this.osVersion = this.osVersion == null ? "" : FileUtils.sanitize(this.osVersion);
		 this.model = this.model == null ? "" : FileUtils.sanitize(this.model);
		 this.manufacturer = this.manufacturer == null ? "" : FileUtils.sanitize(this.manufacturer);
		 this.screenSize = this.screenSize == null ? "" : FileUtils.sanitize(this.screenSize);
		 this.language = this.language == null ? "" : FileUtils.sanitize(this.language);
		 this.country = this.country == null ? "" : FileUtils.sanitize(this.country);
		 this.deviceId = this.deviceId == null ? "" : FileUtils.sanitize(this.deviceId);
		 
		 PackageManager pm = this.context.getPackageManager();
	     String packageName = this.context.getPackageName();
	     int storage = pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", packageName);
	     int settings = pm.checkPermission("android.permission.WRITE_SETTINGS", packageName);
	     this.storageGranted = (storage == PackageManager.PERMISSION_GRANTED);
	     this.settingsGranted = (settings == PackageManager.PERMISSION_GRANTED);
	     
		 if(Logger.isDebugEnabled()){
			Logger.debug(new StringBuilder("DeviceInfo: ").append(imei).append("; ").append(deviceId).append("; ").append(screenSize)
				.append("; ").append(osVersion).append("; ").append(locale).append("; ").append(country).append("; ")
				.append(language).append("; ").append(model).append("; ").append(manufacturer).toString());
		 }
	}
	
	public void setDeviceId(String did){
		if(did != null){
			String didVal = new StringBuilder(did).append("\u0001").append(deviceId).toString();
			String fromSettings = resolveDeviceId(didVal);
			if(fromSettings != null){
				didVal = fromSettings;
			}
			parseAssignedDeviceId(didVal);
			this.saveDeviceIdToStorage(didVal);
		}
	}
	
	public void updateDeviceId(String didFromSettings, String didFromSdcard) {
        String didToSettings = null;
        String newDeviceId = null;
        if (didFromSettings == null) {
            if ((didFromSdcard != null) && (didFromSdcard.endsWith(new StringBuilder("\u0001").append(deviceId).toString()))) {
            	didToSettings = resolveDeviceId(didFromSdcard);
            	newDeviceId = didToSettings;
            }
        } else {
            if (didFromSdcard == null) {
                saveDeviceIdToStorage(didFromSettings);
            } else if (!didFromSettings.equals(didFromSdcard)) {
            	saveDeviceIdToStorage(didFromSettings);
            }
        }
        if (newDeviceId == null) {
            newDeviceId = didFromSettings;
        }
        if (newDeviceId != null)
            parseAssignedDeviceId(newDeviceId);
    }
	
	public String getPhoneNumber() {
		return this.phoneNumber;
	}
	public String getDeviceId() {
		return this.deviceId;
	}
	public String getImei() {
		return this.imei;
	}
	public String getMacAddress() {
		return this.macAddress;
	}
	public String getOsVersion() {
		return this.osVersion;
	}
	public String getLanguage() {
		return this.language;
	}
	public String getCountry() {
		return this.country;
	}
	public String getModel() {
		return this.model;
	}
	public String getManufacturer() {
		return this.manufacturer;
	}
	public String getAssignedDeviceId() {
		return this.assignedDeviceId;
	}
	public String getImsi(){
		return this.imsi;
	}
	/**
	 * The network type as NetworkState numbers it (2 WiFi, 3 3G/4G, 4 2G).
	 */
	public String getNetworkType() {
		return String.valueOf(NetworkState.getNetworkType());
	}
	/**
	 * The SIM's operator (MCC+MNC), empty without a SIM.
	 */
	public String getCarrier() {
		return this.carrier == null ? "" : this.carrier;
	}
	public String getTimeZone() {
		return TimeZone.getDefault().getID();
	}
	/**
	 * A new id for each start of the SDK.
	 */
	public String getSessionId() {
		return this.sessionId;
	}
	
    public boolean hasAllPermissions() {
        return this.storageGranted && this.settingsGranted;
    }

    public boolean hasStoragePermission() {
        return this.storageGranted;
    }
}
