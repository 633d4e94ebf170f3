/*
 * Write-only request for one station's details: its id, the caller's latitude and longitude, and
 * oilName. The coordinates are primitives, so unset ones are 0.0 rather than null.
 */
package com.module.common.bean;

public class OilDetailsRequestDto extends RequestDto {
    private Integer id;
    private double latitude;
    private double longitude;
    private String oilName;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOilName(String oilName) {
        this.oilName = oilName;
    }
}
