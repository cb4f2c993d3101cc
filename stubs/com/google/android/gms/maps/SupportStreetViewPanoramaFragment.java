// Stand-in for Google Play Services' SupportStreetViewPanoramaFragment: a plain view and its panorama.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view stays empty, and the panorama only stores the position it is given.
 */
public class SupportStreetViewPanoramaFragment extends Fragment {
	private final StreetViewPanorama mPanorama = new StreetViewPanorama();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(inflater.getContext());
	}

	public StreetViewPanorama getStreetViewPanorama() {
		return mPanorama;
	}
}
