// Stand-in for Google Play Services' Marker: a marker on the map, holding what it was given.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
	private final List<Marker> mMap;
	private LatLng mPosition;
	private final String mTitle;
	public final BitmapDescriptor icon;
	public final float anchorU, anchorV;
	public final boolean flat;
	private float mRotation;
	public float alpha = 1f;

	public Marker(MarkerOptions options, List<Marker> map) {
		mMap = map;
		mPosition = options.mPosition;
		mTitle = options.mTitle;
		icon = options.mIcon;
		anchorU = options.mAnchorU;
		anchorV = options.mAnchorV;
		flat = options.mFlat;
		mRotation = options.mRotation;
	}

	public void remove() {
		mMap.remove(this);
	}

	public String getTitle() {
		return mTitle;
	}

	public void hideInfoWindow() {
		// the stand-in shows no info window
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public void setPosition(LatLng position) {
		mPosition = position;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float rotation) {
		mRotation = rotation;
	}
}
