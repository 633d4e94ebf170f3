package com.module.common.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Distances on the earth's surface.
 */
public class DistanceCalculator {
    private DistanceCalculator() {
    }

    /**
     * The distance in metres between two points (AMap's).
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        // The parameters come longitude first, but LatLng takes latitude first.
        return AMapUtils.calculateLineDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }

    /**
     * Metres as kilometres with one decimal.
     */
    public static String getKm(double metres) {
        // For example, 1,250 m gives "1.3" and 49 m gives "0.0".
        return BigDecimal.valueOf(metres / 1000).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
