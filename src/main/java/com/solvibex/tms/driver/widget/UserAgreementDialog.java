/*
 * Defines a non-cancelable agreement dialog with two buttons and two clickable links in a fixed
 * text. Everything is built in onCreate: the links open web pages through an ARouter route, and
 * both buttons dismiss the dialog and pass the clicked view to one listener. The caller tells the
 * choices apart by the view's id. The window is then sized from a dimension resource and given a
 * custom content view.
 */
package com.solvibex.tms.driver.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.interfaces.OnOperationListener;
import com.solvibex.tms.driver.R;

public class UserAgreementDialog extends AlertDialog {

    private Context mContext;
    /**
     * May be null, in which case button taps only dismiss the dialog.
     */
    private OnOperationListener mOnOperationListener;

    public UserAgreementDialog(Context context, OnOperationListener listener) {
        super(context);
        mContext = context;
        mOnOperationListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once and captured by both spans so link text uses the main colour.
        int color = mContext.getResources().getColor(R.color.color_main);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Inflated manually and later set with window.setContentView, so it replaces AlertDialog's
        // own layout.
        View rootView = View.inflate(mContext, R.layout.dialog_user_agreement, null);
        TextView tv_content = rootView.findViewById(R.id.tv_content);
        SpannableStringBuilder spannable = new SpannableStringBuilder("感谢您信任并使用智猪货主，在您使用智猪货主服务前，请认真阅读《用户协议》" +
                "和《隐私政策》的全部内容，以了解用户权利义务和个人信息处理规则。");
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ARouter.getInstance().build("/mine/WebViewActivity")
                        .withString("url", "https://www.portal.example/app/#/user/userProtocol")
                        .navigation(mContext);
            }

            @Override
            public void updateDrawState(TextPaint tp) {
                // super is not called, so the base underline and link colour are skipped and only
                // the main colour is applied.
                tp.setColor(color);
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ARouter.getInstance().build("/mine/WebViewActivity")
                        .withString("url", "https://www.portal.example/app/#/user/userPrivacy")
                        .navigation(mContext);
            }

            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setColor(color);
            }
        };
        // 30..36 为《用户协议》，37..43 为《隐私政策》
        spannable.setSpan(span1, 30, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(span2, 37, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannable);

        Button btn_left = (Button) rootView.findViewById(R.id.btn_left);
        Button btn_right = (Button) rootView.findViewById(R.id.btn_right);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Both buttons share this logic; the passed view carries the id that tells left
                // from right.
                if (mOnOperationListener != null) mOnOperationListener.onOperationClick(view);
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mOnOperationListener != null) mOnOperationListener.onOperationClick(view);
            }
        });

        int width = (int) mContext.getResources().getDimension(R.dimen.activity_margin_300);
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Assigns rather than adds, so any flags already in the attributes are replaced with only
        // the dim-behind flag.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
        // A transparent window background lets the inflated layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(rootView);
    }
}
