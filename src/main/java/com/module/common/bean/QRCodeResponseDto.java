/*
 * Reply whose data is a single string, which may be null when the reply carries none.
 */
package com.module.common.bean;

public class QRCodeResponseDto extends ResponseDto {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
