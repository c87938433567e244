// Replacement for Google Analytics, whose collection server can't be had here: each hit is logged in the measurement protocol's terms.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private final Map<String, String> mParams = new TreeMap<>();

	Tracker(String trackingId) {
		mParams.put("tid", trackingId);
	}

	public void setScreenName(String screenName) {
		mParams.put("cd", screenName);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new TreeMap<>(mParams);
		hit.putAll(params);
		hit.values().removeIf(value -> value == null);
		Log.i("GoogleAnalytics", "Hit " + hit);
	}
}
