/*
 * Shows the user's oil cards in a pull-to-refresh list and returns the tapped card to the caller.
 * Each refresh asks the presenter for the list under QUERY_OIL_CARD_LIST. onSuccess rebuilds mList
 * from the two card lists in the response, puts at most one heading row in front, skips cards
 * whose balance is empty or zero, and passes mList to the adapter. Item clicks index mList by
 * position, so mList and the adapter rows must stay in the same order. onFailure only stops the
 * refresh spinner.
 */
package com.module.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.common.base.AbsActivity;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ItemBaseBean;
import com.module.common.bean.OilCardListResponseDto;
import com.module.common.bean.OilDriverCard;
import com.module.common.interfaces.OnScrollListener;
import com.module.common.widget.AutoSwipeRefreshLayout;
import com.module.common.widget.SpacesItemDecoration;
import com.module.mine.R;
import com.module.mine.contract.OilCardContract;
import com.module.mine.presenter.OilCardPresenterImpl;
import com.module.mine.ui.adapter.OilCardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择油卡
 */
@Route(path = "/mine/SelectOilCardActivity")
public class SelectOilCardActivity extends AbsActivity<OilCardContract.IPresenter>
        implements OilCardContract.IView {

    private AutoSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    /**
     * Mixed rows: heading items that carry only a subtitle, and card items that carry an
     * OilDriverCard.
     */
    private List<ItemBaseBean> mList;
    private OilCardAdapter adapter;
    private Resources mRes;
    private Long[] balanceIds = new Long[2];
    private String str_personall_card;//自主油卡
    private String str_company_card;//公司油卡

    private final String QUERY_OIL_CARD_LIST = "QUERY_OIL_CARD_LIST";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_card_list;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_oil_card);

        swipeRefresh = (AutoSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        swipeRefresh.setOnRefreshListener(onScrollListener);
    }

    @Override
    protected void initData() {
        mRes = getResources();
        str_personall_card = mRes.getString(R.string.label_personall_card);
        str_company_card = mRes.getString(R.string.label_company_card);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        mList = new ArrayList<>();
        adapter = new OilCardAdapter(mContext, 1);
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);

        // mPresenter must exist before any refresh reaches onScrollListener.onRefresh, which calls
        // it.
        mPresenter = new OilCardPresenterImpl<>(this);
        swipeRefresh.autoRefresh();
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_OIL_CARD_LIST:
                // The spinner is stopped on every reply, even one that yields no rows.
                swipeRefresh.setRefreshing(false);
                // Cleared before the null checks, so a reply with no response or no data object
                // leaves the list empty rather than stale.
                mList.clear();
                OilCardListResponseDto responseDto = (OilCardListResponseDto) baseBean.getData();
                if (responseDto != null) {
                    OilCardListResponseDto.OilDriverCardRes dataObject = responseDto.getData();
                    if (dataObject != null) {
                        List<OilDriverCard> oilAgentDefaultRes = dataObject.getOilAgentDefaultRes();
                        List<OilDriverCard> oilAgentRes = dataObject.getOilAgentRes();
                        // Makes sure both lists share a single company-card heading instead of
                        // adding one each.
                        boolean hasSubtitle = false;//是否已添加公司油卡标题，默认false
                        if (oilAgentDefaultRes != null && !oilAgentDefaultRes.isEmpty()) {
                            hasSubtitle = true;
                            // A heading row has a subtitle and no data object.
                            ItemBaseBean<OilDriverCard> item = new ItemBaseBean<>();
                            item.setSubtitle(str_company_card);//公司油卡
                            mList.add(item);
                            for (OilDriverCard card : oilAgentDefaultRes) {
                                // The balance string is parsed as a double and the card is skipped
                                // when it is empty or equal to 0.0. For example, "0.00" parses to
                                // 0.0 and is skipped, while "12.5" is kept.
                                if (TextUtils.isEmpty(card.getBalance()) || Double.valueOf(card.getBalance()) == 0.0) {
                                    continue;
                                }
                                // Reuses the local variable for each card row; the heading item is
                                // already in mList.
                                item = new ItemBaseBean<>();
                                // Both loops tag their cards with type 2, so every card row in
                                // this list is marked as a company card.
                                card.setOilType(2);//2公司油卡
                                item.setData(card);
                                mList.add(item);
                            }
                        }
                        if (oilAgentRes != null && !oilAgentRes.isEmpty()) {
                            // If the default list was empty, for example, and oilAgentRes has
                            // three cards, the heading is added here, followed by whichever of the
                            // three have a non-zero balance.
                            if (!hasSubtitle) {
                                ItemBaseBean<OilDriverCard> item = new ItemBaseBean<>();
                                item.setSubtitle(str_company_card);//公司油卡
                                mList.add(item);
                            }
                            for (OilDriverCard card : oilAgentRes) {
                                if (TextUtils.isEmpty(card.getBalance()) || Double.valueOf(card.getBalance()) == 0.0) {
                                    continue;
                                }
                                ItemBaseBean<OilDriverCard> item = new ItemBaseBean<>();
                                card.setOilType(2);//2公司油卡
                                item.setData(card);
                                mList.add(item);
                            }
                        }
                    }
                }
                // The adapter gets the same list object that onItemClick later reads by position.
                adapter.setData(mList);
                break;
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_OIL_CARD_LIST:
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    //刷新与加载更多
    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onRefresh() {
            // Every pull-to-refresh reloads the whole list, and onLoadMore is empty, so there is
            // no paging.
            mPresenter.queryOilCardList(QUERY_OIL_CARD_LIST);
        }

        @Override
        public void onLoadMore() {

        }
    };

    private BaseRvAdapter.ItemClickListener onItemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Indexes mList directly, which relies on each adapter row matching the mList entry at
            // the same position.
            ItemBaseBean<OilDriverCard> bean = mList.get(position);
            OilDriverCard oilCard = bean.getData();
            Intent intent = new Intent();
            // Returned under the "oilDriverCard" key with RESULT_OK, and the activity then closes.
            intent.putExtra("oilDriverCard", oilCard);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }

        @Override
        public void onItemSubViewClick(View view, int position) {

        }
    };
}
