// Stand-in for Google Play Services' LocationServices: the fused location provider, handed on to the
// platform's LocationManager (GPS provider): its last known fix first, then its updates.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Fused updates come from the platform's GPS provider alone, whereas the library's fused provider
 * combines sources and honours the request.
 */
public final class LocationServices {
	public static final Api<?> API = new Api<Object>();

	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
		private final Map<LocationListener, android.location.LocationListener> mListeners = new HashMap<LocationListener, android.location.LocationListener>();

		@Override
		public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
			removeLocationUpdates(client, listener);
			LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
			android.location.LocationListener forward = new android.location.LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					listener.onLocationChanged(location);
				}
			};
			mListeners.put(listener, forward);
			// Only fastestInterval is used, as the minimum time with zero distance, so the
			// request's priority and interval are ignored.
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.fastestInterval, 0, forward, Looper.getMainLooper());
			final Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (last != null) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (mListeners.containsKey(listener)) {
							listener.onLocationChanged(last);
						}
					}
				});
			}
		}

		@Override
		public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
			android.location.LocationListener forward = mListeners.remove(listener);
			if (forward != null) {
				((LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(forward);
			}
		}
	};
}
