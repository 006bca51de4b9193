package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.DefaultValues;
import com.lenovo.lps.reaper.sdk.util.EventType;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件优先级配置。
 * 
 */
class EventPriorityConfig implements ServerConfigItem {
	private static final String TAG = EventPriorityConfig.class.getSimpleName();

	private ConcurrentHashMap priorities = new ConcurrentHashMap();

	private ConcurrentHashMap defaultPriorities = new ConcurrentHashMap();

	private int getPriority(String eventName, String propertyName) {
		HashMap specifiedMap = null;
		Integer specifiedPriority = null;
		int priority;
		try {
			specifiedMap = (HashMap) priorities.get(eventName);
			if (specifiedMap == null) {
				return DefaultValues.DEFAULT_PRIORITY;
			}

			specifiedPriority = (Integer) specifiedMap
					.get("#Ignore#");

			if (specifiedPriority == null) {
				try {
					specifiedPriority = (Integer) specifiedMap
							.get(propertyName);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			specifiedPriority = null;
		}

		if (specifiedPriority == null) {
			priority = DefaultValues.DEFAULT_PRIORITY;
		} else {
			priority = specifiedPriority.intValue();
		}
		return priority;
	}

	@Override
	public final void reset() {
		priorities.clear();
		// Each event's map is copied, so applyValue never writes into the defaults.
		for (Iterator it = defaultPriorities.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			priorities.put(entry.getKey(), new HashMap((HashMap) entry.getValue()));
		}
	}

	@Override
	public final void applyValue(String key, String value) {
		String[] pieces = value.split("\u0001");
		int prio = 0;
		try {
			prio = Integer.parseInt(pieces[0]);
			String event = pieces[1];
			String att = pieces[2];

			if (priorities.containsKey(event)) {
				((HashMap) priorities.get(event)).put(att, Integer.valueOf(prio));
			} else {
				HashMap hm = new HashMap();
				hm.put(att, Integer.valueOf(prio));
				priorities.put(event, hm);
			}
			Logger.info(key + " Prio:" + prio + " " + event + ":" + att);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
	}

	@Override
	public final boolean supportsKey(String key) {
		return "EventPriority".equals(key);
	}

	public final void setDefaultPriority(String eventName, String propertyName) {
		HashMap hashMap = new HashMap();
		hashMap.put(propertyName, Integer.valueOf(1));
		priorities.put(eventName, hashMap);
		defaultPriorities.put(eventName, hashMap);
	}

	public final EventType getPriorityLevel(String category, String action) {
		int p = getPriority(category, action);
		return (p == (EventType.LV1.ordinal())) ? EventType.LV1
				: EventType.LV0;
	}
}
