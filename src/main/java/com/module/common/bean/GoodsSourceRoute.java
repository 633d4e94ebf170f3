/*
 * Location entry of a goods source with region ids and names at three levels, an adcode and name,
 * an address and a contact.
 */
package com.module.common.bean;

import java.io.Serializable;

public class GoodsSourceRoute implements Serializable {
    /**
     * The region ids and adName can only be set and the region names only read, so a route built
     * on the client cannot carry names, and one read back exposes no ids.
     */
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

    public void setProRegionId(Long proRegionId) {
        this.proRegionId = proRegionId;
    }

    public void setCityRegionId(Long cityRegionId) {
        this.cityRegionId = cityRegionId;
    }

    public void setAreaRegionId(Long areaRegionId) {
        this.areaRegionId = areaRegionId;
    }

    public String getProRegionName() {
        return proRegionName;
    }

    public String getCityRegionName() {
        return cityRegionName;
    }

    public String getAreaRegionName() {
        return areaRegionName;
    }

    public String getAdCode() {
        return adCode;
    }

    /**
     * adCode alone has both a getter and a setter.
     */
    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAddress() {
        return address;
    }

    public String getContactor() {
        return contactor;
    }

    public String getContactPhone() {
        return contactPhone;
    }
}
