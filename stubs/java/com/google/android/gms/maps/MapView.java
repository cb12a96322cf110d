// Stand-in for Google Maps, which no registry here serves. It holds only what Wowmap calls:
// markers and the camera are kept in plain objects, and MapView shows them as text.
package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/** Lists the map's markers ("title @ lat, lng") and the camera target as its text. */
public class MapView extends TextView {

	private final GoogleMap map = new GoogleMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GoogleMap getMap() {
		return map;
	}

	void show() {
		StringBuilder sb = new StringBuilder();
		for (Marker m : map.getMarkers()) {
			sb.append(m.getTitle()).append(" @ ").append(latLng(m.getPosition())).append('\n');
		}
		if (map.camera != null) {
			sb.append("Camera: ").append(latLng(map.camera.target)).append(", zoom ").append(map.camera.zoom);
		}
		setText(sb.toString());
	}

	private static String latLng(LatLng p) {
		return p.latitude + ", " + p.longitude;
	}
}
