package com.module.common.bean;

import java.io.Serializable;

/** Row of a choice list: the shown text, its selected mark and the object behind it. */
public class ItemBean implements Serializable {
    private String content;
    private boolean select;
    /**
     * Held as Object, so readers must cast; it must be serializable for the row to be written.
     */
    private Object item;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }
}
