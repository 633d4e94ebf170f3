/*
 * Returns fuel price details as a list in data, with one ResponseBodyDto per entry.
 * ResponseBodyDto is a non-static inner class, so each entry needs an enclosing
 * OilMoneyDetailsResponseDto to be created, and every value it holds is a String.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

public class OilMoneyDetailsResponseDto extends ResponseDto {
    /**
     * Null until setData is called, which is a different state from an empty list.
     */
    private List<ResponseBodyDto> data;


    public List<ResponseBodyDto> getData() {
        return data;
    }

    public void setData(List<ResponseBodyDto> data) {
        this.data = data;
    }


    public class ResponseBodyDto implements Serializable{
        private String id;
        /**
         * The four gasMoney fields are all Strings, so comparing or combining them needs parsing
         * first. Nothing here checks that they agree with one another.
         */
        private String gasMoneyGuide;
        private String gasMoneyGun;
        private String gasMoneyCoupon;
        private String gasMoneyReal;
        /**
         * isPublish and isDelete are text, not booleans, so any flag test compares strings.
         */
        private String isPublish;
        private String isDelete;
        private String gasTypeName;
        private String skuCode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGasMoneyGuide() {
            return gasMoneyGuide;
        }

        public void setGasMoneyGuide(String gasMoneyGuide) {
            this.gasMoneyGuide = gasMoneyGuide;
        }

        public String getGasMoneyGun() {
            return gasMoneyGun;
        }

        public void setGasMoneyGun(String gasMoneyGun) {
            this.gasMoneyGun = gasMoneyGun;
        }

        public String getGasMoneyCoupon() {
            return gasMoneyCoupon;
        }

        public void setGasMoneyCoupon(String gasMoneyCoupon) {
            this.gasMoneyCoupon = gasMoneyCoupon;
        }

        public String getGasMoneyReal() {
            return gasMoneyReal;
        }

        public void setGasMoneyReal(String gasMoneyReal) {
            this.gasMoneyReal = gasMoneyReal;
        }

        public String getIsPublish() {
            return isPublish;
        }

        public void setIsPublish(String isPublish) {
            this.isPublish = isPublish;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getGasTypeName() {
            return gasTypeName;
        }

        public void setGasTypeName(String gasTypeName) {
            this.gasTypeName = gasTypeName;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        /**
         * gunNos holds the entry's gun numbers in a single String; this class does not fix a
         * separator. It is declared after the other accessors, which Java allows.
         */
        private String gunNos;

        public String getGunNos() {
            return gunNos;
        }

        public void setGunNos(String gunNos) {
            this.gunNos = gunNos;
        }
    }
}
