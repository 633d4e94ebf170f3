/*
 * Request holding an order id and a QR code string, both set-only and null until set.
 */
package com.module.common.bean;

public class ConsumptionDetailsRequestDto extends RequestDto {
    private Long orderId;
    private String qrCode;

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
