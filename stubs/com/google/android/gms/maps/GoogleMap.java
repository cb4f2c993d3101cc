// Stand-in for Google Play Services' GoogleMap: a map that draws nothing. It keeps the camera, markers,
// polylines, switches and listeners it is given; camera moves land after their duration (on the main
// Handler) and then call the camera-change listener and the animation callback; the map-loaded callback
// comes once the map view is laid out; a tap or long press on
// the map view calls the marker/map click listeners.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * This map draws nothing and keeps its state in public fields. It jumps the camera at the end of
 * an animation's delay instead of moving through frames, and it decides clicks by hit-testing
 * marker positions on a plain view.
 */
public final class GoogleMap {
	public final List<Marker> markers = new ArrayList<Marker>();
	public final List<Polyline> polylines = new ArrayList<Polyline>();
	public boolean myLocationEnabled, trafficEnabled, indoorEnabled = true, buildingsEnabled = true;
	public Location myLocation;
	private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2);
	private final UiSettings mUiSettings = new UiSettings();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mAnimation;
	private CancelableCallback mAnimationCallback;
	private View mView;
	private float mTouchX, mTouchY;
	private OnCameraChangeListener mCameraChangeListener;
	private OnMapClickListener mMapClickListener;
	private OnMapLongClickListener mMapLongClickListener;
	private OnMarkerClickListener mMarkerClickListener;

	GoogleMap() {
	}

	View attach(View view) {
		mView = view;
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mTouchX = event.getX();
				mTouchY = event.getY();
				return false;
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A marker counts as hit when it lies within 24 dp of the last touch, whereas the
				// library tests against the drawn marker icon.
				float slop = 24 * v.getResources().getDisplayMetrics().density;
				for (Marker marker : new ArrayList<Marker>(markers)) {
					Point p = getProjection().toScreenLocation(marker.getPosition());
					if (Math.abs(p.x - mTouchX) < slop && Math.abs(p.y - mTouchY) < slop) {
						if (mMarkerClickListener != null) {
							// The listener's boolean result is ignored, whereas in the library,
							// false lets the default info window and camera move follow.
							mMarkerClickListener.onMarkerClick(marker);
						}
						return;
					}
				}
				if (mMapClickListener != null) {
					mMapClickListener.onMapClick(getProjection().fromScreen(mTouchX, mTouchY));
				}
			}
		});
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mMapLongClickListener != null) {
					mMapLongClickListener.onMapLongClick(getProjection().fromScreen(mTouchX, mTouchY));
				}
				return true;
			}
		});
		return view;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, markers);
		markers.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options, polylines);
		polylines.add(polyline);
		return polyline;
	}

	public CameraPosition getCameraPosition() {
		return mCamera;
	}

	public Projection getProjection() {
		return mView == null ? new Projection(mCamera, 0, 0, 1)
				: new Projection(mCamera, mView.getWidth(), mView.getHeight(), mView.getResources().getDisplayMetrics().density);
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public void moveCamera(CameraUpdate update) {
		cancelAnimation();
		mCamera = apply(update);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				cameraChanged();
			}
		});
	}

	public void animateCamera(CameraUpdate update) {
		// This uses zero delay, whereas the library's one-argument form animates over a default
		// duration.
		animateCamera(update, 0, null);
	}

	public void animateCamera(final CameraUpdate update, int durationMs, final CancelableCallback callback) {
		cancelAnimation();
		mAnimationCallback = callback;
		mAnimation = new Runnable() {
			@Override
			public void run() {
				mAnimation = null;
				mAnimationCallback = null;
				mCamera = apply(update);
				cameraChanged();
				if (callback != null) {
					callback.onFinish();
				}
			}
		};
		// The camera jumps once at the end of the delay, and no positions in between are reported.
		mHandler.postDelayed(mAnimation, durationMs);
	}

	private void cancelAnimation() {
		if (mAnimation != null) {
			mHandler.removeCallbacks(mAnimation);
			mAnimation = null;
			if (mAnimationCallback != null) {
				mAnimationCallback.onCancel();
			}
			mAnimationCallback = null;
		}
	}

	private void cameraChanged() {
		if (mCameraChangeListener != null) {
			mCameraChangeListener.onCameraChange(mCamera);
		}
	}

	private CameraPosition apply(CameraUpdate update) {
		LatLng target = update.mTarget != null ? update.mTarget : mCamera.target;
		float zoom = Float.isNaN(update.mZoom) ? mCamera.zoom : update.mZoom;
		Projection projection = getProjection();
		if (update.mScrollX != 0 || update.mScrollY != 0) {
			Point center = projection.toScreenLocation(mCamera.target);
			target = projection.fromScreen(center.x + update.mScrollX, center.y + update.mScrollY);
		}
		LatLngBounds bounds = update.mBounds;
		if (bounds != null) {
			target = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
					(bounds.southwest.longitude + bounds.northeast.longitude) / 2);
			int width = update.mWidth != 0 ? update.mWidth : (mView == null ? 0 : mView.getWidth());
			int height = update.mHeight != 0 ? update.mHeight : (mView == null ? 0 : mView.getHeight());
			float density = mView == null ? 1 : mView.getResources().getDisplayMetrics().density;
			double dx = Projection.x(bounds.northeast) - Projection.x(bounds.southwest);
			double dy = Projection.y(bounds.southwest) - Projection.y(bounds.northeast);
			double fit = Math.min((width - 2 * update.mPadding) / dx, (height - 2 * update.mPadding) / dy) / (256 * density);
			double fitZoom = Math.log(fit) / Math.log(2);
			if (!Double.isNaN(fitZoom) && fitZoom > 0) {
				zoom = (float) Math.min(21, fitZoom);
			}
		}
		return new CameraPosition(target, zoom);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public void setIndoorEnabled(boolean enabled) {
		indoorEnabled = enabled;
	}

	public void setBuildingsEnabled(boolean enabled) {
		buildingsEnabled = enabled;
	}

	public void setLocationSource(LocationSource source) {
		// The source is activated only if my-location is already on, and deactivate is never
		// called, unlike in the library.
		if (myLocationEnabled && source != null) {
			source.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					myLocation = location;
				}
			});
		}
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		mCameraChangeListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mMapClickListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		mMapLongClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	/** The map counts as loaded once its view has been laid out (posted through the view, or at once if it has none). */
	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		Runnable loaded = new Runnable() {
			@Override
			public void run() {
				// a map has loaded once its view is laid out
				if (mView != null && !mView.isLaidOut()) {
					mHandler.postDelayed(this, 16);
					return;
				}
				callback.onMapLoaded();
			}
		};
		if (mView != null) mView.post(loaded); else mHandler.post(loaded);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}
}
