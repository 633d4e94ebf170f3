/*
 * Wraps a list of Oil entries in data; the field stays null until setData stores a list.
 */
package com.module.common.bean;

import java.util.List;

public class OilRouteResponseDto extends ResponseDto {
    private List<Oil> data;

    public List<Oil> getData() {
        return data;
    }

    public void setData(List<Oil> data) {
        this.data = data;
    }
}
