/*
 * Renders a company tree up to three tiers deep, where each tier is a CompanySelectAdapter whose
 * rows hold a nested list for the next tier. Tier 1 rows nest a vertical list of tier 2 rows, tier
 * 2 rows nest a two-column grid of tier 3 rows, and tier 3 rows are plain leaves. Each item
 * expands through its own show flag. Selection is shared across all tiers through the
 * AgentsDataRecord singleton, which keeps the selected TreeAgents and an adapter to redraw.
 */
package com.module.mine.widget.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.TreeAgents;
import com.module.common.utils.ToastUtils;
import com.module.mine.R;
import com.module.mine.contract.AgentsItemClickListener;
import com.module.mine.widget.AgentsDataRecord;

public class CompanySelectAdapter extends BaseRvAdapter<TreeAgents> {

    /**
     * Depth of this adapter. A value of 3 picks the leaf layout and leaf bindings, and nested
     * adapters are built with this value plus one.
     */
    private int tierNumber;
    /**
     * Passed unchanged to every nested adapter, so a tap at any depth reaches the same listener.
     */
    private AgentsItemClickListener agentsItemClickListener;
    public CompanySelectAdapter(Context context, int tierNumber, AgentsItemClickListener itemClickListener) {
        super(context);
        this.tierNumber = tierNumber;
        this.agentsItemClickListener = itemClickListener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The leaf layout is read only for tv_company by the holder.
        if (tierNumber != 3) {
            return new CompanyHolder(mInflater.inflate(R.layout.item_select_company, viewGroup, false));
        } else {
            return new CompanyHolder(mInflater.inflate(R.layout.item_company_child, viewGroup, false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.bindData(mDatas.get(i), i);
    }

    private class CompanyHolder extends ViewHolder<TreeAgents> {
        private TextView tv_company;
        private RelativeLayout company_item_layout;
        private ImageView  unfold_img;
        private RecyclerView recycler_view;
        private CompanySelectAdapter adapter;
        public CompanyHolder(View itemView) {
            super(itemView);
            if (tierNumber == 1) {
                tv_company = itemView.findViewById(R.id.tv_company);
                company_item_layout = itemView.findViewById(R.id.company_item_layout);
                unfold_img = itemView.findViewById(R.id.unfold_img);
                recycler_view = itemView.findViewById(R.id.recycler_view);
                // Each tier 1 holder builds its own nested adapter once, and every bind refills
                // that adapter with the bound item's children.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                recycler_view.setLayoutManager(layoutManager);
                adapter = new CompanySelectAdapter(mContext, tierNumber +1, agentsItemClickListener);
                recycler_view.setAdapter(adapter);
            } else if (tierNumber == 2) {
                tv_company = itemView.findViewById(R.id.tv_company);
                company_item_layout = itemView.findViewById(R.id.company_item_layout);
                unfold_img = itemView.findViewById(R.id.unfold_img);
                recycler_view = itemView.findViewById(R.id.recycler_view);
                // Tier 3 leaves are laid out two per row.
                GridLayoutManager layoutManager = new GridLayoutManager(mContext,2);
                recycler_view.setLayoutManager(layoutManager);
                adapter = new CompanySelectAdapter(mContext, tierNumber +1, agentsItemClickListener);
                recycler_view.setAdapter(adapter);
            } else {
                tv_company = itemView.findViewById(R.id.tv_company);
            }
        }
        @Override
        public void bindData(TreeAgents data, int position) {
            //子机构不展开
                if (tierNumber != 3) {
                    if (data.getChildren() != null && !data.getChildren().isEmpty()) {
                        adapter.setData(data.getChildren());
                    }
                    tv_company.setText(data.getAgentName());
                    company_item_layout.setSelected(data.isSelect());
                    // The nested list follows the item's show flag, which the arrow toggles below.
                    if(data.isShow()){
                        recycler_view.setVisibility(View.VISIBLE);
                    }else {
                        recycler_view.setVisibility(View.GONE);
                    }
                    // The arrow is shown only when the item has children to unfold.
                    if (data == null || data.getChildren() == null || data.getChildren().isEmpty()) {
                        unfold_img.setVisibility(View.GONE);
                    } else {
                        unfold_img.setVisibility(View.VISIBLE);
                    }
                    unfold_img.setSelected(data.isShow());
                    unfold_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flipping the flag and redrawing this adapter rebinds the row, which
                            // then shows or hides the nested list and updates the arrow's selected
                            // state.
                            data.setShow(!data.isShow());
                            notifyDataSetChanged();
                        }
                    });
                    openListener(data, company_item_layout, position);
                }else {
                    tv_company.setText(data.getAgentName());
                    tv_company.setSelected(data.isSelect());
                    openListener(data, tv_company, position);
                }



        }
    }

    //item点击
    private void openListener(final TreeAgents data, View selectLayout, final int position){
        // An item that cannot log in only gets a toast. Otherwise the recorded agent is
        // unselected, this item is marked and recorded, and the adapter kept by AgentsDataRecord
        // is redrawn so that a highlight in another tier or branch also clears. The listener then
        // receives the item.
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!data.isCouldLogin()){
                    ToastUtils.show(mContext,"暂未授权");
                }else{
                    // The nested adapters share no data list, so the old selection has to be
                    // cleared through the record itself.
                    if (AgentsDataRecord.getIntance().getTreeAgent() != null) {
                        AgentsDataRecord.getIntance().getTreeAgent().setSelect(false);
                    }
                    data.setSelect(true);
                    AgentsDataRecord.getIntance().setTreeAgent(data);
                    AgentsDataRecord.getIntance().getAdapter().notifyDataSetChanged();
                    if(agentsItemClickListener != null){
                        agentsItemClickListener.onClickAgentsId(data);
                    }
                }

            }
        });
    }
}
