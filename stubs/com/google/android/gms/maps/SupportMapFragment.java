// Stand-in for Google Play Services' SupportMapFragment: a plain view standing for the map, and its GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private final GoogleMap mMap = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return mMap.attach(new View(inflater.getContext()));
	}

	public GoogleMap getMap() {
		return mMap;
	}
}
