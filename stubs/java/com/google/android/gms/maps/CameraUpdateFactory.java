// Stand-in for Google Maps, which no registry here serves. It holds only what Wowmap calls:
// markers and the camera are kept in plain objects, and MapView shows them as text.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom);
	}
}
