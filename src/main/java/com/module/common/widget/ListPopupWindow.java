/*
 * Shows a full-width popup that lists groups of selectable items, one titled grid or list per
 * group, and reports the user's choices through OnDetermineListener. The constructor fixes the
 * layout and the mode, and setView then builds one section per group while filling a shared map
 * keyed by group subtitle. Each value in the map is the selected ItemBean for single-choice
 * groups, or a list of ItemBeans for multi-choice groups. With popup_list a single tap reports the
 * map and closes the popup, while with popup_common the choices are collected until the determine
 * button is pressed.
 */
package com.module.common.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 列表弹窗
 */
public class ListPopupWindow extends PopupWindow {

    private Context mContext;
    private OnDetermineListener mOnDetermineListener;
    private View view;
    private LinearLayout ll_content;
    private List<ItemBaseBean<List<ItemBean>>> itemBaseBeans;
    /**
     * Keyed by group subtitle, so two groups with the same subtitle share one entry and the later
     * group overwrites the earlier one. Recreated on every setView call.
     */
    private Map<String, Object> map;
    //列表的 rv 或者 多选的
    private int resource;


    public ListPopupWindow(Context context, @LayoutRes int resource, OnDetermineListener onDetermineListener) {

        this.mContext = context;
        this.mOnDetermineListener = onDetermineListener;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //是否具有获取焦点的能力 默认是false
        setFocusable(true);
        //点击空白处是否消失 默认是false
        setOutsideTouchable(true);

        //设置自己的 item 布局
        initView(resource);
    }

    /**
     * Stores the layout id first, because setView later reads it to choose the list or grid style
     * and to decide whether a tap confirms at once.
     */
    private void initView(@LayoutRes int resource) {

        this.resource = resource;
        view = View.inflate(mContext, resource, null);

        ll_content = view.findViewById(R.id.ll_content);

        // Only the popup_common layout gets a determine button, and pressing it reports the
        // current map and then closes the popup.
        if (R.layout.popup_list != resource && R.layout.popup_common == resource) {

            Button btn_determine = view.findViewById(R.id.btn_determine);
            btn_determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnDetermineListener != null)
                        mOnDetermineListener.onDetermine(map);
                    dismiss();
                }
            });
        }

        // The root view fills the popup, so on ACTION_UP any touch above the top or below the
        // bottom of ll_content closes it. Returning true consumes every touch on the root.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int height = ll_content.getTop();
                int bottom = ll_content.getBottom();
                int y = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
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
     * Must be called after construction and before showing, since it clears ll_content and
     * rebuilds every section from the given groups.
     */
    public void setView(List<ItemBaseBean<List<ItemBean>>> itemBaseBeans) {

        this.itemBaseBeans = itemBaseBeans;
        map = new ArrayMap<>();
        ll_content.removeAllViews();
        if (itemBaseBeans != null) {
            for (int i = 0; i < itemBaseBeans.size(); i++) {

                final ItemBaseBean<List<ItemBean>> itemBaseBean = itemBaseBeans.get(i);

                List<ItemBean> data = itemBaseBean.getData();

                //初始化默认数据
                List<ItemBean> objects = new ArrayList<>();
                // Scans from the end of the list. For a single-choice group the loop stops at the
                // first selected item it meets, so when several are flagged the last one in the
                // list wins.
                for (int j = data.size() - 1; j >= 0; j--) {
                    ItemBean itemBean = data.get(j);

                    if (itemBaseBean.getMax() > 1) {
                        //多选
                        if (itemBean.isSelect())
                            objects.add(itemBean);
                        // The list is stored only when the scan reaches index 0, so a multi-choice
                        // group with an empty data list gets no entry. The list holds the selected
                        // items in reverse order.
                        if (j == 0)
                            map.put(itemBaseBean.getSubtitle(), objects);

                    } else {
                        //单选
                        if (itemBean.isSelect()) {
                            map.put(itemBaseBean.getSubtitle(), itemBean);
                            break;
                        }
                    }
                }

                View layout_content = View.inflate(mContext, R.layout.layout_content, null);

                TextView tv_subtitle = (TextView) layout_content.findViewById(R.id.tv_subtitle);
                RecyclerView recyclerView = (RecyclerView) layout_content.findViewById(R.id.recyclerView);

                // popup_list shows a one-column list. popup_common shows a four-column grid, for
                // example eight items make two rows.
                if (R.layout.popup_list == resource) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.addItemDecoration(new SpacesItemDecoration(0));
                } else if (R.layout.popup_common == resource) {
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                    recyclerView.addItemDecoration(new SpacesItemDecoration(10, 10, 4));
                }

                CommonAdapter commonAdapter = new CommonAdapter(mContext, itemBaseBean.getSubtitle(), itemBaseBean.getMax());
                commonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(String subtitle, String itemTitle, ItemBean itemBean) {

                        // A max above 1 means multi-choice, and any other value, including 0,
                        // means single choice.
                        if (itemBaseBean.getMax() > 1) {
                            //多选
                            List<ItemBean> itemBeans;

                            // Adds the tapped item when it reports selected and removes it
                            // otherwise. A group with no entry yet, such as one that had empty
                            // data, starts a new list holding the tapped item whatever its flag.
                            if (map.get(subtitle) != null) {
                                itemBeans = (List<ItemBean>) map.get(subtitle);
                                if (itemBean.isSelect()) {
                                    itemBeans.add(itemBean);
                                } else {
                                    itemBeans.remove(itemBean);
                                }
                            } else {
                                itemBeans = new ArrayList<>();
                                itemBeans.add(itemBean);
                            }
                            map.put(subtitle, itemBeans);
                        } else {
                            //单选
                            map.put(subtitle, itemBean);
                        }

                        // In list mode each tap reports the whole map and closes the popup, so no
                        // confirm step is needed.
                        if (R.layout.popup_list == resource) {
                            if (mOnDetermineListener != null)
                                mOnDetermineListener.onDetermine(map);
                            dismiss();
                        }
                    }
                });

                tv_subtitle.setText(itemBaseBean.getSubtitle());
                commonAdapter.setData(itemBaseBean.getData());
                recyclerView.setAdapter(commonAdapter);

                ll_content.addView(layout_content);
            }
        }
    }

    /**
     * Every close, whether by the outside tap, the button or the system, notifies onDismiss after
     * the window is gone.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mOnDetermineListener != null) {
            mOnDetermineListener.onDismiss();
        }
    }

    public List<ItemBaseBean<List<ItemBean>>> getItemBaseBeans() {
        return itemBaseBeans;
    }

    public interface OnDetermineListener {
        void onDetermine(Map<String, Object> map);

        void onDismiss();
    }

}
