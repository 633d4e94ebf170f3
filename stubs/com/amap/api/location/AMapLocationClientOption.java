/*
 * Stand-in for AMap's location SDK (com.amap.api.location): the served client needs the device's
 * positioning and AMap's network location service. Here the position comes from Android's
 * LocationManager (which Robolectric lets a run set), and the address, district and area code from
 * the nearest place of the small list in com.amap.api.services.core.Places.
 */
package com.amap.api.location;

/** How often to locate. */
public class AMapLocationClientOption {
    private long interval = 2000;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
