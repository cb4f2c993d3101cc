// Stand-in for Google Play Services' analytics Tracker: keeps every hit sent, in memory, in `hits`
// (each with the screen name, referrer and campaign that applied to it).
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	public final String trackingId;
	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	public boolean exceptionReporting;
	private String mScreenName, mReferrer;
	private Uri mCampaign;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void setReferrer(String referrer) {
		mReferrer = referrer;
	}

	public void setCampaignParamsOnNextHit(Uri uri) {
		mCampaign = uri;
	}

	public void enableExceptionReporting(boolean enable) {
		exceptionReporting = enable;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		hit.put("screen", mScreenName);
		hit.put("referrer", mReferrer);
		hit.put("campaign", mCampaign == null ? null : mCampaign.toString());
		mCampaign = null;
		hits.add(hit);
	}
}
