/*
 * Full-screen bottom popup that offers two map choices and a cancel action. Every touch on the
 * root view is consumed. Lifting a finger above or below ll_content dismisses the popup. Either
 * map option dismisses first and then hands the clicked view to the OnOperationListener, which
 * tells the options apart by view id. Cancel only dismisses.
 */
package com.module.oil.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.module.common.interfaces.OnOperationListener;
import com.module.oil.R;

/**
 * 制定导航弹窗
 */
public class MapPopupWindow extends PopupWindow {

    /**
     * Used only for inflating the layout in the constructor.
     */
    private Context mContext;

    public MapPopupWindow(Context context, final OnOperationListener onOperationListener) {
        mContext = context;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setAnimationStyle(R.style.BottomPopwindowStyle);

        View view = View.inflate(mContext, R.layout.popup_map, null);

        final LinearLayout ll_content = view.findViewById(R.id.ll_content);
        TextView tvMapGaode = view.findViewById(R.id.tv_map_gaode);
        TextView tvMapBaidu = view.findViewById(R.id.tv_map_baidu);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        // Only the vertical coordinate is checked, so a tap beside the content but within its
        // top-to-bottom range keeps the popup open; ll_content's bounds are read at touch time,
        // after layout.
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = ll_content.getTop();
                int bottom = ll_content.getBottom();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //在内容区域上下范围外,即关闭弹出窗
                    if (y < height || y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        tvMapGaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so the listener runs with the popup
                // already closing.
                dismiss();

                if (onOperationListener != null) {
                    onOperationListener.onOperationClick(v);
                }
            }
        });
        tvMapBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (onOperationListener != null) {
                    onOperationListener.onOperationClick(v);
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Set after all listeners are attached, so the constructor returns a window that is ready
        // to show.
        setContentView(view);

    }
}
