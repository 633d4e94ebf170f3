/*
 * Carries the inputs for generating a coupon QR code: two balance ids, a gas station id, a car id
 * with its truck number, and a channel code, each stored as given.
 */
package com.module.common.bean;

/**
 * 货主,司机优惠券领取生成二维码入参dto
 */
public class GenerateQRCodeRequestDto extends RequestDto {

    private Long acctBalanceId;  //红包批次ID
    private Long acctBalanceIdPayBack;  //返还红包ID
    /**
     * This id is a boxed Integer while the other ids are Long; every id stays null until set, so
     * unboxing an unset one throws NullPointerException.
     */
    private Integer gasStationId;  //加油站ID
    private Long carId;  //车辆ID
    /**
     * truckNo is not tied to carId, and setting one does not fill the other.
     */
    private String truckNo;  //车牌号码
    private String channel;  //  渠道参数编码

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

    public Integer getGasStationId() {
        return gasStationId;
    }

    public void setGasStationId(Integer gasStationId) {
        this.gasStationId = gasStationId;
    }

    public Long getCarId() {
        return carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public String getTruckNo() {
        return truckNo;
    }

    public void setTruckNo(String truckNo) {
        this.truckNo = truckNo;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
