/*
 * Request for oil stations along a route from a start to a destination, with the same filters as a
 * plain search plus a route strategy. Unlike the other requests it can be read back: the
 * addresses, brandType, acctBalanceId and both ends' coordinates have getters, so code can keep
 * one request and reuse its values.
 */
package com.module.common.bean;

/** Oil stations along a route. */
public class OilRouteRequestDto extends RequestDto {
    /**
     * highTag is a String here, while OilRequestDto and Oil hold it as an Integer, so convert it
     * when copying between them.
     */
    private String highTag;
    private Integer distance;
    private Integer strategy;
    private String oilName;
    private String fromAddress;
    private String toAddress;
    private String brandType;
    private String acctBalanceId;
    /**
     * The start coordinates are primitive doubles that default to 0.0, while the end ones are
     * boxed Doubles that stay null until set, so an unset destination can be told apart from a
     * zero one.
     */
    private double fromLatitude;
    private double fromLongitude;
    private Double toLatitude;
    private Double toLongitude;

    public void setHighTag(String highTag) {
        this.highTag = highTag;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setStrategy(Integer strategy) {
        this.strategy = strategy;
    }

    public void setOilName(String oilName) {
        this.oilName = oilName;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getAcctBalanceId() {
        return acctBalanceId;
    }

    public void setAcctBalanceId(String acctBalanceId) {
        this.acctBalanceId = acctBalanceId;
    }

    public double getFromLatitude() {
        return fromLatitude;
    }

    public void setFromLatitude(double fromLatitude) {
        this.fromLatitude = fromLatitude;
    }

    public double getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLongitude(double fromLongitude) {
        this.fromLongitude = fromLongitude;
    }

    public Double getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(Double toLatitude) {
        this.toLatitude = toLatitude;
    }

    public Double getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(Double toLongitude) {
        this.toLongitude = toLongitude;
    }
}
