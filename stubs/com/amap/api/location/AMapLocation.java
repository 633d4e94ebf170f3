/*
 * Stand-in for AMap's location SDK (com.amap.api.location): the served client needs the device's
 * positioning and AMap's network location service. Here the position comes from Android's
 * LocationManager (which Robolectric lets a run set), and the address, district and area code from
 * the nearest place of the small list in com.amap.api.services.core.Places.
 */
package com.amap.api.location;

import android.location.Location;

/** A position with its address, district and administrative area code. */
public class AMapLocation extends Location {
    /**
     * Unlike AMap's class, there is no city, province or error code.
     */
    private String address = "";
    private String district = "";
    private String adCode = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
