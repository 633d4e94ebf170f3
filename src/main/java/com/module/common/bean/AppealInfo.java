/*
 * Collects the fields of one appeal request; nearly all are set-only, and the coordinates are the
 * only values that can be read back.
 */
package com.module.common.bean;

import java.util.List;

/** Appeal of a waybill. */
public class AppealInfo extends RequestDto {
    private String transportOrderId;
    private String apprealDate;
    private String apprealAddress;
    private String apprealType;
    private String apprealDetail;
    /**
     * Primitive doubles, so an appeal built without a position holds 0.0 rather than null.
     */
    private double longitude;
    private double latitude;
    private List<String> fileIdList;

    public void setTransportOrderId(String transportOrderId) {
        this.transportOrderId = transportOrderId;
    }

    public void setApprealDate(String apprealDate) {
        this.apprealDate = apprealDate;
    }

    public void setApprealAddress(String apprealAddress) {
        this.apprealAddress = apprealAddress;
    }

    public void setApprealType(String apprealType) {
        this.apprealType = apprealType;
    }

    public void setApprealDetail(String apprealDetail) {
        this.apprealDetail = apprealDetail;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Stores the caller's list itself, not a copy, so adding ids to that list afterwards changes
     * this request too.
     */
    public void setFileIdList(List<String> fileIdList) {
        this.fileIdList = fileIdList;
    }
}
