/*
 * Lists the logged-in user's vehicles and lets the user make one the default after confirming in a
 * dialog. initData reads the stored login info, and only when it exists does it keep userInfo and
 * call autoRefresh on the swipe layout; queryMyVehicleList sends nothing while userInfo is null.
 * Replies are routed by thread id: a list reply replaces mList and hands it to the adapter, and a
 * successful set-default reply queries the list again. mPosition, saved on a row's sub-view click,
 * ties the tapped row to the dialog's confirm button. The list has no paging, so load-more does
 * nothing.
 */
package com.module.mine.ui.fragment;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.BaseFragment;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.MyVehicleListResponseDto;
import com.module.common.bean.UserInfo;
import com.module.common.bean.VehicleInfo;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.common.interfaces.OnOperationListener;
import com.module.common.interfaces.OnScrollListener;
import com.module.common.widget.AutoSwipeRefreshLayout;
import com.module.common.widget.SpacesItemDecoration;
import com.module.mine.R;
import com.module.mine.contract.MyVehicleContract;
import com.module.mine.presenter.MyVehiclePresenterImpl;
import com.module.mine.ui.adapter.MyVehicleAdapter;
import com.module.mine.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/VehicleCertificationFragment")
public class VehicleCertificationFragment extends BaseFragment<MyVehicleContract.IPresenter> implements MyVehicleContract.IView {
    /**
     * Thread id for list replies, matched in onSuccess and onFailure.
     */
    private final String QUERY_MY_VEHICLE_LIST = "QUERY_MY_VEHICLE_LIST";
    /**
     * Thread id for set-default replies; only success is handled, by reloading the list.
     */
    private final String SET_DEFAULT_VEHICLE = "SET_DEFAULT_VEHICLE";
    private AutoSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private Button btn_add;
    /**
     * Rows indexed by the click and dialog handlers, so they must stay in the adapter's order.
     */
    private List<VehicleInfo> mList;
    private MyVehicleAdapter mAdapter;
    private Resources mRes;
    private String str_setDefaultVehicleFirst;
    private String str_setDefaultVehicleLast;
    /**
     * Row index of the last sub-view click, read when the dialog's right button is pressed.
     */
    private int mPosition;
    /**
     * Built once and reused; its text is replaced for each row before it is shown.
     */
    private CommonDialog defaultVehicleDialog;

    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_certification;
    }

    @Override
    protected void initView(View view) {
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        btn_add = view.findViewById(R.id.btn_add);

        // Only refresh is wired because the whole list arrives in one reply.
        swipeRefresh.setOnRefreshListener(new OnScrollListener() {
            @Override
            public void onRefresh() {
                queryMyVehicleList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        btn_add.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                // Opened with request code 2.
                ARouter.getInstance().build("/mine/PlateNumberActivity").navigation(mContext, 2);
            }
        });
    }

    @Override
    protected void initData() {
        mRes = getResources();
        // Prefix and suffix placed around the car number in the dialog text.
        str_setDefaultVehicleFirst = this.mRes.getString(R.string.label_set_default_vehicle_first);
        str_setDefaultVehicleLast = this.mRes.getString(R.string.label_set_default_vehicle_last);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));

        mList = new ArrayList<>();
        mAdapter = new MyVehicleAdapter(mContext);
        mAdapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(mAdapter);

        // The initial content string is replaced by setContent before every show.
        defaultVehicleDialog = new CommonDialog.Builder(mContext)
                .setContentId(R.string.label_delete_vehicle_info)
                .setLeftId(R.string.btn_cancel)
                .setRightId(R.string.btn_determine)
                .setOnOperationListener(onOperationListener)
                .create();

        // Created before autoRefresh so a query triggered by the refresh has a presenter.
        mPresenter = new MyVehiclePresenterImpl<>(this);

        //获取已登录用户的信息
        LoginResponseDto loginResponseDto = CommonHelper.getSPManager(mContext).getUserInfo();
        // Without stored login info userInfo stays null, and refreshes send no query.
        if (loginResponseDto != null) {
            userInfo = loginResponseDto.getUserInfo();
            swipeRefresh.autoRefresh();
        }
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_MY_VEHICLE_LIST:
                swipeRefresh.setRefreshing(false);
                MyVehicleListResponseDto responseDto = (MyVehicleListResponseDto) baseBean.getData();
                // A null payload keeps the previous rows; otherwise mList is cleared and refilled
                // so the handlers and the adapter see the same rows.
                if (responseDto != null) {
                    mList.clear();
                    mList.addAll(responseDto.getList());
                    mAdapter.setData(mList);
                }
                break;
            case SET_DEFAULT_VEHICLE:
                // Reloads the list after the default changes on the server.
                queryMyVehicleList();
                break;
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            // A failed list query only stops the spinner; set-default failures are not handled.
            case QUERY_MY_VEHICLE_LIST:
                swipeRefresh.setRefreshing(false);
                break;

        }
    }

    public void queryMyVehicleList() {
        if (userInfo != null) {
            mPresenter.queryMyVehicleList(userInfo.getUserId(), userInfo.getAgentId(), QUERY_MY_VEHICLE_LIST);
        }
    }

    /**
     * 适配器的子View监听器
     */
    private BaseRvAdapter.ItemClickListener onItemClickListener = new BaseRvAdapter.ItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // Opened with request code 1, passing the tapped row's object.
            ARouter.getInstance().build("/mine/VehicleDetailsActivity").
                    withObject("responseBodyDto", mList.get(position)).navigation(mContext, 1);
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }

        @Override
        public void onItemSubViewClick(View view, int position) {
            // Saved for every sub-view click, before the view id is checked.
            mPosition = position;
            if (view.getId() == R.id.tv_set_default) {
                // Dialog text is the prefix, the row's car number and the suffix joined with no
                // separator.
                defaultVehicleDialog.setContent(str_setDefaultVehicleFirst + mList.get(position).getCarNumber() + str_setDefaultVehicleLast);
                defaultVehicleDialog.show();
            }
        }
    };

    private OnOperationListener onOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View view) {
            // Only the right button sends the request; the left button does nothing here.
            if (view.getId() == R.id.btn_right) {
                // Reads mList at the saved index, so a list reload between the click and the
                // confirm changes which row is used.
                mPresenter.setDefaultVehicle(mList.get(mPosition).getCarId(), mList.get(mPosition).getDriverId(), SET_DEFAULT_VEHICLE);
            }
        }
    };
}
