// Stand-in for Google Play Services' Projection: Web Mercator between the map view's pixels and LatLng
// (256 dp tiles, the camera target at the view's centre).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * This is plain Web Mercator on the camera's target and zoom only, and tilt and bearing play no
 * part, unlike in the library.
 */
public final class Projection {
	private final double mScale, mCenterX, mCenterY, mHalfWidth, mHalfHeight;

	Projection(CameraPosition camera, int width, int height, float density) {
		mScale = 256 * density * Math.pow(2, camera.zoom);
		mCenterX = x(camera.target) * mScale;
		mCenterY = y(camera.target) * mScale;
		mHalfWidth = width / 2.0;
		mHalfHeight = height / 2.0;
	}

	static double x(LatLng point) {
		return (point.longitude + 180) / 360;
	}

	static double y(LatLng point) {
		double sin = Math.sin(Math.toRadians(point.latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	public Point toScreenLocation(LatLng location) {
		return new Point((int) Math.round(x(location) * mScale - mCenterX + mHalfWidth),
				(int) Math.round(y(location) * mScale - mCenterY + mHalfHeight));
	}

	public LatLng fromScreenLocation(Point point) {
		return fromScreen(point.x, point.y);
	}

	LatLng fromScreen(double px, double py) {
		double x = (px - mHalfWidth + mCenterX) / mScale;
		double y = (py - mHalfHeight + mCenterY) / mScale;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
		return new LatLng(lat, x * 360 - 180);
	}
}
