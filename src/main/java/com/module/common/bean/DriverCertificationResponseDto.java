/*
 * Carries one DriverInfo object on top of ResponseDto through a plain getter and setter.
 */
package com.module.common.bean;

public class DriverCertificationResponseDto extends ResponseDto {
    private DriverInfo DriverInfo;

    public DriverInfo getDriverInfo() {
        return DriverInfo;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        DriverInfo = driverInfo;
    }
}
