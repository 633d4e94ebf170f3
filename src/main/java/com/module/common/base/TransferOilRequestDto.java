package com.module.common.base;

import com.module.common.bean.RequestDto;

/**
 * Moves an amount from one oil account to another (the receiver's account comes from its QR code).
 */
public class TransferOilRequestDto extends RequestDto {
    /**
     * Setters only; the request is filled in here and never read back.
     */
    private Long acctBalanceId;
    private Long acctBalanceIdPayBack;
    /**
     * An Integer, so the amount carries no fraction; unset it stays null.
     */
    private Integer money;
    private String qrcode;

    public void setAcctBalanceId(Long acctBalanceId) {
        this.acctBalanceId = acctBalanceId;
    }

    public void setAcctBalanceIdPayBack(Long acctBalanceIdPayBack) {
        this.acctBalanceIdPayBack = acctBalanceIdPayBack;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
