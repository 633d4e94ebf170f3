package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

/** Details of a goods source. */
public class GoodsSourceReq extends ResponseDto {
    private ReleaseSource source;
    private List<GoodsInfo> goods;
    private List<GoodsInfo> goodsInfos;
    private List<GoodsSourceRoute> routes;
    private List<CarDemad> carDemad;

    public ReleaseSource getSource() {
        return source;
    }

    public void setSource(ReleaseSource source) {
        this.source = source;
    }

    public List<GoodsInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsInfo> goods) {
        this.goods = goods;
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

    public void setRoutes(List<GoodsSourceRoute> routes) {
        this.routes = routes;
    }

    public List<CarDemad> getCarDemad() {
        return carDemad;
    }

    public void setCarDemad(List<CarDemad> carDemad) {
        this.carDemad = carDemad;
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
        private String timeLimitHour;
        private String timeLimitMin;

        public String getSourceOfGoodsNumber() {
            return sourceOfGoodsNumber;
        }

        public void setSourceOfGoodsNumber(String sourceOfGoodsNumber) {
            this.sourceOfGoodsNumber = sourceOfGoodsNumber;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getThirdApp() {
            return thirdApp;
        }

        public void setThirdApp(String thirdApp) {
            this.thirdApp = thirdApp;
        }

        public String getReceiptName() {
            return receiptName;
        }

        public void setReceiptName(String receiptName) {
            this.receiptName = receiptName;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public void setReceiveAddress(String receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getLoadingTime() {
            return loadingTime;
        }

        public void setLoadingTime(String loadingTime) {
            this.loadingTime = loadingTime;
        }

        public String getTimeLimitHour() {
            return timeLimitHour;
        }

        public void setTimeLimitHour(String timeLimitHour) {
            this.timeLimitHour = timeLimitHour;
        }

        public String getTimeLimitMin() {
            return timeLimitMin;
        }

        public void setTimeLimitMin(String timeLimitMin) {
            this.timeLimitMin = timeLimitMin;
        }
    }

    public class GoodsInfo implements Serializable {
        private String goodsName;
        private String goodsTypeName;
        private String goodsWeight;
        private String goodsVolume;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public void setGoodsTypeName(String goodsTypeName) {
            this.goodsTypeName = goodsTypeName;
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
    }

    public class CarDemad implements Serializable {
        private String objType;
        private String objValue;

        public String getObjType() {
            return objType;
        }

        public void setObjType(String objType) {
            this.objType = objType;
        }

        public String getObjValue() {
            return objValue;
        }

        public void setObjValue(String objValue) {
            this.objValue = objValue;
        }
    }
}
