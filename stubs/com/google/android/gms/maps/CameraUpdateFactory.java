// Stand-in for Google Play Services' CameraUpdateFactory: builds the camera moves GoogleMap applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * In this stub, updates are plain field holders that the stub GoogleMap reads when it applies
 * them.
 */
public final class CameraUpdateFactory {
	public static CameraUpdate newLatLng(LatLng target) {
		CameraUpdate update = new CameraUpdate();
		update.mTarget = target;
		return update;
	}

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		CameraUpdate update = newLatLng(target);
		update.mZoom = zoom;
		return update;
	}

	public static CameraUpdate zoomTo(float zoom) {
		CameraUpdate update = new CameraUpdate();
		update.mZoom = zoom;
		return update;
	}

	public static CameraUpdate scrollBy(float xPixel, float yPixel) {
		CameraUpdate update = new CameraUpdate();
		update.mScrollX = xPixel;
		update.mScrollY = yPixel;
		return update;
	}

	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		// A width and height of 0 make GoogleMap use its view's size when the update is applied.
		return newLatLngBounds(bounds, 0, 0, padding);
	}

	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
		CameraUpdate update = new CameraUpdate();
		update.mBounds = bounds;
		update.mWidth = width;
		update.mHeight = height;
		update.mPadding = padding;
		return update;
	}
}
