/*
 * Shows a privacy-consent dialog and escalates through up to three stages when the user declines.
 * The constructor inflates the first layout, turns the bracketed protocol titles into links, and
 * wires the buttons, but does not show anything; the caller must call show(). Declining replaces
 * the shared dialog field with a second-stage dialog, and declining that replaces it with a
 * third-stage one. Consent at any stage ends the flow with a consent() call on the host, and only
 * declining the third stage calls disagree(). The host context must implement
 * AuthorizationContract.
 */
package com.solvibex.tms.driver.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.mine.ui.activity.WebViewIntentActivity;
import com.solvibex.tms.driver.R;
import com.solvibex.tms.driver.contract.AuthorizationContract;

import me.zhouzhuo810.cameracardcrop.ScreenUtils;

public class AuthorizationDialogManager {

    /**
     * Used both to inflate and style views and to start the web page activity.
     */
    private Context context;
    /**
     * The same object as context, cast once so button handlers can report the user's choice.
     */
    private AuthorizationContract authorizationContract;
    /**
     * Replaced by every initDialog call, so it always refers to the current stage; the click
     * handlers read it when clicked, not when created.
     */
    private AlertDialog dialog;

    /**
     * 隐私政策提示框
     */
    public AuthorizationDialogManager(Context context) {
        this.context = context;
        // The cast throws ClassCastException at construction if the context does not implement
        // AuthorizationContract.
        authorizationContract = (AuthorizationContract) context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_authorization, null);
        TextView registrationProtocol = (TextView) view.findViewById(R.id.registration_protocol);
        TextView privacyProtocol = (TextView) view.findViewById(R.id.privacy_protocol);
        protocolTextProcess(registrationProtocol);
        protocolTextProcess(privacyProtocol);
        TextView consent = (TextView) view.findViewById(R.id.consent);
        TextView disagree = (TextView) view.findViewById(R.id.disagree);
        consent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss before reporting so the dialog is closed even if the host then navigates
                // away.
                dialog.dismiss();
                authorizationContract.consent();
            }
        });
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Stage one declined: move to stage two, which shows itself.
                againAuthorzation(R.layout.dialog_authorization_two);
            }
        });
        initDialog(view);
    }

    private void initDialog(View view) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(view);
        // Back key and outside touches cannot close it, so the only exits are the two buttons.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_back_white);
    }

    /**
     * 再次显示隐私政策弹框
     */
    private void againAuthorzation(final int layout) {
        View view = LayoutInflater.from(context).inflate(layout, null);
        TextView consent = (TextView) view.findViewById(R.id.consent);
        TextView disagree = (TextView) view.findViewById(R.id.disagree);
        TextView privacyProtocol = (TextView) view.findViewById(R.id.privacy_protocol);
        // Later layouts have only the privacy protocol link, so only that view is processed.
        protocolTextProcess(privacyProtocol);
        consent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                authorizationContract.consent();
            }
        });
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Compare with the layout captured when this stage was built, not with the current
                // dialog.
                if (layout == R.layout.dialog_authorization_two) {
                    againAuthorzation(R.layout.dialog_authorization_three);
                } else {
                    authorizationContract.disagree();
                }
            }
        });
        initDialog(view);
        show();
    }

    /**
     * 文本点击事件处理
     */
    @SuppressLint("ResourceAsColor")
    private void protocolTextProcess(final TextView view) {
        final SpannableStringBuilder spannable = new SpannableStringBuilder(view.getText());
        spannable.setSpan(new ClickableSpan() {
            /**
             * 文本点击事件回调的方法
             */
            @Override
            public void onClick(View widget) {
                Log.i("onClick2131231108", "onClick: 触发了点击事件"+widget.getId());
                view.setText(spannable);
                Intent intent = new Intent(context, WebViewIntentActivity.class);
                Bundle bundle = new Bundle();
                // The target page is chosen by which TextView was tapped, so the same span class
                // serves both protocol views.
                switch (widget.getId()) {
                    case R.id.registration_protocol:
                        bundle.putString("url", "https://www.portal.example/app/#/user/userProtocol");
                        intent.putExtras(bundle);
                        break;
                    case R.id.privacy_protocol:
                        bundle.putString("url", "https://www.portal.example/app/#/user/userPrivacy");
                        intent.putExtras(bundle);
                        break;
                    default:
                        break;
                }
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour from the base class but removes the underline.
                ds.setUnderlineText(false);
            }
        }, view.getText().toString().indexOf("《"),
                view.getText().toString().indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置协议文字的颜色
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pwk_key_pressed_bubble_text)),
                view.getText().toString().indexOf("《"),
                view.getText().toString().indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置加粗
        spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                view.getText().toString().indexOf("《"),
                view.getText().toString().indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //开始响应点击事件
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spannable);
    }


    /**
     * 显示隐私政策dialog
     */
    public void show() {
        dialog.show();
        // The size is set after show() so it applies to the displayed window. Integer division
        // comes first: a width of 1080 gives 1080 / 4 = 270, then 270 * 3 = 810; a width of 1079
        // gives 269 * 3 = 807.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
