/*
 * A callback that reports which TreeAgents entry was picked.
 */
package com.module.mine.contract;

import com.module.common.bean.TreeAgents;

public interface AgentsItemClickListener {

    void onClickAgentsId(TreeAgents treeAgents);
}
