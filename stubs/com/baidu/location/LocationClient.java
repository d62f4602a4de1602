/*
 * Stand-in for the Baidu location SDK's LocationClient: a small replacement with only the
 * members this app calls. Each start() looks up the device's newest known location through
 * Android's LocationManager, turns it into a city with Geocoder, and hands the result to the
 * registered listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();

    /** Counts start() and stop() calls, so a lookup finishing after stop() is dropped. */
    private int generation;
    private boolean started;

    public LocationClient(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
        this.geocoder = new Geocoder(this.context);
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Starts one lookup in the background; the listeners get its result on the main thread.
     * Does nothing while already started.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        final int startedAs = ++generation;
        final LocationClientOption lookupOption = option;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = locate(lookupOption);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(startedAs, location);
                    }
                });
            }
        }, "LocationClient");
        thread.setDaemon(true);
        thread.start();
    }

    /** Stops the client; a lookup that has not been delivered yet is dropped. */
    public synchronized void stop() {
        started = false;
        generation++;
    }

    private void deliver(int startedAs, BDLocation location) {
        synchronized (this) {
            if (!started || startedAs != generation) {
                return;
            }
        }
        List<BDLocationListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<BDLocationListener>(listeners);
        }
        for (BDLocationListener listener : targets) {
            listener.onReceiveLocation(location);
        }
    }

    /** Finds the city of the newest known fix, or null when there is no fix or no address. */
    @SuppressWarnings("deprecation")
    private BDLocation locate(LocationClientOption lookupOption) {
        try {
            LocationManager manager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return null;
            }
            Location newest = null;
            // Only the providers' last known fixes are read and no new fix is requested, unlike
            // the Baidu SDK, whose start() determines a current position itself.
            for (String provider : manager.getProviders(true)) {
                if (!lookupOption.openGps && LocationManager.GPS_PROVIDER.equals(provider)) {
                    continue;
                }
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            }
            if (newest == null) {
                return null;
            }
            if (!lookupOption.isNeedAddress) {
                // The result then carries no coordinates at all, whereas a BDLocation from the
                // Baidu SDK still reports latitude and longitude when no address was asked for.
                return new BDLocation(null);
            }
            List<Address> addresses =
                    geocoder.getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()
                    || addresses.get(0).getLocality() == null) {
                return null;
            }
            return new BDLocation(addresses.get(0).getLocality());
        } catch (SecurityException | IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
