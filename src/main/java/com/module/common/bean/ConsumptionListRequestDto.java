/*
 * Paged, date-filtered query for one account's records; the boxed Integer fields stay null until
 * set, and the account id is a String here though TransferOilRequestDto holds it as Long.
 */
package com.module.common.bean;

public class ConsumptionListRequestDto extends RequestDto {
    private Integer currentPage;
    private Integer pageSize;
    private Integer dateType;
    private String acctBalanceId;

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setDateType(Integer dateType) {
        this.dateType = dateType;
    }

    public void setAcctBalanceId(String acctBalanceId) {
        this.acctBalanceId = acctBalanceId;
    }
}
