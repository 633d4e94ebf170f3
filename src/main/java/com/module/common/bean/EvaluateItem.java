/*
 * One selectable sub-item of an evaluation: a code that can only be set, a name, and a selected
 * flag that starts false and can be read and toggled.
 */
package com.module.common.bean;

import java.io.Serializable;

public class EvaluateItem implements Serializable {
    private String subitemCode;
    private String subitemName;
    private boolean selected;

    public void setSubitemCode(String subitemCode) {
        this.subitemCode = subitemCode;
    }

    public String getSubitemName() {
        return subitemName;
    }

    public void setSubitemName(String subitemName) {
        this.subitemName = subitemName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
