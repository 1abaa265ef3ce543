// Stand-in for Google Analytics' tracker: with no analytics server, send writes each hit (tracker ID, screen name and
// the hit's fields) to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private final String mTrackingId;
	private String mScreenName = null;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("Analytics", mTrackingId + " screen=" + mScreenName + " " + hit);
	}
}
