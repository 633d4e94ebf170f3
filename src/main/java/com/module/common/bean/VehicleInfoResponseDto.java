/*
 * Wraps a single VehicleInfo as carInfo in a response; it stays null until setCarInfo is called.
 */
package com.module.common.bean;

public class VehicleInfoResponseDto extends ResponseDto {


    //车辆信息
    private VehicleInfo carInfo;


    public VehicleInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(VehicleInfo carInfo) {
        this.carInfo = carInfo;
    }
}
