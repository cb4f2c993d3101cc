// Stand-in for Google Play Services' Polyline: a line on the map, holding its points, colour and width.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
	private final List<Polyline> mMap;
	public final List<LatLng> points;
	public final int color;
	public final float width;

	public Polyline(PolylineOptions options, List<Polyline> map) {
		mMap = map;
		points = options.mPoints;
		color = options.mColor;
		width = options.mWidth;
	}

	public void remove() {
		mMap.remove(this);
	}
}
