/*
 * Sends an array of balance ids. The setter keeps the caller's array itself, so later changes to
 * its elements show in the request.
 */
package com.module.common.bean;

/**
 * @Description : 银行卡设置默认账户
 */
public class SetDefaultRequestDto extends RequestDto {



    public Long[] getBalanceIds() {
        return balanceIds;
    }

    public void setBalanceIds(Long[] balanceIds) {
        this.balanceIds = balanceIds;
    }

    private Long[] balanceIds;

}
