/*
 * Despite the Req suffix it extends ResponseDto and is read as a reply: source holds the release
 * fields, goods and goodsInfos both hold GoodsInfo lists, routes holds GoodsSourceRoute entries
 * and carDemad holds type and value pairs. The nested ReleaseSource, GoodsInfo and CarDemad are
 * inner (non-static) classes, so each instance is bound to an enclosing GoodsSourceReq.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

/** Details of a goods source. */
public class GoodsSourceReq extends ResponseDto {
    private ReleaseSource source;
    /**
     * Two fields of the same type; only goodsInfos has a setter, so a caller can replace that list
     * but not goods.
     */
    private List<GoodsInfo> goods;
    private List<GoodsInfo> goodsInfos;
    private List<GoodsSourceRoute> routes;
    /**
     * Each entry is a bare pair of objType and objValue strings; nothing here limits which types
     * occur or how often.
     */
    private List<CarDemad> carDemad;

    public ReleaseSource getSource() {
        return source;
    }

    public List<GoodsInfo> getGoods() {
        return goods;
    }

    public List<GoodsInfo> getGoodsInfos() {
        return goodsInfos;
    }

    public void setGoodsInfos(List<GoodsInfo> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }

    public List<GoodsSourceRoute> getRoutes() {
        return routes;
    }

    public List<CarDemad> getCarDemad() {
        return carDemad;
    }

    public class ReleaseSource implements Serializable {
        private String sourceOfGoodsNumber;
        private String remark;
        private String thirdApp;
        private String receiptName;
        private String receiver;
        private String receiverPhone;
        private String receiveAddress;
        private String companyName;
        private String contact;
        private String contactPhone;
        private String loadingTime;
        /**
         * Hour and minute limits are separate strings, so a limit of 2 h 30 min is held as "2" and
         * "30", and turning them into one duration needs parsing both.
         */
        private String timeLimitHour;
        private String timeLimitMin;

        public String getSourceOfGoodsNumber() {
            return sourceOfGoodsNumber;
        }

        public String getRemark() {
            return remark;
        }

        public String getThirdApp() {
            return thirdApp;
        }

        public String getReceiptName() {
            return receiptName;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getContact() {
            return contact;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getLoadingTime() {
            return loadingTime;
        }

        public String getTimeLimitHour() {
            return timeLimitHour;
        }

        public String getTimeLimitMin() {
            return timeLimitMin;
        }
    }

    public class GoodsInfo implements Serializable {
        private String goodsName;
        private String goodsTypeName;
        /**
         * Weight and volume are text with no unit field, so any unit or number format is whatever
         * the reply put in the string.
         */
        private String goodsWeight;
        private String goodsVolume;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public String getGoodsWeight() {
            return goodsWeight;
        }

        public String getGoodsVolume() {
            return goodsVolume;
        }
    }

    public class CarDemad implements Serializable {
        private String objType;
        private String objValue;

        public String getObjType() {
            return objType;
        }

        public String getObjValue() {
            return objValue;
        }
    }
}
