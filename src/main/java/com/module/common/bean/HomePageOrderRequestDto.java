/*
 * Paged request for one driver's orders; page and pageSize are boxed and, like driverId, null
 * until set.
 */
package com.module.common.bean;

public class HomePageOrderRequestDto extends RequestDto {
    private String driverId;
    private Integer page;
    private Integer pageSize;

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
