/*
 * Paged by currentPage and filtered by lists of from and to adcodes, car types and car lengths,
 * plus flag, time and query-type strings and the driver's position; every field but driverId is
 * set-only and stays null until set.
 */
package com.module.common.bean;

import java.util.List;

/** Query of goods sources. */
public class GoodsRequestDto extends RequestDto {
    private Integer currentPage;
    private List<String> fromAdcodes;
    private List<String> toAdcodes;
    private List<String> carTypes;
    private List<String> carLengths;
    private String isAdvise;
    /**
     * Coordinates are strings here, while AppealInfo holds them as doubles, so a caller converts
     * them, e.g. 30.5 becomes "30.5".
     */
    private String driverLongitude;
    private String driverLatitude;
    private String loadingTime;
    private String queryType;
    private String driverId;

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Each list setter keeps the caller's list itself, so changing that list later also changes
     * the query.
     */
    public void setFromAdcodes(List<String> fromAdcodes) {
        this.fromAdcodes = fromAdcodes;
    }

    public void setToAdcodes(List<String> toAdcodes) {
        this.toAdcodes = toAdcodes;
    }

    public void setCarTypes(List<String> carTypes) {
        this.carTypes = carTypes;
    }

    public void setCarLengths(List<String> carLengths) {
        this.carLengths = carLengths;
    }

    public void setIsAdvise(String isAdvise) {
        this.isAdvise = isAdvise;
    }

    public void setDriverLongitude(String driverLongitude) {
        this.driverLongitude = driverLongitude;
    }

    public void setDriverLatitude(String driverLatitude) {
        this.driverLatitude = driverLatitude;
    }

    public void setLoadingTime(String loadingTime) {
        this.loadingTime = loadingTime;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
}
