/*
 * Shows a message dialog with up to two buttons, configured through a fluent Builder whose values
 * are copied into the constructor. The layout is inflated and wired only in onCreate, so the
 * message view exists only after the dialog is first shown. Calling setContent before that stores
 * the text, and onCreate then applies it. Both buttons close the dialog and then hand the clicked
 * view to the same listener, so the caller tells them apart by the view's id. The window gets a
 * fixed width from a dimension resource and a transparent background.
 */
package com.module.mine.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.module.common.interfaces.OnOperationListener;
import com.module.mine.R;

public class CommonDialog extends AlertDialog {

    private Context mContext;
    private String mContent;
    private String mLeft;
    private String mRight;
    private boolean mHiddenLeft;
    private boolean mIsCancelable;

    private OnOperationListener mOnOperationListener;

    public CommonDialog(Context context, String content, String left, String right, boolean hiddenLeft,
                        boolean isCancelable, OnOperationListener onOperationListener) {
        super(context);
        this.mContext = context;
        this.mContent = content;
        this.mLeft = left;
        this.mRight = right;
        this.mHiddenLeft = hiddenLeft;
        this.mIsCancelable = isCancelable;
        this.mOnOperationListener = onOperationListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches never close the dialog. The back key follows mIsCancelable, which the
        // Builder defaults to true.
        setCanceledOnTouchOutside(false);
        setCancelable(mIsCancelable);

        View view = View.inflate(mContext, R.layout.dialog_common, null);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button btn_left = (Button) view.findViewById(R.id.btn_left);
        Button btn_right = (Button) view.findViewById(R.id.btn_right);
        tv_content.setText(mContent);
        btn_left.setText(mLeft);
        btn_right.setText(mRight);

        // GONE removes the button from layout entirely instead of leaving an empty slot.
        if (mHiddenLeft) {
            btn_left.setVisibility(View.GONE);
        }

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so the dialog is already closing when the listener runs.
                // The listener receives the button view, so it can compare v.getId() with
                // R.id.btn_left.
                dismiss();
                if (mOnOperationListener != null) {
                    mOnOperationListener.onOperationClick(v);
                }
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnOperationListener != null) {
                    mOnOperationListener.onOperationClick(v);
                }
            }
        });

        // getDimension returns pixels for the current density as a float; the cast drops the
        // fraction.
        int width = (int) mContext.getResources().getDimension(R.dimen.activity_margin_300);
        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Assigning flags replaces any flags already on the window, leaving only FLAG_DIM_BEHIND.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window.setContentView replaces whatever content AlertDialog installed in super.onCreate,
        // so the inflated layout is the whole dialog.
        window.setContentView(view);
    }

    /**
     * Collects settings through chained setters. The *Id variants resolve string resources
     * immediately with the builder's Context, and text that is never set stays null.
     */
    public static class Builder {

        private Context mContext;
        private String mContent;
        private String mLeft;
        private String mRight;
        private boolean mHiddenLeft;
        /**
         * Defaults to true, so the back key closes the dialog unless isCancelable(false) is
         * called.
         */
        private boolean mIsCancelable = true;

        private OnOperationListener mOnOperationListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setContent(String content) {
            this.mContent = content;
            return this;
        }

        public Builder setContentId(@StringRes int contentId) {
            this.mContent = mContext.getString(contentId);
            return this;
        }

        public Builder setLeft(String left) {
            this.mLeft = left;
            return this;
        }

        public Builder setLeftId(@StringRes int leftId) {
            this.mLeft = mContext.getString(leftId);
            return this;
        }

        public Builder setRight(String right) {
            this.mRight = right;
            return this;
        }

        public Builder setRightId(@StringRes int rightId) {
            this.mRight = mContext.getString(rightId);
            return this;
        }

        public Builder hiddenLeftBtn(boolean hiddenLeft) {
            this.mHiddenLeft = hiddenLeft;
            return this;
        }

        public Builder isCancelable(boolean isCancelable) {
            this.mIsCancelable = isCancelable;
            return this;
        }

        public Builder setOnOperationListener(OnOperationListener onOperationListener) {
            this.mOnOperationListener = onOperationListener;
            return this;
        }

        public CommonDialog create() {
            return new CommonDialog(mContext, mContent, mLeft, mRight, mHiddenLeft, mIsCancelable,
                    mOnOperationListener);
        }

    }

    /**
     * Null until onCreate runs, which is why setContent checks it before touching the view.
     */
    private TextView tv_content;

    /**
     * Always stores the text so a later onCreate uses it. It also updates the visible view when
     * that view already exists.
     */
    public void setContent(String content) {
        this.mContent = content;
        if (tv_content != null) {
            tv_content.setText(this.mContent);
        }
    }

    public void setContent(@StringRes int id) {
        setContent(mContext.getString(id));
    }

}
