/*
 * Reads a store's name, deal, two address lines, distance and coordinates from the starting
 * intent's extras. It puts the text into four labels and centres the map view on a marker at those
 * coordinates.
 */
package com.solrelix.wow;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Store on a map: name, address and distance from the caller's extras, and a marker at the
 * store's LAT/LONG titled with the store and the deal.
 */
public class Wowmap extends Activity {

	TextView tvstore, tvaddress1, tvaddress2, tvdist;
	GoogleMap map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wowmap);

		// Missing text extras leave labels empty, but a missing LAT or LONG makes parseDouble
		// throw and the screen fails to open.
		Bundle bdl = getIntent().getExtras();
		String store_name = bdl.getString("SN");
		String store_dealname = bdl.getString("SDEAL");
		String store_address1 = bdl.getString("SA1");
		String store_address2 = bdl.getString("SA2");
		String store_distance = bdl.getString("SDI");
		// LAT and LONG arrive as strings of doubles
		double lat = Double.parseDouble(bdl.getString("LAT"));
		double lng = Double.parseDouble(bdl.getString("LONG"));

		tvstore = (TextView) findViewById(R.id.tvstorename);
		tvaddress1 = (TextView) findViewById(R.id.tvaddress1);
		tvaddress2 = (TextView) findViewById(R.id.tvaddress2);
		tvdist = (TextView) findViewById(R.id.tvdistance);
		tvstore.setText(store_name);
		tvaddress1.setText(store_address1);
		tvaddress2.setText(store_address2);
		tvdist.setText(store_distance);

		map = ((MapView) findViewById(R.id.map)).getMap();
		LatLng pos = new LatLng(lat, lng);
		// The title joins store and deal, e.g. store "Cafe A" with deal "2 for 1" gives "Cafe A -
		// 2 for 1".
		map.addMarker(new MarkerOptions().position(pos).title(store_name + " - " + store_dealname));
		// Moves the camera without animation to zoom level 15, centred on the marker.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 15));
	}
}
