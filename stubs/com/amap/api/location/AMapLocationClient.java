/*
 * Stand-in for AMap's location SDK (com.amap.api.location): the served client needs the device's
 * positioning and AMap's network location service. Here the position comes from Android's
 * LocationManager (which Robolectric lets a run set), and the address, district and area code from
 * the nearest place of the small list in com.amap.api.services.core.Places.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.Places;

/** Follows the device's GPS and network positions and hands each to the listener. */
public class AMapLocationClient {
    private static final String TAG = "AMapLocationClient";
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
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
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Starts following the position; the last known one, if any, comes first. */
    public void startLocation() {
        stopLocation();
        started = true;
        Location last = null;
        for (String provider : PROVIDERS) {
            try {
                // A missing permission or provider is only logged, where AMap's client reports it
                // to the listener as an error code.
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, option.getInterval(), 0, deviceListener, Looper.getMainLooper());
                    Location known = locationManager.getLastKnownLocation(provider);
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, provider + ": " + e);
            }
        }
        if (last != null) {
            final Location first = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(first);
                }
            });
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(deviceListener);
    }

    private void deliver(Location location) {
        if (!started || listener == null) {
            return;
        }
        AMapLocation aMapLocation = new AMapLocation(location);
        Places.Place place = Places.nearest(location.getLatitude(), location.getLongitude());
        // Positions over 50 km from every place keep empty address fields, which AMap's client
        // fills from its servers.
        if (place != null) {
            aMapLocation.setAddress(place.district + place.address);
            aMapLocation.setDistrict(place.district.substring(place.district.indexOf(place.city) + place.city.length()));
            aMapLocation.setAdCode(place.adCode);
        }
        listener.onLocationChanged(aMapLocation);
    }
}
