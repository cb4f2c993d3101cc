// Stand-in for Google Play Services' UiSettings: the map's control and gesture switches, held as set.
package com.google.android.gms.maps;

/**
 * The switches only record their values, and the stub map never reads them, so they change no
 * behaviour.
 */
public final class UiSettings {
	public boolean zoomControls = true, myLocationButton = true, compass = true;
	public boolean rotateGestures = true, tiltGestures = true, scrollGestures = true, zoomGestures = true;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGestures = enabled;
	}

	public void setTiltGesturesEnabled(boolean enabled) {
		tiltGestures = enabled;
	}

	public void setScrollGesturesEnabled(boolean enabled) {
		scrollGestures = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}
}
