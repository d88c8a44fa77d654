/*
 * Application.onCreate runs before any activity, so the starting picture is in UserObject before
 * StartActivity opens. getTracker makes one Tracker per TrackerName when it is first asked for and
 * keeps it.
 */
package com.example.photo.color_tone.utils;

import android.app.Application;
import android.graphics.BitmapFactory;

import com.example.photo.color_tone.R;
import com.example.photo.color_tone.UserObject;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: gives StartActivity its starting picture and the screens their analytics
 * trackers.
 */
public class Controller extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	/**
	 * Filled only by getTracker, which holds the instance lock while it checks and puts.
	 */
	private final HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		// StartActivity edits UserObject's bitmap; a picked photo replaces it later.
		UserObject.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.start_photo));
	}

	/** One tracker per name, made on first use. */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		// A second call with the same name returns the tracker made by the first.
		if (!trackers.containsKey(trackerId)) {
			trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID"));
		}
		return trackers.get(trackerId);
	}
}
