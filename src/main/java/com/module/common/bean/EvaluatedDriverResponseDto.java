/*
 * Wraps a single DriverInfo as the data of a response; data is null until set.
 */
package com.module.common.bean;

/**
 * 司机个人基本信息返回数据封装
 */

public class EvaluatedDriverResponseDto extends ResponseDto {

    private DriverInfo data;

    public DriverInfo getData() {
        return data;
    }

    public void setData(DriverInfo data) {
        this.data = data;
    }
}
