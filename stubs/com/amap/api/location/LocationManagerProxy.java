// Stand-in for the AMap SDK's LocationManagerProxy (the AMap SDK can't be had): hands the request
// on to Android's LocationManager (GPS and network providers), so the fixes are the device's (or,
// under Robolectric, the ones a test gives ShadowLocationManager). Each fix reaches the listener on
// the main looper as an AMapLocation with its Geocoder address; a request first hears the newest
// last known fix of an enabled provider, if there is one.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Forwarder> forwarders = new HashMap<AMapLocationListener, Forwarder>();

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /** provider is AMap's name for its source ("lbs"); the stand-in asks GPS and network alike. */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        removeUpdates(listener);
        final Forwarder forwarder = new Forwarder(listener);
        forwarders.put(listener, forwarder);
        Location last = null;
        for (String name : PROVIDERS) {
            if (locationManager.getAllProviders().contains(name)) {
                locationManager.requestLocationUpdates(name, minTime, minDistance, forwarder, Looper.getMainLooper());
                Location known = locationManager.isProviderEnabled(name) ? locationManager.getLastKnownLocation(name) : null;
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
        }
        if (last != null) {
            final Location first = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    forwarder.onLocationChanged(first);
                }
            });
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        Forwarder forwarder = forwarders.remove(listener);
        if (forwarder != null) {
            forwarder.stopped = true;
            locationManager.removeUpdates(forwarder);
        }
    }

    /** Ends every request of this proxy. */
    public void destory() {
        for (Forwarder forwarder : forwarders.values()) {
            forwarder.stopped = true;
            locationManager.removeUpdates(forwarder);
        }
        forwarders.clear();
    }

    private Address addressOf(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    private class Forwarder implements LocationListener {
        final AMapLocationListener listener;
        boolean stopped;

        Forwarder(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (!stopped) {
                listener.onLocationChanged(new AMapLocation(location, addressOf(location)));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            listener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onProviderDisabled(provider);
        }
    }
}
