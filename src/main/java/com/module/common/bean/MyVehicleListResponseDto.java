/*
 * Adds a list of VehicleInfo entries to ResponseDto. The list reference is stored and returned as
 * is, and it is null until set.
 */
package com.module.common.bean;

import java.util.List;

/**
 * @类名: MyVehicleListResponseDto
 * @包名: com.module.common.bean
 * @描述: 车辆列表实体类
 */
public class MyVehicleListResponseDto extends ResponseDto {
    private List<VehicleInfo> list;

    public List<VehicleInfo> getList() {
        return list;
    }

    public void setList(List<VehicleInfo> list) {
        this.list = list;
    }
}
