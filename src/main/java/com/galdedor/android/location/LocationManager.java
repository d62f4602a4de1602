/*
 * Runs one-shot city lookups through the Baidu location client and reports the outcome to waiting
 * listeners. startLocating starts the client only when no lookup is running. LocationReceiver then
 * stores the city, copies it into GrassApi.defaultCity, and calls onSuccess or onFailure on each
 * queued listener. It then clears the queue, stops the client and resets the flag so that a later
 * call can start again.
 */
package com.galdedor.android.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.galdedor.android.TgApplication;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.GrassApi;

public final class LocationManager {
	private static LocationManager instance;

	private LocationReceiver locationReceiver = new LocationReceiver();

	/**
	 * Set true in startLocating and cleared only after a location result arrives, so repeated
	 * calls while a lookup is pending do nothing.
	 */
	AtomicBoolean isLocating = new AtomicBoolean(false);

	String city;

	public interface LocationChangedListener {
		public void onSuccess();

		public void onFailure();
	}

	ArrayList<LocationChangedListener> changeListeners = new ArrayList<LocationChangedListener>();
	LocationClient locationClient = new LocationClient(
			TgApplication.getInstance());

	public final class LocationReceiver implements BDLocationListener {

		@Override
		public final void onReceiveLocation(BDLocation location) {
			// Any non-null location counts as success, whatever its city value; only null leads to
			// onFailure.
			if (location != null) {
				String city = location.getCity();
				LocationManager.this.city = city;

				GrassApi.defaultCity = LocationManager.this.city;
				// Listeners are notified and the list is cleared under one lock, so each listener
				// is called at most once per result.
				synchronized (changeListeners) {
					for (LocationChangedListener l : changeListeners) {
						l.onSuccess();
					}
					changeListeners.clear();
				}
			} else {
				synchronized (changeListeners) {
					for (LocationChangedListener l : changeListeners) {
						l.onFailure();
					}
					changeListeners.clear();
				}
			}
			locationClient.stop();
			isLocating.compareAndSet(true, false);
		}
	}

	private LocationManager() {
		locationClient.registerLocationListener(locationReceiver);
		LocationClientOption locationClientOption = new LocationClientOption();

		locationClientOption.setOpenGps(true);
		locationClientOption.setCoorType("gcj02");
		locationClientOption.setIsNeedAddress(true);
		locationClientOption
				.setLocationMode(LocationMode.Hight_Accuracy);

		locationClient.setLocOption(locationClientOption);
	}

	public static LocationManager getInstance() {
		if (instance == null) {
			instance = new LocationManager();
		}
		return instance;
	}

	public final synchronized void startLocating() {
		if (isLocating.compareAndSet(false, true)) {
			locationClient.start();
		}
	}

	public final String getCity() {
		// Maps a city that was never set, or was set to null, to an empty string, so callers never
		// receive null.
		return city == null ? "" : city;
	}
}
