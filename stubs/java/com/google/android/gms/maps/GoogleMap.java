// Stand-in for Google Maps, which no registry here serves. It holds only what Wowmap calls:
// markers and the camera are kept in plain objects, and MapView shows them as text.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Keeps the markers added and the last camera move; its view redraws after each change. */
public class GoogleMap {

	private final MapView view;
	private final List<Marker> markers = new ArrayList<Marker>();
	CameraUpdate camera;

	GoogleMap(MapView view) {
		this.view = view;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker m = new Marker(options);
		markers.add(m);
		view.show();
		return m;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update;
		view.show();
	}

	/** The markers added so far, in order. */
	public List<Marker> getMarkers() {
		return markers;
	}
}
