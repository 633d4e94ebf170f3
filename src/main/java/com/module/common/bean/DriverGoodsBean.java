/*
 * Describes one source of goods for a driver, with its fields set directly on a ResponseDto
 * subclass rather than inside a data wrapper: ids and agent contact fields, loading details, start
 * and end coordinates, a fare, and lists of goods, routes and vehicle demands. Vehicle type and
 * length demands share the CarDemand class and are told apart only by the list they sit in and by
 * its objType text. Both nested classes are non-static inner classes, so they are built as
 * bean.new CarDemand() and keep a reference to their DriverGoodsBean. No accessor validates,
 * converts or copies anything.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class DriverGoodsBean extends ResponseDto {

    private String url;

    private String lineShape;
    /**
     * 货源id；
     */
    private Long sourceOfGoodsId;
    /**
     * 代理商名称
     */
    private String agentName;
    /**
     * 货源编号
     */
    private String sourceOfGoodsNumber;
    /**
     * 代理商id
     */
    private String agentCustId;
    /**
     * 代理商联系人
     */
    private String contact;
    /**
     * 代理商联系手机
     */
    private String contactPhone;

    /**
     * Kept separately from agentName, and no code here keeps the two names in step, so each is
     * whatever was last set.
     */
    private String agentCustName;
    /**
     * 装货方式
     */
    private String loadingMethod;
    /**
     * 要求吨位
     */
    private String requireTonnage;
    /**
     * 装货时间
     */
    private String loadingTime;
    /**
     * 推荐类别
     */
    private String recommendation;

    /**
     * Each GoodsInfoEntity and CarDemand carries its own sourceOfGoodsId, and nothing checks that
     * it equals this bean's sourceOfGoodsId.
     */
    private List<GoodsInfoEntity> goodsInfos;

    private List<GoodsSourceRoute> sourceRoute;

    private List<CarDemand> carTypes;

    private List<CarDemand> carLengths;

    /**
     * days is text while numberOfCars is a nullable Integer; unboxing numberOfCars when it is null
     * throws NullPointerException.
     */
    private String days;

    private Integer numberOfCars;

    /**
     * BigDecimal keeps the fare exact, but equals also compares scale: 12.5 and 12.50 are unequal
     * by equals while compareTo returns 0, so compare fares with compareTo.
     */
    private BigDecimal fareFee;

    /**
     * Coordinates are held as strings in from/to pairs, so callers must parse them; a null or
     * non-numeric value makes Double.parseDouble throw.
     */
    private String fromPositionLongitude;

    private String fromPositionLatitude;

    private String toPositionLongitude;

    private String toPositionLatitude;

    public String getFromPositionLongitude() {
        return fromPositionLongitude;
    }

    public void setFromPositionLongitude(String fromPositionLongitude) {
        this.fromPositionLongitude = fromPositionLongitude;
    }

    public String getFromPositionLatitude() {
        return fromPositionLatitude;
    }

    public void setFromPositionLatitude(String fromPositionLatitude) {
        this.fromPositionLatitude = fromPositionLatitude;
    }

    public String getToPositionLongitude() {
        return toPositionLongitude;
    }

    public void setToPositionLongitude(String toPositionLongitude) {
        this.toPositionLongitude = toPositionLongitude;
    }

    public String getToPositionLatitude() {
        return toPositionLatitude;
    }

    public void setToPositionLatitude(String toPositionLatitude) {
        this.toPositionLatitude = toPositionLatitude;
    }

    public Long getSourceOfGoodsId() {
        return sourceOfGoodsId;
    }

    public void setSourceOfGoodsId(Long sourceOfGoodsId) {
        this.sourceOfGoodsId = sourceOfGoodsId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getSourceOfGoodsNumber() {
        return sourceOfGoodsNumber;
    }

    public void setSourceOfGoodsNumber(String sourceOfGoodsNumber) {
        this.sourceOfGoodsNumber = sourceOfGoodsNumber;
    }

    public String getAgentCustId() {
        return agentCustId;
    }

    public void setAgentCustId(String agentCustId) {
        this.agentCustId = agentCustId;
    }

    public String getAgentCustName() {
        return agentCustName;
    }

    public void setAgentCustName(String agentCustName) {
        this.agentCustName = agentCustName;
    }

    /**
     * loadingTime is text, not a date type, so ordering or comparing times needs parsing by the
     * caller.
     */
    public String getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(String loadingTime) {
        this.loadingTime = loadingTime;
    }

    public String getRequireTonnage() {
        return requireTonnage;
    }

    public void setRequireTonnage(String requireTonnage) {
        this.requireTonnage = requireTonnage;
    }

    public String getLoadingMethod() {
        return loadingMethod;
    }

    public void setLoadingMethod(String loadingMethod) {
        this.loadingMethod = loadingMethod;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public BigDecimal getFareFee() {
        return fareFee;
    }

    public void setFareFee(BigDecimal fareFee) {
        this.fareFee = fareFee;
    }

    public String getLineShape() {
        return lineShape;
    }

    public void setLineShape(String lineShape) {
        this.lineShape = lineShape;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public Integer getNumberOfCars() {
        return numberOfCars;
    }

    public void setNumberOfCars(Integer numberOfCars) {
        this.numberOfCars = numberOfCars;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    /**
     * Returns the stored list itself, so adding to it changes this bean; the result is null if the
     * list was never set.
     */
    public List<CarDemand> getCarTypes() {
        return carTypes;
    }

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list show here.
     */
    public void setCarTypes(List<CarDemand> carTypes) {
        this.carTypes = carTypes;
    }

    public List<CarDemand> getCarLengths() {
        return carLengths;
    }

    public void setCarLengths(List<CarDemand> carLengths) {
        this.carLengths = carLengths;
    }

    /**
     * Same sharing rule as the other list accessors: the returned list is the stored one, null
     * until setSourceRoute runs.
     */
    public List<GoodsSourceRoute> getSourceRoute() {
        return sourceRoute;
    }

    public void setSourceRoute(List<GoodsSourceRoute> routes) {
        this.sourceRoute = routes;
    }

    public List<GoodsInfoEntity> getGoodsInfos() {
        return goodsInfos;
    }

    public void setGoodsInfos(List<GoodsInfoEntity> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }

    /**
     * One vehicle demand as an objType/objValue text pair plus its goods source id; the same class
     * serves both carTypes and carLengths.
     */
    public class CarDemand implements Serializable {
        /**
         * 货源id；
         */
        private Long sourceOfGoodsId;

        private String objType;

        private String objValue;

        public Long getSourceOfGoodsId() {
            return sourceOfGoodsId;
        }

        public void setSourceOfGoodsId(Long sourceOfGoodsId) {
            this.sourceOfGoodsId = sourceOfGoodsId;
        }

        public String getObjType() {
            return objType;
        }

        public void setObjType(String objType) {
            this.objType = objType;
        }

        /**
         * Text whose reading depends on objType; no parsing happens here.
         */
        public String getObjValue() {
            return objValue;
        }

        public void setObjValue(String objValue) {
            this.objValue = objValue;
        }
    }

    /**
     * One goods line of this source. Weight, volume and quantity are BigDecimal while the outer
     * requireTonnage is text, so comparing them needs a parse first.
     */
    public class GoodsInfoEntity implements Serializable {

        /**
         * 货物信息id；
         */
        private Long goodsInfoId;
        /**
         * 货源id
         */
        private Long sourceOfGoodsId;
        /**
         * 货物类型名称
         */
        private String goodsTypeName;
        /**
         * 货物类型
         */
        private String goodsType;
        /**
         * 货物名称
         */
        private String goodsName;
        /**
         * 重量
         */
        private BigDecimal goodsWeight;
        /**
         * 体积
         */
        private BigDecimal goodsVolume;
        /**
         * 数量
         */
        private BigDecimal goodsQuantity;

        public Long getGoodsInfoId() {
            return goodsInfoId;
        }

        public void setGoodsInfoId(Long goodsInfoId) {
            this.goodsInfoId = goodsInfoId;
        }

        public Long getSourceOfGoodsId() {
            return sourceOfGoodsId;
        }

        public void setSourceOfGoodsId(Long sourceOfGoodsId) {
            this.sourceOfGoodsId = sourceOfGoodsId;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public void setGoodsTypeName(String goodsTypeName) {
            this.goodsTypeName = goodsTypeName;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        /**
         * Returned as stored and may be null, so summing weights across goodsInfos needs a null
         * check on each. With BigDecimal.add, 0.1 plus 0.2 gives exactly 0.3, where double
         * arithmetic gives 0.30000000000000004.
         */
        public BigDecimal getGoodsWeight() {
            return goodsWeight;
        }

        public void setGoodsWeight(BigDecimal goodsWeight) {
            this.goodsWeight = goodsWeight;
        }

        public BigDecimal getGoodsVolume() {
            return goodsVolume;
        }

        public void setGoodsVolume(BigDecimal goodsVolume) {
            this.goodsVolume = goodsVolume;
        }

        public BigDecimal getGoodsQuantity() {
            return goodsQuantity;
        }

        public void setGoodsQuantity(BigDecimal goodsQuantity) {
            this.goodsQuantity = goodsQuantity;
        }

    }
}
