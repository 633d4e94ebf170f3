/*
 * Holds one oil station as a server reply describes it. Only skuName and highTag have setters, so
 * code can change those two and only read the rest. Coordinates and distance arrive as text and
 * prices as whole numbers. list carries one nowPrice per skuName for the station's other products.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

/** An oil station. */
public class Oil implements Serializable {
    private Integer id;
    private String name;
    private String channel;
    private String cover;
    private String openTime;
    private String addressFull;
    /**
     * Latitude and longitude are strings, so a caller that needs numbers must parse them and
     * handle null or malformed text.
     */
    private String latitude;
    private String longitude;
    private String highSpeedLine;
    private String massOilSqTag;
    private String massOilSqContent;
    private String refuelingMode;
    private String skuName;
    private String distances;
    private Integer highTag;
    /**
     * nowPrice, retailPrice and declinePrice are boxed Integers, so each may be null when the
     * reply omits it, and unboxing it without a check throws.
     */
    private Integer nowPrice;
    private Integer retailPrice;
    private Integer declinePrice;
    /**
     * Per-product prices; this is null when the reply has no list, so check it before iterating.
     */
    private List<OilPrice> list;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getChannel() {
        return channel;
    }

    public String getCover() {
        return cover;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getAddressFull() {
        return addressFull;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getHighSpeedLine() {
        return highSpeedLine;
    }

    public String getMassOilSqTag() {
        return massOilSqTag;
    }

    public String getMassOilSqContent() {
        return massOilSqContent;
    }

    public String getRefuelingMode() {
        return refuelingMode;
    }

    public String getSkuName() {
        return skuName;
    }

    /**
     * setSkuName and setHighTag are the only setters, so code can overwrite these two values after
     * the reply is read.
     */
    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getDistances() {
        return distances;
    }

    public Integer getHighTag() {
        return highTag;
    }

    public void setHighTag(Integer highTag) {
        this.highTag = highTag;
    }

    public Integer getNowPrice() {
        return nowPrice;
    }

    public Integer getRetailPrice() {
        return retailPrice;
    }

    public Integer getDeclinePrice() {
        return declinePrice;
    }

    public List<OilPrice> getList() {
        return list;
    }

    /**
     * OilPrice is a non-static inner class, so each OilPrice holds a reference to an enclosing
     * Oil, and Java serialization of it also writes that Oil.
     */
    public class OilPrice implements Serializable {
        private String skuName;
        private Integer nowPrice;

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public Integer getNowPrice() {
            return nowPrice;
        }
    }
}
