/*
 * A popup with two text buttons. Clicking either one closes the popup and then hands the clicked
 * view to the same OnOperationListener, so the listener tells the buttons apart by that view. The
 * constructor measures the content once and keeps its size. showUp uses that size to place the
 * popup so its bottom edge meets the top of the anchor and its centre sits on the anchor's left
 * edge.
 */
package com.module.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.module.common.R;
import com.module.common.interfaces.OnOperationListener;

public class UnfoldPopupWindow extends PopupWindow {

    private int popupHeight;
    private int popupWidth;

    public UnfoldPopupWindow(Context context, OnOperationListener onOperationListener) {
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        View contentView = View.inflate(context, R.layout.popup_unfold, null);

        TextView tvVenting= contentView.findViewById(R.id.tv_venting);
        TextView tvCancel= contentView.findViewById(R.id.tv_cancel);

        tvVenting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onOperationListener != null)
                    onOperationListener.onOperationClick(v);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onOperationListener != null)
                    onOperationListener.onOperationClick(v);
            }
        });

        // The popup is measured before it is attached so it has a real size to offset by. Without
        // this call the measured width and height stay zero, and showUp would put the popup's
        // top-left corner on the anchor itself.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
        this.setContentView(contentView);
    }


    /**
     * 在View上方显示窗口
     *
     * @param anchor 锚点View
     */
    public void showUp(View anchor) {
        int[] location = new int[2];
        // Example: an anchor at screen position (300, 800) with a 200 x 100 popup places the
        // popup's top-left corner at (200, 700).
        anchor.getLocationOnScreen(location);
        //最后显示窗口
        this.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - popupWidth / 2, location[1] - popupHeight);
    }
}
