/*
 * Holds the reply to a fuel purchase: the response wraps one OilFillingResponseBodyDto in data,
 * and that body holds an OilOrderBalanceVo. Both nested types are non-static inner classes, so
 * each instance is tied to an enclosing instance and must be created from one, for example
 * response.new OilFillingResponseBodyDto(). The body keeps every value as a String, amounts and
 * volume included. It has camelCase and snake_case fields side by side.
 */
package com.module.common.bean;

import java.io.Serializable;

public class OilFillingResponseDto extends ResponseDto{
    /**
     * Null until setData is called. The getter returns the stored body itself, so edits made
     * through it change this response.
     */
    private OilFillingResponseBodyDto data;

    public OilFillingResponseBodyDto getData() {
        return data;
    }

    public void setData(OilFillingResponseBodyDto data) {
        this.data = data;
    }

    /**
     * Implements Serializable itself; as an inner class it also keeps an implicit reference to its
     * enclosing OilFillingResponseDto.
     */
    public class OilFillingResponseBodyDto implements Serializable{

        private String payTime;
        /**
         * payCardNo, cardNum and card_no are three separate fields with separate values, so
         * setting one never fills another.
         */
        private String payCardNo;
        private String cardNum;
        private String card_no;
        /**
         * orderNo and order_no are distinct fields; the accessors below read and write orderNo
         * only.
         */
        private String orderNo;
        private String order_no;
        private  String userId;
        private String unique_str;
        private  String audio_url;
        /**
         * realMoney, discountMoney and gasVolume are Strings, unlike the Integer money and Double
         * gasVolume of OilFillingRequestDto, so any arithmetic needs the caller to parse them
         * first.
         */
        private String realMoney;
        private String discountMoney;
        private String gasVolume;
        private String gasStationName;
        private String gasType;
        private String gasTypeName;
        private String gunNo;
        private String lng;
        private String lat;
        private String fuel_no;
        private String resUrl;
        private String truck_no; //车牌号
        private String car_no;
        private String money;
        private String id;
        private OilOrderBalanceVo oilOrderBalanceVo;

        /**
         * Nested one level deeper, so an instance needs an enclosing body, which in turn needs a
         * response. Amounts and ids are Long here rather than the Strings used in the body.
         */
        public class OilOrderBalanceVo implements Serializable{
             private Long agentId;//代理商
             private Long agentStaffId;//经纪人
             private Long acctBalanceId;
             private Long acctBalanceIdPayBack;
             private Long payedAmount;//钱
             private Long payedAmountBack;
             private Long acctBalance;
             private Long acctBalancePayBack;
             private Long gasChannelId;//加油渠道id
             private Long receiverAcctBalanceId;
             private Long receiverAcctBalanceIdPayBack;
             /**
              * type and isScanCode are Strings, so their codes are compared as text, not as
              * numbers.
              */
             private String type;  //加油类型
             private Long tableId;
             private String table;
             private String isScanCode;//是否获取二维码  0 获取 1不获取
             private Long sysUserId;

        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getResUrl() {
            return resUrl;
        }

        public void setResUrl(String resUrl) {
            this.resUrl = resUrl;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public String getRefuel_img_url() {
            return refuel_img_url;
        }

        public void setRefuel_img_url(String refuel_img_url) {
            this.refuel_img_url = refuel_img_url;
        }

        /**
         * Declared after the accessors that use it. Java resolves fields across the whole class
         * body, so this order has no effect.
         */
        private String refuel_img_url;

        private String si_id;

        public String getUnique_str() {
            return unique_str;
        }

        public void setUnique_str(String unique_str) {
            this.unique_str = unique_str;
        }

        public String getRealMoney() {
            return realMoney;
        }

        public void setRealMoney(String realMoney) {
            this.realMoney = realMoney;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(String discountMoney) {
            this.discountMoney = discountMoney;
        }

        public String getGasVolume() {
            return gasVolume;
        }

        public void setGasVolume(String gasVolume) {
            this.gasVolume = gasVolume;
        }

        public String getGasStationName() {
            return gasStationName;
        }

        public void setGasStationName(String gasStationName) {
            this.gasStationName = gasStationName;
        }

        public String getGasType() {
            return gasType;
        }

        public void setGasType(String gasType) {
            this.gasType = gasType;
        }

        public String getGasTypeName() {
            return gasTypeName;
        }

        public void setGasTypeName(String gasTypeName) {
            this.gasTypeName = gasTypeName;
        }

        public String getGunNo() {
            return gunNo;
        }

        public void setGunNo(String gunNo) {
            this.gunNo = gunNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPayCardNo() {
            return payCardNo;
        }

        public void setPayCardNo(String payCardNo) {
            this.payCardNo = payCardNo;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }
    }
}
