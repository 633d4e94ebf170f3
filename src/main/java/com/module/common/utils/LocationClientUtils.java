package com.module.common.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Locates the device through the AMap location client. Every fix is kept in the shared
 * {@link #mapLocation}, which screens read for the driver's current position, and is passed to
 * the listener set with {@link #setmLocationListener}.
 */
public class LocationClientUtils {

    /**
     * The latest fix of any LocationClientUtils; null until the first one arrives.
     */
    public static AMapLocation mapLocation;

    private final AMapLocationClient mLocationClient;
    private LocationListener mLocationListener;

    public LocationClientUtils(Context context) {
        mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // A fix every 2,000 ms while started.
        option.setInterval(2000);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Every delivered location replaces the shared one, whichever instance received
                // it.
                mapLocation = location;
                // The listener is read at each fix, so setting or clearing it counts from the next
                // one. Until one is set, fixes only update mapLocation.
                if (mLocationListener != null) {
                    mLocationListener.onLocationChanged(location);
                }
            }
        });
    }

    /**
     * Null stops forwarding.
     */
    public void setmLocationListener(LocationListener locationListener) {
        mLocationListener = locationListener;
    }

    //开始定位
    public void startLocation() {
        // No fix arrives before this.
        mLocationClient.startLocation();
    }

    //停止定位
    public void stopLocation() {
        // mapLocation keeps the last fix after this.
        mLocationClient.stopLocation();
    }

    public interface LocationListener {
        void onLocationChanged(AMapLocation aMapLocation);
    }
}
