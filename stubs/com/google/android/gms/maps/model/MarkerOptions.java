// Stand-in for Google Play Services' MarkerOptions: the settings a marker is added with.
package com.google.android.gms.maps.model;

/**
 * A null position is kept here; Google's MarkerOptions throws IllegalArgumentException.
 */
public final class MarkerOptions {
	LatLng mPosition;
	String mTitle;
	BitmapDescriptor mIcon;
	float mAnchorU = 0.5f, mAnchorV = 1f, mRotation;
	boolean mFlat;

	public MarkerOptions position(LatLng position) {
		mPosition = position;
		return this;
	}

	public MarkerOptions title(String title) {
		mTitle = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		mIcon = icon;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		mAnchorU = u;
		mAnchorV = v;
		return this;
	}

	public MarkerOptions flat(boolean flat) {
		mFlat = flat;
		return this;
	}

	public MarkerOptions rotation(float rotation) {
		mRotation = rotation;
		return this;
	}
}
