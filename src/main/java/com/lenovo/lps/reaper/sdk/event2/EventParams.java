package com.lenovo.lps.reaper.sdk.event2;

import android.util.Log;

import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The event params (Name & Values) supported by SDK API.<br/>
 * There are 5 indexed event params and any number of custom key-value params.<br/>
 * Usage:
 * <code>
 * EventParams ep = new EventParams();
 * ep.set(1,"first_name", "value1");
 * </code>
 */
public final class EventParams {
	private Map customParams;
	/**
	 * Indexed slots: public index 1..5 maps to array index 0..4.
	 */
	private String[] names = new String[5];
	private String[] values = new String[5];
	
	public EventParams() {
		this.customParams = new HashMap();
	}

	/**
	 * 返回对此 EventParams 浅复制对象
	 */
	public EventParams copy() {
		EventParams o = new EventParams();
        String[] cNames = new String[5];
        String[] cValues = new String[5];
		for (int i = 0; i < 5; i++) {
            cNames[i] = names[i];
            cValues[i] = values[i];
            // Slots with a null or empty name are skipped; copied entries pass through set and
            // put, so they are truncated again.
            if (cNames[i] == null || cNames[i].length() == 0) continue;
            o.set(i + 1, cNames[i], cValues[i]);
        }
        Iterator customParamsIterator = this.customParams.entrySet().iterator();
        while (customParamsIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)customParamsIterator.next();
            o.put((String)entry.getKey(), (String)entry.getValue());
        }
        return o;
	}

	/**
	 * Get the event param's name at the index value<br/>
	 * index value: 1<=index<=5
	 * @param index event param index
	 * @return event param name
	 */
	public String getName(int index) {
        // Both an out-of-range index and an unset slot give an empty string, never null.
        if (index <= 0 || index > 5) return "";
        return this.names[index - 1] == null ? "" : this.names[index - 1];
	}

	/**
	 * Sets the event param name with value at index.<br/>
	 * index value: 1<=index<=5
	 * @param index the event param index
	 * @param name the event param name
	 * @param value the param value 
	 * @return if success, return true
	 */
	public boolean set(int index, String name, String value) {

		// Failures are only recorded in ok; nothing is stored unless index, name and value all
		// pass.
		boolean ok = true;
		try {
			if (index <= 0 || index > 5) {
				Logger.warn(String.format("index of custom parameter should greater than %s and less than %s.", 0, 6));
				ok = false;
			} else {
				if (name == null) {
					Logger.warn("name of custom parameter should not be null or empty.");
					ok = false;
				} else {
					if (value == null) {
						Logger.warn("value of custom parameter should not be null or empty.");
						ok = false;
					}
				}
			}
			if (ok) {
				// Names are cut to 128 chars and values to 512; a 600-char value keeps its first
				// 512.
				name = truncate(name, 128);
				value = truncate(value, 512);
				this.names[index-1] = name;
				this.values[index-1] = value;
			}
		} catch (Exception e) {
			Logger.error("ParamMap.put Exception: " + e.getMessage(), e);
			ok = false;
		}
		return ok;
	}

	/**
	 * 获取此 EventParams 指定索引参数的值<br/>
	 * index value: 1<=index<=5.
	 * @param index param index
	 * @return param value
	 */
	public String getValue(int index) {
        if (index <= 0 || index > 5) return "";
        return this.values[index - 1] == null ? "" : this.values[index - 1];
	}

	/**
	 * 清空此 EventParams 参数<br/>
	 */
	public void clear() {
		// Only indexed params are cleared; custom params stay.
		this.names = new String[5];
		this.values = new String[5];
	}

	/**
	 * 如果此 EventParams 不包含任何参数，则返回 true
	 * @return true if EventParams is empty, or false 
	 */
	public boolean isEmpty() {
        // Only names count here; custom params and values are ignored.
        for (int i = 0; i < 5; i++)
            if ((this.names[i] != null) && (this.names[i].length() != 0)) return false;
        return true;
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Unlike set, a null key or value is not rejected. Returns the previous value for the key.
	 */
	public String put(String key, String value) {
        key = truncate(key, 128);
        value = truncate(value, 512);
        return (String)this.customParams.put(key, value);
	}

	/**
	 * Returns the live map, so changes made by the caller affect this object.
	 */
	public Map getCustomParams() {
		return this.customParams;
	}
	
	/**
	 * Returns the input unchanged when it is null or within maxLength; any exception is swallowed.
	 */
	private static String truncate(String value, int maxLength) {
		try {
			if ((value != null) && (value.length() > maxLength)) {
                Log.e("GameSDKFramework", "Each length of parameters value should less than 128 character, or will be CUT:");
                value = value.substring(0, maxLength);
                Log.e("GameSDKFramework", value);
			}
		} catch (Exception e) {
		}
		return value;
	}
}
