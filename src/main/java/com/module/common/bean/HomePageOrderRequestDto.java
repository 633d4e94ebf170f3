package com.module.common.bean;

public class HomePageOrderRequestDto extends RequestDto {
    private String driverId;
    private Integer page;
    private Integer pageSize;

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
