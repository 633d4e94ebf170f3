/*
 * Each presenter call carries a tag string, and onSuccess and onFailure switch on the tag that
 * comes back, so the tag decides how a response is handled. A list response is rebuilt into mList
 * (heading rows followed by card rows) for the adapter. defaultCards remembers the default cards
 * so that a long press and the confirm dialog can choose between setting and cancelling. Showing a
 * transfer code starts a handler loop that asks about that code every 3 seconds. The loop stops
 * when a poll succeeds, when the code dialog is closed or when the activity is destroyed. Results
 * of the scan and transfer screens arrive in onActivityResult.
 */
package com.module.mine.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.AbsActivity;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ItemBaseBean;
import com.module.common.bean.OilCardListResponseDto;
import com.module.common.bean.OilDriverCard;
import com.module.common.bean.QRCodeResponseDto;
import com.module.common.interfaces.OnOperationListener;
import com.module.common.interfaces.OnScrollListener;
import com.module.common.utils.ToastUtils;
import com.module.common.widget.AutoSwipeRefreshLayout;
import com.module.common.widget.SpacesItemDecoration;
import com.module.common.widget.TitleBar;
import com.module.mine.R;
import com.module.mine.contract.OilCardContract;
import com.module.mine.presenter.OilCardPresenterImpl;
import com.module.mine.ui.adapter.OilCardAdapter;
import com.module.mine.widget.CommonDialog;
import com.module.mine.widget.PictureDialog;
import com.tordator.zxinglib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的油卡
 * The driver's cards (personal, company with the default ones first, fleet) and their totals. A
 * card opens its records; a long press on a company card sets or cancels it as the default; the
 * scan icon scans another driver's transfer code to transfer oil from that card; the title action
 * shows this driver's transfer code and polls until a transfer to it has arrived.
 */
@Route(path = "/mine/OilCardListActivity")
public class OilCardListActivity extends AbsActivity<OilCardContract.IPresenter> implements OilCardContract.IView {

    /**
     * Request codes that onActivityResult uses to tell the scan result from the return of the
     * transfer screen.
     */
    private static final int REQUEST_SCAN = 1;
    private static final int REQUEST_TRANSFER = 2;
    private static final long POLL_INTERVAL = 3000;

    /**
     * Tags passed to the presenter; onSuccess and onFailure compare getThreadId() against them.
     */
    private final String QUERY_OIL_CARD_LIST = "QUERY_OIL_CARD_LIST";
    private final String SET_DEFAULT_FUEL_CARD = "SET_DEFAULT_FUEL_CARD";
    private final String GENERATE_TRANSFER_QRCODE = "GENERATE_TRANSFER_QRCODE";
    private final String QUERY_TRANSFER_RESULT = "QUERY_TRANSFER_RESULT";

    private AutoSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private View ll_total;
    private TextView tv_card_count;
    private TextView tv_sum_balance;
    private List<ItemBaseBean> mList;
    private OilCardAdapter adapter;
    /**
     * Holds the same card objects that make up the default rows in mList, so contains finds a
     * long-pressed default row.
     */
    private List<OilDriverCard> defaultCards = new ArrayList<>();   //默认油卡
    /**
     * Set by a long press or by a row's sub-view click, and read by the dialog listener and
     * onActivityResult. The later of the two overwrites the earlier.
     */
    private OilDriverCard selectedCard;                              //设默认或转出的油卡

    private CommonDialog defaultCardDialog;
    private PictureDialog pictureDialog;
    /**
     * The code being polled. A refresh replaces it, and later polls ask about the new code.
     */
    private String qrcode;                                           //当前展示的转油码
    /**
     * Created while the activity is constructed, so posts run on the main thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_card_list;
    }

    @Override
    protected void initView() {
        // Only asks for a code. The dialog opens when the GENERATE_TRANSFER_QRCODE response
        // arrives.
        setTitleBar(R.string.title_oil_card, new TitleBar.TextAction(getString(R.string.btn_transfer_code),
                ContextCompat.getColor(this, R.color.color_main)) {
            @Override
            public void performAction(View view) {
                mPresenter.generateOilTransferQRCode(GENERATE_TRANSFER_QRCODE);
            }
        });
        swipeRefresh = findViewById(R.id.swipeRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        ll_total = findViewById(R.id.ll_total);
        tv_card_count = findViewById(R.id.tv_card_count);
        tv_sum_balance = findViewById(R.id.tv_sum_balance);
        ll_total.setVisibility(View.VISIBLE);
        swipeRefresh.setOnRefreshListener(onScrollListener);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 20 px above every row except the first.
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        mList = new ArrayList<>();
        adapter = new OilCardAdapter(mContext);
        adapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
        // The adapter reports clicks only; a long press on a card row asks to set its default.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Set on attach and cleared on detach because rows are recycled. The long-press
                // listener looks up the position at press time.
                view.setOnLongClickListener(onLongClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnLongClickListener(null);
            }
        });

        // One dialog is reused, and each long press sets its text.
        defaultCardDialog = new CommonDialog.Builder(mContext)
                .setLeftId(R.string.btn_cancel)
                .setRightId(R.string.btn_determine)
                .setOnOperationListener(onOperationListener)
                .create();
        // Must come before autoRefresh, which calls onRefresh at once, and onRefresh uses
        // mPresenter.
        mPresenter = new OilCardPresenterImpl<>(this);
        // Shows the spinner and runs the first list load.
        swipeRefresh.autoRefresh();
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_OIL_CARD_LIST:
                // Both lists are cleared before the rebuild. A response without data therefore
                // shows an empty list with no defaults, while the count and balance texts keep
                // their old values.
                swipeRefresh.setRefreshing(false);
                mList.clear();
                defaultCards.clear();
                OilCardListResponseDto responseDto = (OilCardListResponseDto) baseBean.getData();
                OilCardListResponseDto.OilDriverCardRes data = responseDto == null ? null : responseDto.getData();
                if (data != null) {
                    tv_card_count.setText(data.getCardCount());
                    tv_sum_balance.setText(data.getSumBalance());
                    Resources res = getResources();
                    if (data.getOilDriverRes() != null) {
                        // The single personal card is wrapped in a list and marked kind 1.
                        addCards(res.getString(R.string.label_personall_card), listOf(data.getOilDriverRes()), 1);
                    }
                    if (data.getOilAgentDefaultRes() != null) {
                        defaultCards.addAll(data.getOilAgentDefaultRes());
                    }
                    // Default cards come before the other company cards, and both are kind 2.
                    // addCards skips a null or empty list, so a missing section gets no heading.
                    addCards(res.getString(R.string.label_default_card), data.getOilAgentDefaultRes(), 2);
                    addCards(res.getString(R.string.label_company_card), data.getOilAgentRes(), 2);
                    addCards(res.getString(R.string.label_fleet_card), data.getOilTruckResList(), 3);
                }
                // The adapter receives mList itself, so row positions index mList directly.
                adapter.setData(mList);
                break;
            case SET_DEFAULT_FUEL_CARD:
                // After a set or cancel, the list is reloaded so the headings and defaultCards
                // match the server.
                swipeRefresh.setRefreshing(true);
                mPresenter.queryOilCardList(QUERY_OIL_CARD_LIST);
                break;
            case GENERATE_TRANSFER_QRCODE:
                QRCodeResponseDto qrCodeResponseDto = (QRCodeResponseDto) baseBean.getData();
                // The code shown and polled from now on.
                qrcode = qrCodeResponseDto.getData();
                // The dialog is made once. Its refresh button asks for a new code, whose response
                // comes back to this case and restarts polling.
                if (pictureDialog == null) {
                    pictureDialog = new PictureDialog(mContext, new OnOperationListener() {
                        @Override
                        public void onOperationClick(View view) {
                            //刷新转油码
                            mPresenter.generateOilTransferQRCode(GENERATE_TRANSFER_QRCODE);
                        }
                    });
                    // Closing the dialog in any way stops polling.
                    pictureDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mHandler.removeCallbacks(pollRunnable);
                        }
                    });
                }
                pictureDialog.show();
                pictureDialog.setData(qrcode);
                // Removing first keeps a refreshed code from starting a second loop, so the next
                // poll runs 3 seconds after the newest code.
                mHandler.removeCallbacks(pollRunnable);
                mHandler.postDelayed(pollRunnable, POLL_INTERVAL);
                break;
            case QUERY_TRANSFER_RESULT:
                // Only a poll of the code still shown counts: a transfer to it has arrived.
                if (pictureDialog != null && pictureDialog.isShowing()) {
                    // Dismissing fires the dismiss listener, which stops polling.
                    pictureDialog.dismiss();
                    ToastUtils.show(mContext, R.string.label_transfer_received);
                    swipeRefresh.setRefreshing(true);
                    mPresenter.queryOilCardList(QUERY_OIL_CARD_LIST);
                }
                break;
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        // Only a failed list load is handled, by stopping the spinner. Polling goes on after a
        // failed poll, because the runnable reposts itself either way.
        if (QUERY_OIL_CARD_LIST.equals(baseBean.getThreadId())) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Adds a heading and the cards under it, each marked with its kind (1 personal, 2 company,
     * 3 fleet) for the adapter.
     */
    private void addCards(String title, List<OilDriverCard> cards, int oilType) {
        // A null or empty list adds neither a heading nor rows.
        if (cards == null || cards.isEmpty()) {
            return;
        }
        ItemBaseBean<OilDriverCard> item = new ItemBaseBean<>();
        item.setSubtitle(title);
        mList.add(item);
        for (OilDriverCard card : cards) {
            // Writes the kind onto the card itself; the long-press listener reads it from there.
            card.setOilType(oilType);
            item = new ItemBaseBean<>();
            item.setData(card);
            mList.add(item);
        }
    }

    private static List<OilDriverCard> listOf(OilDriverCard card) {
        List<OilDriverCard> list = new ArrayList<>();
        list.add(card);
        return list;
    }

    /**
     * The two balance ids of a card: its account and the pay-back account.
     */
    private static Long[] balanceIds(OilDriverCard card) {
        Long[] ids = new Long[2];
        // Takes at most two ids; a missing one stays null. Example: one entry gives [id, null].
        // Long.valueOf throws on id text that is not a number.
        for (int i = 0; i < ids.length && card.getList() != null && i < card.getList().size(); i++) {
            ids[i] = Long.valueOf(card.getList().get(i).getAcctBalanceId());
        }
        return ids;
    }

    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop reposts itself after each query and runs until its callbacks are removed.
            mPresenter.queryOIlTransferResult(qrcode, QUERY_TRANSFER_RESULT);
            mHandler.postDelayed(this, POLL_INTERVAL);
        }
    };

    //刷新
    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onRefresh() {
            mPresenter.queryOilCardList(QUERY_OIL_CARD_LIST);
        }

        @Override
        public void onLoadMore() {

        }
    };

    private BaseRvAdapter.ItemClickListener onItemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            //消费记录
            OilDriverCard card = (OilDriverCard) mList.get(position).getData();
            // Heading rows are built without data. A card with no balance accounts opens nothing.
            if (card != null && card.getList() != null && !card.getList().isEmpty()) {
                // Opens the records of the card's first balance account.
                ARouter.getInstance().build("/mine/ConsumptionListActivity")
                        .withString("acctBalanceId", card.getList().get(0).getAcctBalanceId())
                        .navigation(mContext);
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }

        @Override
        public void onItemSubViewClick(View view, int position) {
            //扫码转油：从这张卡转出
            selectedCard = (OilDriverCard) mList.get(position).getData();
            // The card is stored before scanning because the scanned code arrives later, in
            // onActivityResult.
            startActivityForResult(new Intent(mContext, CaptureActivity.class), REQUEST_SCAN);
        }
    };

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = recyclerView.getChildAdapterPosition(v);
            // A view that is leaving has position -1.
            if (position < 0 || position >= mList.size()) {
                return false;
            }
            OilDriverCard card = (OilDriverCard) mList.get(position).getData();
            // Only company cards (kind 2), default or not, can be set or cancelled. Other rows
            // return false, so the long press is not consumed.
            if (card == null || card.getOilType() == null || card.getOilType() != 2) {
                return false;
            }
            selectedCard = card;
            // Chooses the text from whether the card is a default right now.
            defaultCardDialog.setContent(defaultCards.contains(card) ? R.string.label_cancel_default_card : R.string.label_set_default_card);
            defaultCardDialog.show();
            return true;
        }
    };

    private OnOperationListener onOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View view) {
            // Only the right button sends the request. Whether to set or cancel is read again from
            // defaultCards when the button is clicked.
            if (view.getId() == R.id.btn_right && selectedCard != null) {
                //设为默认油卡(0)或取消默认(1)
                mPresenter.setDefaultFuelCard(balanceIds(selectedCard), defaultCards.contains(selectedCard) ? 1 : 0, SET_DEFAULT_FUEL_CARD);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or transfer changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Needs the card chosen before the scan. The scanned text goes to the transfer screen
        // together with this card's two balance ids, its first account's card code and its
        // balance.
        if (requestCode == REQUEST_SCAN && data != null && selectedCard != null
                && selectedCard.getList() != null && !selectedCard.getList().isEmpty()) {
            Long[] ids = balanceIds(selectedCard);
            ARouter.getInstance().build("/mine/TransferOilActivity")
                    .withString("qrcode", data.getStringExtra(CaptureActivity.KEY_DATA))
                    .withString("acctBalanceId", String.valueOf(ids[0]))
                    .withString("acctBalanceIdPayBack", String.valueOf(ids[1]))
                    .withString("cardCode", selectedCard.getList().get(0).getCardCode())
                    .withString("balance", selectedCard.getBalance())
                    .navigation(mContext, REQUEST_TRANSFER);
        } else if (requestCode == REQUEST_TRANSFER) {
            // Coming back from a transfer with RESULT_OK reloads the list.
            swipeRefresh.setRefreshing(true);
            mPresenter.queryOilCardList(QUERY_OIL_CARD_LIST);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every pending post, the poll included, and closes a code dialog that is still open
        // before the activity goes.
        mHandler.removeCallbacksAndMessages(null);
        if (pictureDialog != null && pictureDialog.isShowing()) {
            pictureDialog.dismiss();
        }
        super.onDestroy();
    }
}
