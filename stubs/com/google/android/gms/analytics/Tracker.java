// Stand-in for the analytics SDK's Tracker (the SDK is not served here): it sends nothing and
// logs each hit with the screen name that it is for.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	/**
	 * Ignored here, whereas the SDK's tracker turns on advertising id collection.
	 */
	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Log.i("Tracker", trackingId + " " + params + " screen: " + screenName);
	}
}
