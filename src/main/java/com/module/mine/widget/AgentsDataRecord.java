/*
 * Holds one process-wide instance, created eagerly when the class loads, that carries a selected
 * agent tree node and a company-selection adapter between components. Callers reach it only
 * through getIntance because the constructor is private.
 */
package com.module.mine.widget;

import com.module.common.bean.TreeAgents;
import com.module.mine.widget.adapter.CompanySelectAdapter;

public class AgentsDataRecord {

    private TreeAgents treeAgent;
    private CompanySelectAdapter adapter;

    private AgentsDataRecord() {
    }

    public TreeAgents getTreeAgent() {
        return treeAgent;
    }

    public void setTreeAgent(TreeAgents treeAgent) {
        this.treeAgent = treeAgent;
    }

    public CompanySelectAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CompanySelectAdapter adapter) {
        this.adapter = adapter;
    }

    public static AgentsDataRecord getIntance() {
        return instance;
    }

    private final static AgentsDataRecord instance = new AgentsDataRecord();
}
