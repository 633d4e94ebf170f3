package com.module.common.bean;

public class ConsumptionDetailsRequestDto extends RequestDto {
    private Long orderId;
    private String qrCode;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
