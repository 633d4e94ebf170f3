package com.module.common.bean;

import java.io.Serializable;

public class GoodsSourceRoute implements Serializable {
    private Long proRegionId;
    private Long cityRegionId;
    private Long areaRegionId;
    private String proRegionName;
    private String cityRegionName;
    private String areaRegionName;
    private String adCode;
    private String adName;
    private String address;
    private String contactor;
    private String contactPhone;

    public Long getProRegionId() {
        return proRegionId;
    }

    public void setProRegionId(Long proRegionId) {
        this.proRegionId = proRegionId;
    }

    public Long getCityRegionId() {
        return cityRegionId;
    }

    public void setCityRegionId(Long cityRegionId) {
        this.cityRegionId = cityRegionId;
    }

    public Long getAreaRegionId() {
        return areaRegionId;
    }

    public void setAreaRegionId(Long areaRegionId) {
        this.areaRegionId = areaRegionId;
    }

    public String getProRegionName() {
        return proRegionName;
    }

    public void setProRegionName(String proRegionName) {
        this.proRegionName = proRegionName;
    }

    public String getCityRegionName() {
        return cityRegionName;
    }

    public void setCityRegionName(String cityRegionName) {
        this.cityRegionName = cityRegionName;
    }

    public String getAreaRegionName() {
        return areaRegionName;
    }

    public void setAreaRegionName(String areaRegionName) {
        this.areaRegionName = areaRegionName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactor() {
        return contactor;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
