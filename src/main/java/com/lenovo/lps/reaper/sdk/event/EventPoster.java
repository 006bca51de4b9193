package com.lenovo.lps.reaper.sdk.event;

import com.lenovo.lps.reaper.sdk.event2.Event;
import com.lenovo.lps.reaper.sdk.util.Logger;

public final class EventPoster {

	private EventUploader uploader;

	/**
	 * Hands the events to the uploader; returns 0 when there are none.
	 */
	public final int postEvents(Event[] events) {
		int ret = 0;
		if (events !=null && events.length != 0) {
			Logger.info("start postEvents");
			ret  = uploader.upload(events);
		}
		return ret;
				
	}

	public final void setUploader(EventUploader uploader) {
		this.uploader = uploader;
	}
}
