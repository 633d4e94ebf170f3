/*
 * Returns one fuel purchase record wrapped in a ResponseDto. The body holds card and order
 * identifiers, fuel type, volume, pay time, state and four money amounts. Money amounts are
 * nullable Integer wrappers and the rest are text or a Long id, all stored exactly as set with no
 * conversion or cross-checks. The body is a non-static inner class tied to the
 * ConsumptionDetailsResponseDto that created it.
 */
package com.module.common.bean;

import java.io.Serializable;

public class ConsumptionDetailsResponseDto extends ResponseDto {

    private ResponseBodyDto data;

    public ResponseBodyDto getData() {
        return data;
    }

    public void setData(ResponseBodyDto data) {
        this.data = data;
    }

    public class ResponseBodyDto implements Serializable {

        private String cardNum;

        private String gasTypeName;

        /**
         * Integer rather than int, so a missing amount stays null; unboxing a null amount, for
         * example in arithmetic, throws NullPointerException.
         */
        private Integer gasMoneySale;

        /**
         * 标准价
         */
        private Integer gasMoneyGun;

        private String orderNo;

        private String payTime;

        /**
         * Volume and payTime are text; nothing here parses them, so their format is whatever the
         * producer sent.
         */
        private String gasVolume;

        private Long id;

        /**
         * Nothing ties totalMoney to realMoney or to the two gas prices. Each setter stores its
         * value, null or negative included, so any difference must be computed by the caller after
         * null checks.
         */
        private Integer totalMoney;

        private Integer realMoney;

        private String state;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public String getGasTypeName() {
            return gasTypeName;
        }

        public void setGasTypeName(String gasTypeName) {
            this.gasTypeName = gasTypeName;
        }

        public Integer getGasMoneyGun() {
            return gasMoneyGun;
        }

        public void setGasMoneyGun(Integer gasMoneyGun) {
            this.gasMoneyGun = gasMoneyGun;
        }

        public Integer getGasMoneySale() {
            return gasMoneySale;
        }

        public void setGasMoneySale(Integer gasMoneySale) {
            this.gasMoneySale = gasMoneySale;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getGasVolume() {
            return gasVolume;
        }

        public void setGasVolume(String gasVolume) {
            this.gasVolume = gasVolume;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public Integer getRealMoney() {
            return realMoney;
        }

        public void setRealMoney(Integer realMoney) {
            this.realMoney = realMoney;
        }

        public Integer getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(Integer totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

    }

}
