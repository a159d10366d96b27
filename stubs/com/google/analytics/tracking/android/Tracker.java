// Stand-in for Google Analytics v2's Tracker: logs each hit, under the tag "GAV2", instead of sending it.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	private final String _trackingId;

	Tracker(String trackingId) {
		_trackingId = trackingId;
	}

	public void sendView(String screen) {
		Log.i("GAV2", "hit " + _trackingId + " appview cd=" + screen);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i("GAV2", "hit " + _trackingId + " event ec=" + category + " ea=" + action + " el=" + label + " ev=" + value);
	}
}
