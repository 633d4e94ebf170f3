/*
 * Builds a full-width, content-height popup from one of two layouts and reports the user's choice
 * through OnDetermineListener. With the list layout, three mutually exclusive text options each
 * send a type code (null, 1 or 2) with their label and close the popup. With the common layout,
 * setView fills the content container with one titled three-column grid per group. It seeds a map
 * from each group's first selected item, and grid clicks overwrite entries; the confirm button
 * hands that map over. In either layout, a touch released above or below the content container
 * dismisses the popup.
 */
package com.module.common.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.module.common.R;
import com.module.common.bean.ItemBaseBean;
import com.module.common.bean.ItemBean;
import com.module.common.widget.adapter.CommonAdapter;

import java.util.List;
import java.util.Map;

/**
 * @description 二级弹窗
 */
public class CommonPopupWindow extends PopupWindow {

    private Context mContext;

    private View view;

    private LinearLayout ll_content;

    private OnDetermineListener mOnDetermineListener;

    /**
     * Maps a group subtitle to its chosen content, at most one entry per subtitle. It is recreated
     * on every setView call and is null before the first one, in which case the confirm button
     * passes null.
     */
    private Map<String, String> map;

    private List<ItemBaseBean<List<ItemBean>>> itemBaseBeans;

    /**
     * The layout must contain ll_content, because both the touch handler and setView use it. Any
     * layout other than the two known ones still gets outside-touch dismissal but no option or
     * confirm handlers.
     */
    public CommonPopupWindow(Context context, @LayoutRes int resource, OnDetermineListener onDetermineListener) {
        this.mContext = context;
        this.mOnDetermineListener = onDetermineListener;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initView(resource);
    }

    private void initView(@LayoutRes int resource) {
        view = View.inflate(mContext, resource, null);

        ll_content =  view.findViewById(R.id.ll_content);

        if (R.layout.popup_list == resource) {
            final TextView tv_whole = view.findViewById(R.id.tv_whole);
            final TextView tv_high =  view.findViewById(R.id.tv_high);
            final TextView tv_non_high = view.findViewById(R.id.tv_non_high);

            // The whole option starts selected, matching the null type it reports.
            tv_whole.setSelected(true);

            // Each option selects itself, deselects the other two, reports its code and label,
            // then dismisses; onDismiss is not called on this path.
            tv_whole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_whole.setSelected(true);
                    tv_high.setSelected(false);
                    tv_non_high.setSelected(false);
                    if (mOnDetermineListener != null) {
                        mOnDetermineListener.onGasStationType(null, tv_whole.getText().toString());
                    }
                    dismiss();
                }
            });

            tv_high.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_whole.setSelected(false);
                    tv_high.setSelected(true);
                    tv_non_high.setSelected(false);
                    if (mOnDetermineListener != null) {
                        mOnDetermineListener.onGasStationType(1, tv_high.getText().toString());
                    }
                    dismiss();
                }
            });

            tv_non_high.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_whole.setSelected(false);
                    tv_high.setSelected(false);
                    tv_non_high.setSelected(true);
                    if (mOnDetermineListener != null) {
                        mOnDetermineListener.onGasStationType(2, tv_non_high.getText().toString());
                    }
                    dismiss();
                }
            });
        } else if (R.layout.popup_common == resource) {
            Button btn_determine = view.findViewById(R.id.btn_determine);

            // Passes the map as it stands, holding the entries preselected by setView merged with
            // any grid clicks since then.
            btn_determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetermineListener != null) {
                        mOnDetermineListener.onDetermine(map);
                    }
                    dismiss();
                }
            });
        }

        // Compares the release y, taken from the root view, with ll_content's top and bottom. For
        // example, with content spanning 200 to 800, a release at 900 dismisses and fires
        // onDismiss, while one at 500 does nothing. Returning true consumes every touch event on
        // the root.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = ll_content.getTop();
                int bottom = ll_content.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom) {
                        dismiss();
                        if (mOnDetermineListener != null) {
                            mOnDetermineListener.onDismiss();
                        }
                    }
                }
                return true;
            }
        });

        setContentView(view);
    }

    /**
     * Rebuilds the content on each call by removing the old rows and starting a fresh map. A null
     * list leaves both empty; each group's data list must be non-null because its size is read.
     */
    public void setView(List<ItemBaseBean<List<ItemBean>>> beanList) {
        this.itemBaseBeans = beanList;

        map = new ArrayMap<>();

        ll_content.removeAllViews();
        if (itemBaseBeans != null) {
            for (int j = 0; j < itemBaseBeans.size(); j++) {
                ItemBaseBean<List<ItemBean>> itemBaseBean = itemBaseBeans.get(j);
                List<ItemBean> itemBeanList = itemBaseBean.getData();

                // This local row view shadows the popup's root view field.
                View view = View.inflate(mContext, R.layout.layout_content, null);

                // Records only the first selected item per group, keyed by the group's subtitle.
                // For example, items A unselected, B selected and C selected give subtitle mapped
                // to B; a group with no selection gets no entry.
                for (int i = 0; i < itemBeanList.size(); i++) {
                    ItemBean itemBean = itemBeanList.get(i);
                    if (itemBean.isSelect()) {
                        String key = itemBaseBean.getSubtitle();
                        String value = itemBean.getContent();
                        map.put(key, value);
                        break;
                    }
                }

                TextView tv_subtitle = view.findViewById(R.id.tv_subtitle);
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.addItemDecoration(new SpacesItemDecoration(20, 20, 3));
                final CommonAdapter adapter = new CommonAdapter(mContext, itemBaseBeans.get(j).getSubtitle());
                // Grid clicks write into the same shared map, so a click replaces the preselected
                // entry when the adapter reports the same key.
                adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(String key, String value, ItemBean itemBean) {
                        map.put(key, value);
                    }
                });
                tv_subtitle.setText(itemBaseBeans.get(j).getSubtitle());
                adapter.setData(itemBaseBeans.get(j).getData());
                recyclerView.setAdapter(adapter);

                ll_content.addView(view);
            }
        }
    }

    /**
     * Returns the list last passed to setView, or null before any call.
     */
    public List<ItemBaseBean<List<ItemBean>>> getItemBaseBeans() {
        return itemBaseBeans;
    }

    /**
     * onDetermine receives the confirm button's map, onDismiss fires only on an outside-touch
     * dismissal, and onGasStationType receives the list option's code and label.
     */
    public interface OnDetermineListener {
        void onDetermine(Map<String, String> map);
        void onDismiss();
        void onGasStationType(Integer type ,String title);
    }
}
