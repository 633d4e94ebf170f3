/*
 * Search request for a page of oil stations. It carries filters (highTag, distance, oilName,
 * brandType, searchKey, acctBalanceId), an order in rank, paging in currentPage and pageSize, and
 * the caller's position. It is write-only: code sets the fields it needs and sends the object.
 */
package com.module.common.bean;

/** Query of oil stations. */
public class OilRequestDto extends RequestDto {
    /**
     * Boxed fields stay null until set. latitude and longitude are primitives that are 0.0 until
     * set, and 0.0 is a real coordinate rather than a missing one.
     */
    private Integer highTag;
    private Integer distance;
    private Integer rank;
    /**
     * No default page or page size is set here; both stay null until the caller sets them.
     */
    private Integer currentPage;
    private Integer pageSize;
    private String oilName;
    private String brandType;
    private String searchKey;
    private String acctBalanceId;
    private double latitude;
    private double longitude;

    public void setHighTag(Integer highTag) {
        this.highTag = highTag;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setOilName(String oilName) {
        this.oilName = oilName;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setAcctBalanceId(String acctBalanceId) {
        this.acctBalanceId = acctBalanceId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
