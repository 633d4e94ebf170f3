/*
 * Carries a fuel purchase request as plain fields with getters and setters, and is Serializable
 * through RequestDto. Every field is a boxed type, so any value the caller never sets reads back
 * as null rather than zero.
 */
package com.module.common.bean;

/**
 * @describe 加油请求对象
 */
public class OilFillingRequestDto extends RequestDto {
  private Long id;//加油实体id
  /**
   * acctBalanceId and acctBalanceIdPayBack are two independent ids. Their names match money and
   * backMoney, but nothing in this class links either pair.
   */
  private Long acctBalanceId;
  private Long acctBalanceIdPayBack;
  /**
   * money and backMoney are whole numbers in Integer, while gasVolume is a Double and can hold
   * fractions.
   */
  private Integer money;
  private Integer backMoney;

  private Integer driverPayType;

  private String truckNo;
  private String gunNo;
  private Double gasVolume;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getAcctBalanceId() {
    return acctBalanceId;
  }

  public void setAcctBalanceId(Long acctBalanceId) {
    this.acctBalanceId = acctBalanceId;
  }

  public Long getAcctBalanceIdPayBack() {
    return acctBalanceIdPayBack;
  }

  public void setAcctBalanceIdPayBack(Long acctBalanceIdPayBack) {
    this.acctBalanceIdPayBack = acctBalanceIdPayBack;
  }

  public Integer getMoney() {
    return money;
  }

  public void setMoney(Integer money) {
    this.money = money;
  }

  public Integer getBackMoney() {
    return backMoney;
  }

  public void setBackMoney(Integer backMoney) {
    this.backMoney = backMoney;
  }

  public Integer getDriverPayType() {
    return driverPayType;
  }

  public void setDriverPayType(Integer driverPayType) {
    this.driverPayType = driverPayType;
  }

  public String getTruckNo() {
    return truckNo;
  }

  public void setTruckNo(String truckNo) {
    this.truckNo = truckNo;
  }

  public String getGunNo() {
    return gunNo;
  }

  public void setGunNo(String gunNo) {
    this.gunNo = gunNo;
  }

  public Double getGasVolume() {
    return gasVolume;
  }

  public void setGasVolume(Double gasVolume) {
    this.gasVolume = gasVolume;
  }
}
