// Stand-in for Google Maps, which no registry here serves. It holds only what Wowmap calls:
// markers and the camera are kept in plain objects, and MapView shows them as text.
package com.google.android.gms.maps.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
