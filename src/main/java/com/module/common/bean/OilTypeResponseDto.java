/*
 * Reply whose data is a plain list of strings; data may be null when the reply carries none.
 */
package com.module.common.bean;

import java.util.List;

public class OilTypeResponseDto extends ResponseDto {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
