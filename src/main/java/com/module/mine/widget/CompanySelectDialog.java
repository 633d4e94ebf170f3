/*
 * Shows a list of agent tree nodes and passes the last chosen node to OnButtonListener when the
 * right button is pressed; the left button just closes the dialog. The views are built in the
 * constructor and attached with setView, so setData can be called right after construction and
 * before show. The adapter is also stored in the AgentsDataRecord singleton so other code can
 * reach it. Each new dialog overwrites the adapter stored there.
 */
package com.module.mine.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.module.common.bean.TreeAgents;
import com.module.mine.R;
import com.module.mine.contract.AgentsItemClickListener;
import com.module.mine.widget.adapter.CompanySelectAdapter;

import java.util.List;

public class CompanySelectDialog extends AlertDialog {

    private Context mContext;
    private OnButtonListener onButtonListener;
    private TreeAgents treeAgent;


    public CompanySelectDialog(Context context, OnButtonListener onButtonListener) {
        super(context);
        this.mContext = context;
        this.onButtonListener = onButtonListener;

        View view = View.inflate(mContext, R.layout.dialog_company, null);
        Button btn_left = (Button) view.findViewById(R.id.btn_left);
        Button btn_right = (Button) view.findViewById(R.id.btn_right);


        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onButtonListener != null) {
                    // treeAgent stays null until the adapter reports a click through
                    // onClickAgentsId.
                    onButtonListener.onDetermine(treeAgent);
                }
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new CompanySelectAdapter(mContext, 1, new AgentsItemClickListener() {
            @Override
            public void onClickAgentsId(TreeAgents treeAgents) {
                treeAgent = treeAgents;
            }
        });
        // Overwrites any adapter a previous dialog stored in the shared record.
        AgentsDataRecord.getIntance().setAdapter(adapter);
        recyclerView.setAdapter(adapter);

        // setView places the layout inside the standard AlertDialog frame instead of replacing the
        // window content.
        setView(view);
    }


    public interface OnButtonListener {
        void onDetermine(TreeAgents treeAgents);
    }

    private CompanySelectAdapter adapter;
    private RecyclerView recyclerView;
    private List<TreeAgents> treeAgents;

    /**
     * Null or empty input leaves the adapter's previous rows in place but still scrolls to the
     * top.
     */
    public void setData(List<TreeAgents> treeAgents) {
        this.treeAgents = treeAgents;

        if (treeAgents != null && !treeAgents.isEmpty()) {
            adapter.setData(treeAgents);
        }
        recyclerView.scrollToPosition(0);
    }

}
