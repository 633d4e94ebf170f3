/*
 * One position report: time, latitude, longitude, speed, adcode and address, all kept as text.
 * postTime and adcode can only be written, while the others can be both read and written, so code
 * fills in this object rather than only reading it.
 */
package com.module.common.bean;

import java.io.Serializable;

/** A position report. */
public class PositionTrack implements Serializable {
    private String postTime;
    private String latitude;
    private String longitude;
    /**
     * speed is text, so parse it before doing any arithmetic.
     */
    private String speed;
    private String adcode;
    private String address;

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
