/*
 * Starts location updates on each enabled provider when constructed and keeps the newest fix in
 * location, latitude and longitude. onLocationChanged sets these both for the first cached fix and
 * for each later platform callback. Callers that read getLatitude and getLongitude right after
 * construction see the last known fix, or 0.0 when there is none. canGetLocation tells whether any
 * provider was enabled, and showSettingsAlert lets the user switch location on.
 */
package com.solrelix.wow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Reads the device location from the platform LocationManager (GPS or network provider) and keeps
 * it up to date while the screen lives.
 */
public class GPSTracker implements LocationListener {
	/**
	 * Minimum time between updates in milliseconds: 1000 × 60 = 60000, one minute.
	 */
	private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
	/**
	 * Minimum movement in metres before an update is delivered.
	 */
	private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
	private final Activity mActivity;
	boolean canGetLocation = false;
	Location location;
	double latitude;
	double longitude;
	protected LocationManager locationManager;

	public GPSTracker(Activity activity) {
		this.mActivity = activity;
		getLocation();
	}

	public Location getLocation() {
		try {
			locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
			boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			// With neither provider on, canGetLocation stays false and the coordinates keep their
			// 0.0 defaults.
			if (isGPSEnabled || isNetworkEnabled) {
				this.canGetLocation = true;
				if (isNetworkEnabled) {
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
					// The network fix is taken first; the GPS cached fix is used only when the
					// network has none.
					location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				if (isGPSEnabled) {
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
					if (location == null) {
						location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					}
				}
				if (location != null) {
					// Routed through onLocationChanged so latitude and longitude follow the cached
					// fix at once.
					onLocationChanged(location);
				}
			}
		} catch (SecurityException e) {
			// Without location permission the calls above throw; the exception is logged and
			// whatever fix was set so far is returned.
			e.printStackTrace();
		}
		return location;
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public boolean canGetLocation() {
		return this.canGetLocation;
	}

	/**
	 * Asks the user to turn location on; Settings opens the location settings.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
		alertDialog.setTitle("GPS settings");
		alertDialog.setMessage("Location is not enabled. Do you want to go to the settings menu?");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
}
