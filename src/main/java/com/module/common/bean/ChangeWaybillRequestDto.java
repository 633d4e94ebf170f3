/*
 * Carries one status change of a transport order: ids, the current status and sequence, type and
 * time strings, a remark, a PositionTrack, a ReportInfo and file ids. Only driverId,
 * transportOrderId and time can be read back; every other field is set-only, and any field not set
 * stays null.
 */
package com.module.common.bean;

import java.util.List;

/** Moves a waybill to its next status, with position, report and files. */
public class ChangeWaybillRequestDto extends RequestDto {
    private String orderId;
    private String driverId;
    /**
     * Status and sequence are both strings, and nothing here ties one to the other or checks their
     * values.
     */
    private String curSts;
    private String curSeq;
    private String isElec;
    private String transportOrderId;
    private String logType;
    private String time;
    private String remark;
    private PositionTrack positionTrack;
    private ReportInfo report;
    private List<String> fileIds;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setCurSts(String curSts) {
        this.curSts = curSts;
    }

    public void setCurSeq(String curSeq) {
        this.curSeq = curSeq;
    }

    public void setIsElec(String isElec) {
        this.isElec = isElec;
    }

    public String getTransportOrderId() {
        return transportOrderId;
    }

    public void setTransportOrderId(String transportOrderId) {
        this.transportOrderId = transportOrderId;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPositionTrack(PositionTrack positionTrack) {
        this.positionTrack = positionTrack;
    }

    public void setReport(ReportInfo report) {
        this.report = report;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list show up in the
     * request.
     */
    public void setFileIds(List<String> fileIds) {
        this.fileIds = fileIds;
    }
}
