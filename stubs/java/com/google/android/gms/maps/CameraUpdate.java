// Stand-in for Google Maps, which no registry here serves. It holds only what Wowmap calls:
// markers and the camera are kept in plain objects, and MapView shows them as text.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera target and zoom. */
public final class CameraUpdate {

	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
