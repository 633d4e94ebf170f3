/*
 * refresh() rebuilds mShown from the optional extra item plus the current data, and feeds the
 * adapter one label per item in the same order. setOtherData and setOtherSize only store values.
 * Because refresh runs only in the constructor and in setDatas, the extra item appears only at the
 * next setDatas call. A row tap passes the callback the position and the matching mShown item, so
 * positions count the extra item when it is shown.
 */
package com.module.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.module.common.R;
import com.module.common.bean.RegionDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * Region list dropped below an anchor. A tap on a row passes its position and item to the
 * callback, which either shows the next level through setDatas (province → city → area) or takes
 * the item and dismisses. setOtherData with setOtherSize(1) puts one extra item (e.g. "不限") at
 * the top of each list; setOtherSize(0) leaves it out. Rows show a RegionDomain's cnName.
 */
public class AddressCityPoP<T> extends PopupWindow {

    private CommonSelectDialogBack mCallBack;
    private List<T> mDatas;
    private T mOtherData;
    private int mOtherSize;
    /**
     * Holds the items in the same order as the adapter's rows, so a clicked row position indexes
     * straight into it.
     */
    private final List<T> mShown = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;
    private final ListView mListView;

    public AddressCityPoP(Context context, List<T> datas, CommonSelectDialogBack callBack) {
        super(context);
        mCallBack = callBack;
        mDatas = datas;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent, non-null background lets touches outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));

        View view = View.inflate(context, R.layout.popup_city, null);
        // The root fills the screen, so a tap anywhere outside the list rows dismisses the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mListView = (ListView) view.findViewById(R.id.lv_city);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (mCallBack != null) {
                    // With the extra item shown, position 0 is that item and the first entry of
                    // mDatas is position 1.
                    mCallBack.itemClickBack(position, mShown.get(position));
                }
            }
        });
        setContentView(view);
        refresh();
    }

    public void setDatas(List<T> datas) {
        mDatas = datas;
        refresh();
    }

    public void setOtherData(T otherData) {
        mOtherData = otherData;
    }

    public void setOtherSize(int otherSize) {
        mOtherSize = otherSize;
    }

    public void showPopupWindow(View anchor) {
        // Guards against reshowing a popup that is already open at the anchor.
        if (!isShowing()) {
            showAsDropDown(anchor);
        }
    }

    private void refresh() {
        mShown.clear();
        // The extra item needs both a value and a size above zero. For example, setOtherSize(1)
        // without setOtherData shows mDatas alone.
        if (mOtherData != null && mOtherSize > 0) {
            mShown.add(mOtherData);
        }
        // A null list leaves only the extra item, or an empty list.
        if (mDatas != null) {
            mShown.addAll(mDatas);
        }
        List<String> names = new ArrayList<>();
        for (T item : mShown) {
            names.add(item instanceof RegionDomain ? ((RegionDomain) item).getCnName() : String.valueOf(item));
        }
        mAdapter.clear();
        mAdapter.addAll(names);
        // Scrolls back to the top so that a new level doesn't open at the previous list's scroll
        // position.
        mListView.setSelection(0);
    }

    public interface CommonSelectDialogBack {
        void itemClickBack(int index, Object data);
    }
}
