/*
 * A serializable place record with text, latitude, longitude and a user id, whose equality ignores
 * the user id, so one place saved for two users compares equal.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * A searched place of a user's history; two are equal when address and position are.
 */
public class Address implements Serializable {
    private String address;
    private double latitude;
    private double longitude;
    /**
     * Left out of equals and hashCode, so it never makes two addresses differ.
     */
    private String userId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Address)) return false;
        Address a = (Address) o;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0; e.g. two
        // records with text "A", 30.5 and 120.1 but different users are equal.
        return Double.compare(a.latitude, latitude) == 0 && Double.compare(a.longitude, longitude) == 0
                && Objects.equals(address, a.address);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the three fields equals compares, keeping equal records in the same hash
        // bucket.
        return Objects.hash(address, latitude, longitude);
    }
}
