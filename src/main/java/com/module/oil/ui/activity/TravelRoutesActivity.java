/*
 * Lets the user pick a start and an end address and then opens route planning with both. A
 * one-shot AMap location fix fills the "my position" row at the top of the shared list and the
 * focused field. Typing into either field while the keyboard is up fetches AMap input tips that
 * replace the list. An empty field, or the text change caused by tapping a row, rebuilds the list
 * from the location row, the saved history and a trailing clear-history row. Tapped suggestions go
 * into the focused field and, for a logged-in user, into the local history database.
 */
package com.module.oil.ui.activity;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.module.common.base.BaseActivity;
import com.module.common.base.BaseApplication;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.Address;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.UserInfo;
import com.module.common.helper.CommonHelper;
import com.module.common.utils.AppUtils;
import com.module.common.utils.LocationClientUtils;
import com.module.common.utils.ToastUtils;
import com.module.common.widget.SpacesItemDecoration;
import com.module.oil.R;
import com.module.oil.ui.adapter.AddressAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 出行路线
 */
@Route(path = "/oil/TravelRoutesActivity")
public class TravelRoutesActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_start;
    private EditText et_end;
    private ImageView iv_switch;
    private RecyclerView recyclerView;
    private Button btn_route_planning;

    /**
     * Lets only the first location fix append the history rows; later fixes just replace row 0.
     */
    private boolean isFirstLocation = true;
    /**
     * A single instance that is put in mList and may be assigned to startAddress or endAddress, so
     * later fixes update it in every place it is held.
     */
    private Address locationAddress = new Address();
    /**
     * Filled by a tapped row, a location fix or the swap button, and compared with the field text
     * before navigating.
     */
    private Address startAddress = new Address();
    private Address endAddress = new Address();

    private Resources mRes;
    private String str_my_position;
    private String str_clear_search_history;
    private List<Address> mList;
    private List<Address> mHistoryList;
    private AddressAdapter adapter;
    private String userId;
    /**
     * Set by a row tap so that the next text change, which setText itself causes, rebuilds the
     * history list instead of searching the inserted address text.
     */
    private boolean isItemClick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_travel_routes);
        super.onCreate(savedInstanceState);

        // Pans the window rather than resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setTitleBar(R.string.title_travel_routes);
        et_start = (EditText) findViewById(R.id.et_start);
        et_end = (EditText) findViewById(R.id.et_end);
        iv_switch = (ImageView) findViewById(R.id.iv_switch);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btn_route_planning = (Button) findViewById(R.id.btn_route_planning);

        iv_switch.setOnClickListener(this);
        btn_route_planning.setOnClickListener(this);
        et_start.addTextChangedListener(mTextWatcher);
        et_end.addTextChangedListener(mTextWatcher);

        //判断软键盘是否弹出
        et_start.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard check: with a 1920 px root view and a visible frame ending at 1100, the
                // difference of 820 exceeds 640, so isShow becomes true.
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                // isShow gates textChanged, so text set while the keyboard is hidden, such as by a
                // location fix, starts no search.
                if (heightDifference > screenHeight / 3) {
                    isShow = true;
                } else {
                    isShow = false;
                }
            }
        });

        mRes = getResources();
        str_my_position = mRes.getString(R.string.label_my_position);
        str_clear_search_history = mRes.getString(R.string.label_clear_search_history);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        recyclerView.addItemDecoration(new SpacesItemDecoration(1));
        mList = new ArrayList<>();
        mHistoryList = new ArrayList<>();
        adapter = new AddressAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(mItemClickListener);
        // Location starts at once; mLocationListener fills row 0 and a field when the fix arrives.
        locationClientUtils = new LocationClientUtils(mContext);
        locationClientUtils.setmLocationListener(mLocationListener);
        locationClientUtils.startLocation();

        // History is loaded only for a stored user with a non-empty id; otherwise mHistoryList
        // stays an empty list.
        LoginResponseDto lrDTO = CommonHelper.getSPManager(BaseApplication.getAppContext()).getUserInfo();
        if(lrDTO != null) {
            UserInfo userInfo = lrDTO.getUserInfo();
            if(userInfo != null) {
                userId = userInfo.getUserId();
                if(!TextUtils.isEmpty(userId)) {
                    mHistoryList = CommonHelper.getDBManager(mContext).queryHistorySearchAddress(userId);
                }
            }
        }
    }


    /**
     * 隐藏键盘
     */
    protected void hideInputKeyboard() {
        // Hides the keyboard using the window token of the currently focused view.
        AppUtils.hideSoftInputFromWindow(mContext, getCurrentFocus().getWindowToken());
    }

    private BaseRvAdapter.ItemClickListener mItemClickListener = new BaseRvAdapter.ItemClickListener() {

        @Override
        public void onItemClick(View view, int position) { }

        @Override
        public void onItemLongClick(View view, int position) { }

        // Only taps on a row's sub-view are handled; plain clicks and long clicks do nothing.
        @Override
        public void onItemSubViewClick(View view, int position) {
            hideInputKeyboard();

            isItemClick = true;

            // Row 0 is the location entry; the new fix it requests will overwrite the focused
            // field.
            if(position == 0) {
                locationClientUtils.startLocation();
            }
            else {
                if(adapter.isShowHistory()) {
                    // In history mode the last row is the clear-history entry; with three history
                    // items mList has 5 rows, so position 4 clears.
                    if(position == mList.size() - 1) {
                        if(!TextUtils.isEmpty(userId)) {
                            // Removes this user's history from the database and reduces the list
                            // to the location row.
                            CommonHelper.getDBManager(mContext).delete(userId);
                            mList.clear();
                            mHistoryList.clear();
                            mList.add(locationAddress);
                            adapter.setData(mList);
                        }
                    }
                    else {
                        setText(position);
                    }
                }
                else {
                    // A search result was tapped; it is saved unless an equal Address is already
                    // in the history.
                    boolean contains = false;
                    Address address = mList.get(position);

                    if(mHistoryList != null && mHistoryList.size() > 0) {
                        for (int i = 0; i < mHistoryList.size(); i++) {
                            Address a = mHistoryList.get(i);
                            if(address.equals(a)) {
                                contains = true;
                                break;
                            }
                        }

                        if(!contains && !TextUtils.isEmpty(userId)) {
                            address.setUserId(userId);
                            CommonHelper.getDBManager(mContext).insert(address);
                            // Newest entries go first, matching the order used when history rows
                            // are appended after the location row.
                            mHistoryList.add(0, address);
                        }
                    }
                    else {
                        if(!TextUtils.isEmpty(userId)) {
                            address.setUserId(userId);
                            CommonHelper.getDBManager(mContext).insert(address);
                            mHistoryList.add(0, address);
                        }
                    }

                    // Fills the field whether or not the address was saved.
                    setText(position);
                }
            }
        }
    };

    /**
     * Switches the adapter to history mode with the rebuilt mList; textChanged posts this message
     * 500 ms later.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.setShowHistory(true);
            adapter.setData(mList);
        }
    };

    /**
     * Writes the chosen row into the start field if it has focus, otherwise into the end field,
     * and moves the cursor to the end. The setText call fires mTextWatcher.
     */
    private void setText(int position) {
        if(et_start.isFocused()) {
            startAddress = mList.get(position);
            et_start.setText(startAddress.getAddress());
            et_start.setSelection(startAddress.getAddress().length());
        }
        else {
            endAddress = mList.get(position);
            et_end.setText(endAddress.getAddress());
            et_end.setSelection(endAddress.getAddress().length());
        }
    }

    private LocationClientUtils locationClientUtils;
    /**
     * Handles one fix per startLocation call, because tracking is stopped at the end of the
     * callback.
     */
    private LocationClientUtils.LocationListener mLocationListener = new LocationClientUtils.LocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            locationAddress.setLatitude(aMapLocation.getLatitude());
            locationAddress.setLongitude(aMapLocation.getLongitude());
            locationAddress.setAddress(str_my_position);
            // Keeps the location entry at index 0: it is added to an empty list or replaces the
            // existing first row.
            if(mList.isEmpty()) {
                mList.add(locationAddress);
            }
            else {
                mList.set(0, locationAddress);
            }

            if(isFirstLocation) {
                isFirstLocation = false;
                if(mHistoryList != null && !mHistoryList.isEmpty()) {
                    mList.addAll(mHistoryList);
                    Address address = new Address();
                    address.setAddress(str_clear_search_history);
                    mList.add(address);
                }
            }
            adapter.setData(mList);

            // The end field receives the position only while it has focus; any other state fills
            // the start field.
            if(et_end.isFocused()) {
                endAddress = locationAddress;
                et_end.setText(endAddress.getAddress());
                et_end.setSelection(et_end.getText().toString().length());
            }
            else {
                startAddress = locationAddress;
                et_start.setText(startAddress.getAddress());
                et_start.setSelection(et_start.getText().toString().length());
            }

            locationClientUtils.stopLocation();
        }
    };


    /**
     * 文本框输入监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields share this watcher, so every edit, including the ones setText makes,
            // goes through textChanged.
            textChanged(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private boolean isShow;
    /**
     * Does nothing while the keyboard is hidden.
     */
    private void textChanged(String content) {

        if(isShow) {
            // An empty field or a text change caused by a tap restores the location and history
            // rows instead of searching.
            if(content.length() == 0 || isItemClick) {
                isItemClick = false;
                mList.clear();
                mList.add(locationAddress);

                if(mHistoryList != null && !mHistoryList.isEmpty()) {
                    mList.addAll(mHistoryList);
                    Address address = new Address();
                    address.setAddress(str_clear_search_history);
                    mList.add(address);
                }

                // The adapter is updated only when the delayed message is handled, not
                // immediately.
                handler.sendEmptyMessageDelayed(0, 500);
            } else {
                poiSearch(content);
            }
        }
    }


    /**
     * 输入提示搜索
     */
    private void poiSearch(String keyword){
        // The empty city string is passed as the query's city, so results are not tied to a city
        // given here.
        InputtipsQuery inputquery = new InputtipsQuery(keyword, "");
        Inputtips inputTips = new Inputtips(mContext, inputquery);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {

            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                // 1000 is the success code tested here; on any other code or an empty tip list the
                // current list stays as it is.
                if (rCode == 1000 && tipList.size() != 0) {
                    mList.clear();
                    mList.add(locationAddress);
                    for (Tip tip : tipList) {
                        // Tips without coordinates are skipped, so each search row added here has
                        // a latitude and longitude.
                        if(tip.getPoint() != null) {
                            Address address = new Address();
                            address.setLatitude(tip.getPoint().getLatitude());
                            address.setLongitude(tip.getPoint().getLongitude());
                            // Row text joins district, address and name with no separator.
                            address.setAddress(tip.getDistrict() +
                                    tip.getAddress() + tip.getName());
                            mList.add(address);
                        }
                    }
                    // Leaves history mode, so taps on these rows take the save-to-history path.
                    adapter.setShowHistory(false);
                    adapter.setData(mList);
                }
            }
        });
        // Runs asynchronously; the listener above receives the results.
        inputTips.requestInputtipsAsyn();
    }


    private String mStart;
    private String mEnd;
    private Address address;
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_switch) {
            hideInputKeyboard();
            // Swaps the selected Address objects and the field texts together, so the
            // text-equals-address check on the route button still holds.
            address = startAddress;
            startAddress = endAddress;
            endAddress = address;

            mStart = et_end.getText().toString();
            mEnd = et_start.getText().toString();
            et_start.setText(mStart);
            et_end.setText(mEnd);
            et_start.setSelection(et_start.getText().toString().length());
            et_end.setSelection(et_end.getText().toString().length());
        }
        else if(v.getId() == R.id.btn_route_planning) {
            // If the user picks an address and then edits the text, even by one character, the
            // text no longer equals startAddress and the toast is shown.
            if(TextUtils.isEmpty(et_start.getText()) || !et_start.getText().toString().equals(startAddress.getAddress())) {
                ToastUtils.show(mContext, R.string.label_please_select_starting);
                return;
            }

            if(TextUtils.isEmpty(et_end.getText()) || !et_end.getText().toString().equals(endAddress.getAddress())) {
                ToastUtils.show(mContext, R.string.label_please_select_destination);
                return;
            }

            // Passes both Address objects to the route planning screen by its router path.
            ARouter.getInstance().build("/oil/RoutePlanningActivity")
                    .withObject("startAddress", startAddress)
                    .withObject("endAddress", endAddress)
                    .navigation(mContext);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed history message so the handler does not update the adapter
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
