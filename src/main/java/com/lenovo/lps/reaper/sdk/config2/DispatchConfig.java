package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.config.ConfigFacade;
import com.lenovo.lps.reaper.sdk.util.DefaultArrays;
import com.lenovo.lps.reaper.sdk.util.EventType;
import com.lenovo.lps.reaper.sdk.util.Logger;
import com.lenovo.lps.reaper.sdk.util.NetworkState;

class DispatchConfig implements ServerConfigItem {
	private static final String TAG = DispatchConfig.class.getSimpleName();

	private boolean[] flags2G;
	private int[] numbers2G;
	private boolean[] flags3G4G;
	private int[] numbers3G4G;
	private boolean[] flagsWifi;
	private int[] numbersWifi;

	public DispatchConfig() {
		reset();
	}

	public final int getDispatchNumber(EventType priority) {
		int num;

		switch (NetworkState.getNetworkType()) {
		case 4: // 2G
			num = numbers2G[priority.ordinal()];
			break;
		case 3: // 3G/4G
			num = numbers3G4G[priority.ordinal()];
			break;
		case 2: // Wifi
			num = numbersWifi[priority.ordinal()];
			break;
		default:
			num = numbers3G4G[priority.ordinal()];
			break;
		}
		return num;
	}

	@Override
	public final void reset() {
		this.flags2G = DefaultArrays.DISPATCH_FLAGS_2G.clone();
		this.flags3G4G = DefaultArrays.DISPATCH_FLAGS_3G4G.clone();
		this.flagsWifi = DefaultArrays.DISPATCH_FLAGS_WIFI.clone();
		this.numbers2G = DefaultArrays.DISPATCH_NUMBERS_2G.clone();
		this.numbers3G4G = DefaultArrays.DISPATCH_NUMBERS_3G4G.clone();
		this.numbersWifi = DefaultArrays.DISPATCH_NUMBERS_WIFI.clone();
	}

	@Override
	public final void applyValue(String key, String value) {
		boolean dispatchEnabled = true;
		try {
			String[] pieces = value.split("\u0001");
			int prio = Integer.parseInt(pieces[0]);
			int num = Integer.parseInt(pieces[1]);
			dispatchEnabled = num > 0;

			int[] limits = ConfigFacade.getInstance().getEventLimits();

			if (num > (limits[prio] / 2)) {
				num = limits[prio] / 2;
			}

			if (num < 0 || num >= limits[prio] || prio < 0
					|| prio >= limits.length) {
				throw new Exception("Prioriy or Number is illegal");
			}

			if (key.equals("Dispatch2G")) {
				numbers2G[prio] = num;
				flags2G[prio] = dispatchEnabled;
			}
			if (key.equals("Dispatch3G4G")) {
				numbers3G4G[prio] = num;
				flags3G4G[prio] = dispatchEnabled;
			}
			if (key.equals("DispatchWifi")) {
				numbersWifi[prio] = num;
				flagsWifi[prio] = dispatchEnabled;
			}
			String logMsg = key + ":Prio:" + prio + " Num:" + num + " Flag:"
					+ dispatchEnabled;

			Logger.info(logMsg);
		} catch (Exception e) {
			Logger.error(e.getMessage() + ". Wrong Value: " + value, e);
		}
	}

	@Override
	public final boolean supportsKey(String key) {
		return key.equals("Dispatch2G") || key.equals("Dispatch3G4G")
				|| key.equals("DispatchWifi");
	}

	public final boolean isDispatchEnabled(EventType priority) {
		boolean enabled;

		if (NetworkState.isRoaming()) {
			Logger.debug("Now is Roaming");
			enabled = false;
		} else {
			switch (NetworkState.getNetworkType()) {
			case 4: // 2G
				enabled = flags2G[priority.ordinal()];
				break;
			case 3: // 3G/4G
				enabled = flags3G4G[priority.ordinal()];
				break;
			case 2: // Wifi
				enabled = flagsWifi[priority.ordinal()];
				break;
			case 0: { // network type not of concern
				Logger.debug("Now is NOTCONCERN");
				enabled = true;
				break;
			}
			default:
				enabled = false;
				break;
			}
		}
		return enabled;
	}
}
