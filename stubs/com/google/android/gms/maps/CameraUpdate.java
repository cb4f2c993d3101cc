// Stand-in for Google Play Services' CameraUpdate: a camera move, applied by GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
	LatLng mTarget;
	float mZoom = Float.NaN;
	float mScrollX, mScrollY;
	LatLngBounds mBounds;
	int mWidth, mHeight, mPadding;
}
