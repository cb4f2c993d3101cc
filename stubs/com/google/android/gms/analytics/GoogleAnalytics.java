// Stand-in for Google Play Services' GoogleAnalytics: one per application; keeps the trackers it made.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, this builds a new instance whenever the application context changes, and
 * enabling auto activity reports only sets a flag.
 */
public class GoogleAnalytics {
	private static GoogleAnalytics sInstance;
	private final Context mContext;
	public final List<Tracker> trackers = new ArrayList<Tracker>();
	public boolean autoActivityReports;

	private GoogleAnalytics(Context context) {
		mContext = context;
	}

	public static GoogleAnalytics getInstance(Context context) {
		if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
			sInstance = new GoogleAnalytics(context.getApplicationContext());
		}
		return sInstance;
	}

	public void enableAutoActivityReports(Application application) {
		autoActivityReports = true;
	}

	public Tracker newTracker(String trackingId) {
		Tracker tracker = new Tracker(trackingId);
		trackers.add(tracker);
		return tracker;
	}
}
