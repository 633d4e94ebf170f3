/*
 * One company in a nested tree of companies. children holds the companies below it, and the select
 * and show flags have setters so code can track which nodes are chosen and shown.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

/** A company in the agents tree. */
public class TreeAgents implements Serializable {
    private String agentId;
    private String agentName;
    /**
     * couldLogin comes only from the reply, since it has no setter.
     */
    private boolean couldLogin;
    private boolean select;
    private boolean show;
    private List<TreeAgents> children;

    public String getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public boolean isCouldLogin() {
        return couldLogin;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<TreeAgents> getChildren() {
        return children;
    }
}
