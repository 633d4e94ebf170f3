package com.module.common.bean;

import java.io.Serializable;

/** Item wrapper for lists: a subtitle, the item, a selected mark and a max count. */
public class ItemBaseBean<T> implements Serializable {
    private String subtitle;
    /**
     * Serializing this bean also writes data, so T must be serializable or writing fails with
     * NotSerializableException.
     */
    private T data;
    /**
     * Defaults to false until setSelect is called.
     */
    private boolean select;
    /** How many items may be chosen; a group made without setMax (GoodsFragment's lines) is single choice. */
    private int max = 1;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getMax() {
        return max;
    }

    /**
     * Accepts any value, including 0 or negative; nothing here checks it.
     */
    public void setMax(int max) {
        this.max = max;
    }
}
