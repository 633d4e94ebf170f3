/*
 * Inflates dialog_position and sends both buttons to one click listener, so the caller tells them
 * apart by the clicked view's id. The window is sized to 80% of the screen width and to its
 * content's height, dims what lies behind it and has a transparent background. The Builder only
 * collects the context and listener and calls the constructor. onCreate, and so this setup, runs
 * when the dialog is first shown.
 */
package com.module.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.module.common.R;
import com.module.common.interfaces.OnOperationListener;

/**
 * Tells the driver that the location service is off. Both buttons close the dialog and then pass
 * the clicked view to the listener: btn_right is "go to settings", btn_left is "cancel".
 */
public class PositionDialog extends AlertDialog {

    private Context mContext;
    private OnOperationListener mOnOperationListener;

    public PositionDialog(Context context, OnOperationListener onOperationListener) {
        super(context);
        mContext = context;
        mOnOperationListener = onOperationListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only outside touches are stopped. The back key still cancels, and that path calls no
        // listener.
        setCanceledOnTouchOutside(false);

        View view = View.inflate(mContext, R.layout.dialog_position, null);
        Button btn_left = (Button) view.findViewById(R.id.btn_left);
        Button btn_right = (Button) view.findViewById(R.id.btn_right);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs. With a null listener, a click
                // only closes it.
                dismiss();
                if (mOnOperationListener != null) {
                    mOnOperationListener.onOperationClick(v);
                }
            }
        };
        btn_left.setOnClickListener(onClickListener);
        btn_right.setOnClickListener(onClickListener);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a 1080 px wide screen gives an 864 px wide dialog.
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Assigning, not adding, replaces every window flag with dim-behind alone.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Setting the window's content replaces the layout AlertDialog would build, so none of its
        // title or button views are used.
        window.setContentView(view);
    }

    public static class Builder {
        private Context mContext;
        private OnOperationListener mOnOperationListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOnOperationListener(OnOperationListener onOperationListener) {
            mOnOperationListener = onOperationListener;
            return this;
        }

        public PositionDialog create() {
            return new PositionDialog(mContext, mOnOperationListener);
        }
    }
}
