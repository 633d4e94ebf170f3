/*
 * Adds one Oil object as data on top of ResponseDto; it stays null until setData is called.
 */
package com.module.common.bean;

/**
 * @类名: OilDetailsResponseDto
 * @包名: com.module.common.bean
 */

public class OilDetailsResponseDto extends ResponseDto {
    private Oil data;

    public Oil getData() {
        return data;
    }

    public void setData(Oil data) {
        this.data = data;
    }
}
