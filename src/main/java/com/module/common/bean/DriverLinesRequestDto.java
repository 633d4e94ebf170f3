/*
 * Carries a request about a driver's frequently used routes: driver and line identifiers, an
 * operation type in sts, paging values, start and end address lists and a queryCar flag. Three
 * fields carry defaults, so a request built without those setters still sends page 1, size 20 and
 * queryCar set to NO.
 */
package com.module.common.bean;

import java.util.List;

/**
 * 常用路线操作dto
 */
public class DriverLinesRequestDto extends RequestDto {

    private String driverId; //司机ID
    private String lineName; // 路线名称
    private Long oftenUseLineId; //常用路线ID
    private String sts; // 操作类型
    private String isDefault; // 是否默认
    private String remark; // 备注
    /**
     * The defaults give the first page of 20 entries; calling a setter with null replaces the
     * default with null rather than restoring it.
     */
    private Integer currentPage = 1;
    private Integer pageSize = 20;
    /**
     * Both lists start as null, not empty, and the setters keep the caller's list reference, so
     * later edits to that list show through.
     */
    private List<DriverLinesAddress> fromList; //起点地址列表
    private List<DriverLinesAddress> toList; // 终点地址列表
    /**
     * Stays NO unless setQueryCar is called; the class accepts any string here.
     */
    private String queryCar = "NO";


    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Long getOftenUseLineId() {
        return oftenUseLineId;
    }

    public void setOftenUseLineId(Long oftenUseLineId) {
        this.oftenUseLineId = oftenUseLineId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<DriverLinesAddress> getFromList() {
        return fromList;
    }

    public void setFromList(List<DriverLinesAddress> fromList) {
        this.fromList = fromList;
    }

    public List<DriverLinesAddress> getToList() {
        return toList;
    }

    public void setToList(List<DriverLinesAddress> toList) {
        this.toList = toList;
    }

    public String getQueryCar() {
        return queryCar;
    }

    public void setQueryCar(String queryCar) {
        this.queryCar = queryCar;
    }
}
