/*
 * Holds one address entry of a frequently used route: a line id, a default flag, start and end
 * adcodes with their names, and a line name, as plain values behind getters and setters.
 */
package com.module.common.bean;

import java.io.Serializable;

/**
 * 常用路线内部地址
 */
public class DriverLinesAddress implements Serializable {
    /**
     * Boxed Long, null until set; unboxing it to a long while null throws NullPointerException.
     */
    private Long oftenUseLineId; //常用线路表id ,长整型
    /**
     * The default flag is a string, not a boolean; this class accepts any text and does not
     * interpret it.
     */
    private String isDefault; // 是否默认
    /**
     * Each adcode has a separate name field, and setting a code does not fill in its name.
     */
    private String fromAdcode; //起始点adcode
    private String toAdcode; //目标点adcode
    private String lineName; //路线名称
    private String fromAdname; //起点名字
    private String toAdname; //目标点名字

    public Long getOftenUseLineId() {
        return oftenUseLineId;
    }

    public void setOftenUseLineId(Long oftenUseLineId) {
        this.oftenUseLineId = oftenUseLineId;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getFromAdcode() {
        return fromAdcode;
    }

    public void setFromAdcode(String fromAdcode) {
        this.fromAdcode = fromAdcode;
    }

    public String getToAdcode() {
        return toAdcode;
    }

    public void setToAdcode(String toAdcode) {
        this.toAdcode = toAdcode;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getFromAdname() {
        return fromAdname;
    }

    public void setFromAdname(String fromAdname) {
        this.fromAdname = fromAdname;
    }

    public String getToAdname() {
        return toAdname;
    }

    public void setToAdname(String toAdname) {
        this.toAdname = toAdname;
    }
}
