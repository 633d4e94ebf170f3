/*
 * Returns a stored trip report as flat fields on the response itself, not inside a data wrapper.
 * It repeats most ReportInfo fields as Strings and adds remark, time and transportOrderId. Three
 * file lists come back as PictureInfo entries instead of bare ids. PictureInfo is a non-static
 * inner class, so each entry needs an enclosing response instance.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

public class ReportInfoResponseDto extends ResponseDto {
  /**
   * All readings stay Strings as in ReportInfo, so values pass through as text and any distance or
   * duration must be parsed by the reader.
   */
  private String mileage;
  private String fromSetOutTime;//    h5的是s,app不传
  private String arrivalTime;
  private String fromSetOutKilometres;//    h5的是s,app不传
  private String arrivalKilometres;
  private String voucherNo;
  /**
   * Same name and String type as in ReportInfo, so values can be compared as text with what a
   * request carried.
   */
  private String reachesDriverChargingMethod;
  private String taskKilometre;
  private String thirdOrderNo;
  private String postalRouteName;
  private String postalRouteCode;
  private String postalRouteType;
  private String goodsWeight;
  private String goodsVolume;
  private String goodsNumber;
  private String voucherBarCodeNo;
  /**
   * remark and time appear only in this response, not in ReportInfo.
   */
  private String remark;
  private String time;
  /**
   * logType is a String here, the same type ReportInfo uses.
   */
  private String logType;
  private String driverisSign;
  /**
   * transportOrderId is a String, not a number, so ids compare by text.
   */
  private String transportOrderId;
  /**
   * These three lists hold PictureInfo objects, each with a fileResourceId and a url, where
   * ReportInfo sends bare id Strings. Anyone building a request from this response must map each
   * entry back to its fileResourceId.
   */
  private List<PictureInfo> fromSetOutDashboardFile;
  private List<PictureInfo> voucherFileIds;
  private List<PictureInfo> otherFileIds;

  public String getTransportOrderId() {
    return transportOrderId;
  }

  public void setTransportOrderId(String transportOrderId) {
    this.transportOrderId = transportOrderId;
  }

  public String getLogType() {
    return logType;
  }

  public void setLogType(String logType) {
    this.logType = logType;
  }

  /**
   * time is one String beside fromSetOutTime and arrivalTime; this class does not relate them.
   */
  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public String getVoucherBarCodeNo() {
    return voucherBarCodeNo;
  }

  public void setVoucherBarCodeNo(String voucherBarCodeNo) {
    this.voucherBarCodeNo = voucherBarCodeNo;
  }

  public String getFromSetOutTime() {
    return fromSetOutTime;
  }

  public void setFromSetOutTime(String fromSetOutTime) {
    this.fromSetOutTime = fromSetOutTime;
  }

  public String getVoucherNo() {
    return voucherNo;
  }

  public void setVoucherNo(String voucherNo) {
    this.voucherNo = voucherNo;
  }

  public List<PictureInfo> getVoucherFileIds() {
    return voucherFileIds;
  }

  /**
   * Keeps the given list itself, so later edits the caller makes to it show in this response.
   */
  public void setVoucherFileIds(List<PictureInfo> voucherFileIds) {
    this.voucherFileIds = voucherFileIds;
  }

  public String getGoodsWeight() {
    return goodsWeight;
  }

  public void setGoodsWeight(String goodsWeight) {
    this.goodsWeight = goodsWeight;
  }

  public String getGoodsVolume() {
    return goodsVolume;
  }

  public void setGoodsVolume(String goodsVolume) {
    this.goodsVolume = goodsVolume;
  }

  public String getGoodsNumber() {
    return goodsNumber;
  }

  public void setGoodsNumber(String goodsNumber) {
    this.goodsNumber = goodsNumber;
  }

  public String getMileage() {
    return mileage;
  }

  public void setMileage(String mileage) {
    this.mileage = mileage;
  }

  public List<PictureInfo> getFromSetOutDashboardFile() {
    return fromSetOutDashboardFile;
  }

  public void setFromSetOutDashboardFile(List<PictureInfo> fromSetOutDashboardFile) {
    this.fromSetOutDashboardFile = fromSetOutDashboardFile;
  }

  public String getFromSetOutKilometres() {
    return fromSetOutKilometres;
  }

  public void setFromSetOutKilometres(String fromSetOutKilometres) {
    this.fromSetOutKilometres = fromSetOutKilometres;
  }

  public String getArrivalTime() {
    return arrivalTime;
  }

  public void setArrivalTime(String arrivalTime) {
    this.arrivalTime = arrivalTime;
  }

  public String getArrivalKilometres() {
    return arrivalKilometres;
  }

  public void setArrivalKilometres(String arrivalKilometres) {
    this.arrivalKilometres = arrivalKilometres;
  }

  public String getTaskKilometre() {
    return taskKilometre;
  }

  public void setTaskKilometre(String taskKilometre) {
    this.taskKilometre = taskKilometre;
  }

  public String getThirdOrderNo() {
    return thirdOrderNo;
  }

  public void setThirdOrderNo(String thirdOrderNo) {
    this.thirdOrderNo = thirdOrderNo;
  }

  public List<PictureInfo> getOtherFileIds() {
    return otherFileIds;
  }

  public void setOtherFileIds(List<PictureInfo> otherFileIds) {
    this.otherFileIds = otherFileIds;
  }

  public String getPostalRouteName() {
    return postalRouteName;
  }

  public void setPostalRouteName(String postalRouteName) {
    this.postalRouteName = postalRouteName;
  }

  public String getPostalRouteCode() {
    return postalRouteCode;
  }

  public void setPostalRouteCode(String postalRouteCode) {
    this.postalRouteCode = postalRouteCode;
  }

  public String getPostalRouteType() {
    return postalRouteType;
  }

  public void setPostalRouteType(String postalRouteType) {
    this.postalRouteType = postalRouteType;
  }

  public String getReachesDriverChargingMethod() {
    return reachesDriverChargingMethod;
  }

  public void setReachesDriverChargingMethod(String reachesDriverChargingMethod) {
    this.reachesDriverChargingMethod = reachesDriverChargingMethod;
  }

  public String getDriverisSign() {
    return driverisSign;
  }

  public void setDriverisSign(String driverisSign) {
    this.driverisSign = driverisSign;
  }

  /**
   * Non-static inner class: create it with response.new PictureInfo(). It implements Serializable
   * and holds an implicit reference to that response.
   */
  public class PictureInfo implements Serializable{
    private String fileResourceId;
    private String url;

    public String getUrl() {
      return url;
    }

    public void setUrl(String url) {
      this.url = url;
    }

    public String getFileResourceId() {
      return fileResourceId;
    }

    public void setFileResourceId(String fileResourceId) {
      this.fileResourceId = fileResourceId;
    }
  }
}
