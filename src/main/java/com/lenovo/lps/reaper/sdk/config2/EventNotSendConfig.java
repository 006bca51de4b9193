package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.HashMap;
import java.util.Map;

class EventNotSendConfig implements ServerConfigItem {
	private static final String TAG = EventNotSendConfig.class.getSimpleName();

	private Map<String, Map<String, String>> notSendEvents = new HashMap<String, Map<String, String>>();

	private static boolean matchesIgnore(String key, double value, Map map) {
		String gValue = (String) map.get("#Ignore#");
		String kValue = (String) map.get(key);

		boolean ignoreMatched = false;
		try {
			if (gValue != null) {
				ignoreMatched = gValue.equals("#Ignore#")
						|| gValue.equals(String.valueOf(value));
			} else if (kValue != null) {
				ignoreMatched = kValue.equals("#Ignore#")
						|| kValue.equals(String.valueOf(value));
			}
		} catch (Exception e) {
		}
		return ignoreMatched;
	}

	@Override
	public final void reset() {
		notSendEvents.clear();
	}

	@Override
	public final void applyValue(String key, String value) {
		try {
			String[] pieces = value.split("\u0001");
			String event = pieces[0];
			String att = pieces[1];
			String ignoredValue = pieces[2];

			if (notSendEvents.get(event) == null) {
				HashMap hm = new HashMap();
				hm.put(att, ignoredValue);
				notSendEvents.put(event, hm);
			} else
				notSendEvents.get(event).put(att, ignoredValue);
			if (Logger.isLoggable())
				Logger.info("No Report Event: " + event + ":" + att + ":" + ignoredValue);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
	}

	@Override
	public final boolean supportsKey(String key) {
		return "EventNotSend".equals(key);
	}

	public final boolean shouldReport(String category, String key, double value) {
		Map specifiedMap = notSendEvents.get(category);

		return (specifiedMap == null)
				|| (!(specifiedMap.containsKey("#Ignore#")) && !(specifiedMap.containsKey(key)))
				|| (!(matchesIgnore(key, value, specifiedMap)));
	}
}
