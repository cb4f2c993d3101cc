// Stand-in for Google Play Services' StreetViewPanorama: keeps the position it is set to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class StreetViewPanorama {
	public LatLng position;

	public void setPosition(LatLng position) {
		this.position = position;
	}
}
