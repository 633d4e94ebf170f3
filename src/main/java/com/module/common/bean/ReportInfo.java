/*
 * Carries a trip report: departure and arrival readings, cargo figures, a postal route, and lists
 * of uploaded file ids. It is Serializable through RequestDto and only holds values, with no
 * checks. Times, kilometres and cargo figures are all Strings, so the sender chooses their format
 * and the receiver must parse them.
 */
package com.module.common.bean;

import java.util.List;

public class ReportInfo extends RequestDto {
  /**
   * mileage, taskKilometre and the two kilometre readings are separate Strings. Nothing here
   * derives one from another, so a distance such as arrival minus departure must be computed by
   * whoever reads them.
   */
  private String mileage;
  /**
   * Kept as a String code, so its values are compared as text.
   */
  private String reachesDriverChargingMethod;//司机上报到达方式 0 本人 1代刷 2远程
  private String fromSetOutTime;//    h5的是s,app不传
  private String arrivalTime;
  private String fromSetOutKilometres;//    h5的是s,app不传
  private String arrivalKilometres;
  /**
   * The dashboard lists and the file id lists hold ids as Strings; ReportInfoResponseDto returns
   * three such lists as PictureInfo objects that pair each id with a url.
   */
  private List<String> fromSetOutDashboardFile;
  private List<String> arrivalDashboardFile;

  /**
   * driverisSign is a String flag; this class does not check its accepted values.
   */
  private String driverisSign;

  private String voucherNo;  //任务号
  private String goodsWeight;    //货物重量
  private String goodsVolume;    //货物体积
  private String goodsNumber;//货物数量
  private String taskKilometre;  //调度后台计算的公里数
  /**
   * voucherFileIds, otherFileIds and arrivalFileIds are kept apart from the dashboard lists, so
   * each upload's id goes into the list for its own purpose.
   */
  private List<String> voucherFileIds;
  private List<String> otherFileIds;
  private List<String> arrivalFileIds;

  /**
   * These are the same three route fields as the entries of PostalInfoResponseDto, so a selected
   * postal entry can fill them one to one.
   */
  private String postalRouteCode;
  private String postalRouteType;
  private String postalRouteName;

  private String thirdOrderNo;

  /**
   * voucherBarCodeNo is separate from voucherNo; setting one does not fill the other.
   */
  private String voucherBarCodeNo;
  /**
   * Has no default, so if it is left unset it reads back as null.
   */
  private String logType;
  public String getLogType() {
    return logType;
  }

  public void setLogType(String logType) {
    this.logType = logType;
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

  public List<String> getVoucherFileIds() {
    return voucherFileIds;
  }

  public void setVoucherFileIds(List<String> voucherFileIds) {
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

  public List<String> getFromSetOutDashboardFile() {
    return fromSetOutDashboardFile;
  }

  /**
   * Stores the caller's list itself, not a copy, so later changes to that list show through this
   * request.
   */
  public void setFromSetOutDashboardFile(List<String> fromSetOutDashboardFile) {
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

  public List<String> getArrivalFileIds() {
    return arrivalFileIds;
  }

  public void setArrivalFileIds(List<String> arrivalFileIds) {
    this.arrivalFileIds = arrivalFileIds;
  }

  public List<String> getArrivalDashboardFile() {
    return arrivalDashboardFile;
  }

  public void setArrivalDashboardFile(List<String> arrivalDashboardFile) {
    this.arrivalDashboardFile = arrivalDashboardFile;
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

  public List<String> getOtherFileIds() {
    return otherFileIds;
  }

  public void setOtherFileIds(List<String> otherFileIds) {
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
}
