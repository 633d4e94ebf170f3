/*
 * Adds a plain list of OilDriverCard entries to ResponseDto, stored and returned as the same
 * reference and null until set.
 */
package com.module.common.bean;

import java.util.List;

/**
 * @类名: OilCardResponseDto
 * @包名: com.module.common.bean
 */

public class OilCardResponseDto extends ResponseDto {
    private List<OilDriverCard> data;

    public List<OilDriverCard> getData() {
        return data;
    }

    public void setData(List<OilDriverCard> data) {
        this.data = data;
    }
}
