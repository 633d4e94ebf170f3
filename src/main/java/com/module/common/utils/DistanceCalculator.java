package com.module.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Distances on the earth's surface.
 */
public class DistanceCalculator {
    private static final double EARTH_RADIUS = 6378137.0;

    private DistanceCalculator() {
    }

    /**
     * The great-circle distance in metres between two points.
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * Metres as kilometres with one decimal.
     */
    public static String getKm(double metres) {
        return BigDecimal.valueOf(metres / 1000).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
