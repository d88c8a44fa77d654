// Stand-in for the analytics SDK's entry point (the SDK is not served here).
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
	private GoogleAnalytics() {
	}

	public static GoogleAnalytics getInstance(Context context) {
		// Returns a new object on each call, whereas the SDK returns a singleton.
		return new GoogleAnalytics();
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
