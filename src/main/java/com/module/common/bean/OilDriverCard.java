/*
 * Describes one oil-card holder: the agent and parent agent, the car and fleet, a balance string,
 * an oilType code and its list of OilCard entries. It appears singly and in lists inside
 * OilCardListResponseDto, and in the flat list of OilCardResponseDto. Apart from toString, which
 * prints every field, it only stores values.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @类名: OilDriverCard
 * @包名: com.module.common.bean
 */

public class OilDriverCard implements Serializable {
    private String agentId; // 委托人id
    private String agentSname; // 委托人 昵称
    private String agentName; // 委托人名称
    private String parentAgentId; // 父级委托人id
    private String parentAgentSname; // 父级委托人简称
    private String parentAgentName; // 父级委托人名称
    /**
     * agentCarId and carId are strings here, whereas OilCardRequestDto sends agentCarId as a Long.
     * Passing one into the other needs Long.valueOf, which throws NumberFormatException on
     * non-numeric text.
     */
    private String agentCarId; // 司机车辆关系表id
    private String carId; // 车辆id
    private String carNumber; // 车牌号
    private String fleetName; // 车队名称
    private String balance; // 余额
    /**
     * A boxed Integer. A null oilType unboxed in, e.g., switch (card.getOilType()) throws
     * NullPointerException, and values other than 1, 2 or 3 match none of the noted cases.
     */
    private Integer oilType; // 如果为1,则显示柴油和汽油两个tab，2:只有柴油,3:只有汽油

    /**
     * Here OilCard resolves to a type in this package, not the OilCard nested inside
     * HomePageOrderResponseDto.ResponseBodyDto, which would need qualifying.
     */
    private List<OilCard> list;

    public List<OilCard> getList() {
        return list;
    }

    public void setList(List<OilCard> list) {
        this.list = list;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getAgentSname() {
        return agentSname;
    }

    public void setAgentSname(String agentSname) {
        this.agentSname = agentSname;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getParentAgentId() {
        return parentAgentId;
    }

    public void setParentAgentId(String parentAgentId) {
        this.parentAgentId = parentAgentId;
    }

    public String getParentAgentSname() {
        return parentAgentSname;
    }

    public void setParentAgentSname(String parentAgentSname) {
        this.parentAgentSname = parentAgentSname;
    }

    public String getParentAgentName() {
        return parentAgentName;
    }

    public void setParentAgentName(String parentAgentName) {
        this.parentAgentName = parentAgentName;
    }

    public String getAgentCarId() {
        return agentCarId;
    }

    public void setAgentCarId(String agentCarId) {
        this.agentCarId = agentCarId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getFleetName() {
        return fleetName;
    }

    public void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public Integer getOilType() {
        return oilType;
    }

    public void setOilType(Integer oilType) {
        this.oilType = oilType;
    }

    /**
     * Builds a one-line dump with string fields in single quotes and oilType and list unquoted.
     * Null fields print as null, and list prints through each element's own toString. For example,
     * agentId "A1", oilType 2 and no list give OilDriverCard{agentId='A1', ..., oilType=2,
     * list=null}.
     */
    @Override
    public String toString() {
        return "OilDriverCard{" +
                "agentId='" + agentId + '\'' +
                ", agentSname='" + agentSname + '\'' +
                ", agentName='" + agentName + '\'' +
                ", parentAgentId='" + parentAgentId + '\'' +
                ", parentAgentSname='" + parentAgentSname + '\'' +
                ", parentAgentName='" + parentAgentName + '\'' +
                ", agentCarId='" + agentCarId + '\'' +
                ", carId='" + carId + '\'' +
                ", carNumber='" + carNumber + '\'' +
                ", fleetName='" + fleetName + '\'' +
                ", balance='" + balance + '\'' +
                ", oilType=" + oilType +
                ", list=" + list +
                '}';
    }
}
