/*
 * Shows an AlertDialog with a title, a status image, HTML content and two buttons, all taken from
 * values gathered by the nested Builder. The constructor only stores those values. onCreate
 * inflates the layout, binds the texts and click handlers, and sizes the window, so the view
 * fields stay null until the dialog is first shown. Because of that, setContent, setImageResource
 * and setLeftVisibility do nothing if called before show(). The left button only dismisses, while
 * the right button dismisses and then reports the click to the OnOperationListener.
 */
package com.module.waybill.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.common.interfaces.OnOperationListener;
import com.module.waybill.R;

/**
 * 对话框
 */
public class DepartureTipsDialog extends AlertDialog {
    /**
     * The context is kept for inflating the layout and reading the width dimension in onCreate,
     * because the constructor runs before any view exists.
     */
    private Context mContext;
    private String mTitle;
    private String mLeft;
    private String mRight;
    private boolean mHiddenLeft;
    private boolean mIsCancelable;
    private OnOperationListener mOnOperationListener;

    /**
     * These view fields are assigned in onCreate and stay null until the dialog has been shown;
     * the null checks in the setters depend on this.
     */
    private Button btn_left;
    private ImageView iv_state;
    private TextView tv_content;

    public DepartureTipsDialog(Context context, String title, String left, String right, boolean hiddenLeft,
                               boolean isCancelable, OnOperationListener onOperationListener) {
        super(context);
        mContext = context;
        mTitle = title;
        mLeft = left;
        mRight = right;
        mHiddenLeft = hiddenLeft;
        mIsCancelable = isCancelable;
        mOnOperationListener = onOperationListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside never cancels, even when mIsCancelable is true, so a cancelable dialog
        // can then only be cancelled with the back key.
        setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        setCancelable(mIsCancelable);// 设置Dialog是否可取消

        // The layout is inflated without a parent, so the size comes from the window attributes
        // set below, not from the root view's layout params.
        View view = View.inflate(mContext, R.layout.dialog_departure_tips, null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_state = (ImageView) view.findViewById(R.id.iv_state);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        btn_left = (Button) view.findViewById(R.id.btn_left);
        Button btn_right = (Button) view.findViewById(R.id.btn_right);

        tv_title.setText(mTitle);
        btn_left.setText(mLeft);
        btn_right.setText(mRight);

        // The button is hidden with GONE rather than INVISIBLE, which is the exact state
        // isLeftHidden tests for.
        if (mHiddenLeft) {
            btn_left.setVisibility(View.GONE);
        }

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog dismisses before it notifies, and the listener receives the right
                // button as its view argument.
                dismiss();
                if (mOnOperationListener != null) {
                    mOnOperationListener.onOperationClick(v);
                }
            }
        });
        // getDimension returns pixels as a float and the cast truncates it; at density 1.5, a
        // 320dp value gives 480.
        int width = (int) mContext.getResources().getDimension(R.dimen.activity_margin_320);// 定义对话框的宽

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;// 定义宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Assigning replaces every existing window flag with dim-behind alone, instead of adding
        // dim-behind to them.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(lp);
        // The transparent background lets the inflated layout's own background show in place of
        // the default dialog frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The inflated view becomes the whole window content, in place of the standard AlertDialog
        // layout.
        dialogWindow.setContentView(view);
    }

    /**
     * The content is parsed as HTML, so markup in the string is rendered rather than shown
     * literally. Call this after show(), or nothing is set.
     */
    public void setContent(String content) {
        if (tv_content != null) {
            tv_content.setText(Html.fromHtml(content));
        }
    }

    public void setImageResource(@DrawableRes int resId) {
        if (iv_state != null) {
            iv_state.setImageResource(resId);
        }
    }

    /**
     * Takes a View visibility constant and can override the hiddenLeft choice after the dialog is
     * shown.
     */
    public void setLeftVisibility(int visiable) {
        if (btn_left != null) {
            btn_left.setVisibility(visiable);
        }
    }

    /**
     * Returns true only for GONE, so an INVISIBLE left button counts as not hidden. It reads
     * btn_left without a null check, so onCreate must have run first.
     */
    public boolean isLeftHidden() {
        return View.GONE == btn_left.getVisibility();
    }

    /**
     * Collects the constructor arguments through chainable setters, and the Id variants resolve
     * string resources through the context at once. Cancelable defaults to true, the left button
     * defaults to shown, and unset texts stay null.
     */
    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mLeft;
        private String mRight;
        private boolean mHiddenLeft;
        private boolean mIsCancelable = true;
        private OnOperationListener mOnOperationListener;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public Builder setTitle(String mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        public Builder setTitleId(@StringRes int id) {
            this.mTitle = mContext.getString(id);
            return this;
        }

        public Builder setLeft(String mLeft) {
            this.mLeft = mLeft;
            return this;
        }

        public Builder setLeftId(@StringRes int id) {
            this.mLeft = mContext.getString(id);
            return this;
        }

        public Builder setRight(String mRight) {
            this.mRight = mRight;
            return this;
        }

        public Builder setRightId(@StringRes int id) {
            this.mRight = mContext.getString(id);
            return this;
        }

        public Builder hiddenLeftBtn(boolean hidden) {
            this.mHiddenLeft = hidden;
            return this;
        }

        public Builder isCancelable(boolean cancelable) {
            this.mIsCancelable = cancelable;
            return this;
        }

        public Builder setOnOperationListener(OnOperationListener onOperationListener) {
            this.mOnOperationListener = onOperationListener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current values, so one Builder can produce
         * several dialogs.
         */
        public DepartureTipsDialog create() {
            return new DepartureTipsDialog(mContext, mTitle, mLeft, mRight, mHiddenLeft, mIsCancelable,
                    mOnOperationListener);
        }
    }
}
