/*
 * Carries a waybill's lateness as two separate strings, hours and minutes, which
 * HomePageOrderResponseDto exposes as deductionMap. Nothing here combines or validates them, so
 * callers parse each part.
 */
package com.module.common.bean;

import java.io.Serializable;

public class LateTips implements Serializable {
    private String waybillLateHour;
    private String waybillLateMinute;

    public String getWaybillLateHour() {
        return waybillLateHour;
    }

    public void setWaybillLateHour(String waybillLateHour) {
        this.waybillLateHour = waybillLateHour;
    }

    public String getWaybillLateMinute() {
        return waybillLateMinute;
    }

    public void setWaybillLateMinute(String waybillLateMinute) {
        this.waybillLateMinute = waybillLateMinute;
    }
}
