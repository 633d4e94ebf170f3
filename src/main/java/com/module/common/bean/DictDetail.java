/*
 * Holds one entry as three text values, an id, a name and a code. Unlike the response classes
 * beside it, it extends no other class and implements Serializable directly. It has no equals or
 * hashCode, so two entries with equal fields still compare by identity.
 */
package com.module.common.bean;

import java.io.Serializable;

public class DictDetail implements Serializable {

    private String dictDetailId;
    private String dictDetailName;
    private String dictDetailCode;

    public String getDictDetailId() {
        return dictDetailId;
    }

    public void setDictDetailId(String dictDetailId) {
        this.dictDetailId = dictDetailId;
    }

    public String getDictDetailName() {
        return dictDetailName;
    }

    public void setDictDetailName(String dictDetailName) {
        this.dictDetailName = dictDetailName;
    }

    public String getDictDetailCode() {
        return dictDetailCode;
    }

    public void setDictDetailCode(String dictDetailCode) {
        this.dictDetailCode = dictDetailCode;
    }

}
