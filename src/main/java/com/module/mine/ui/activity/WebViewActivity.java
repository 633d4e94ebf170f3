/*
 * Loads the Intent's url into a WebView with JavaScript and DOM storage turned on. The field is
 * protected so subclasses such as WebViewIntentActivity reuse the same view and setup.
 */
package com.module.mine.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.common.base.AbsActivity;
import com.module.mine.R;

/**
 * Shows the page given under "url" (user agreement, privacy policy); the title bar's back closes it.
 */
@Route(path = "/mine/WebViewActivity")
public class WebViewActivity extends AbsActivity {

    protected WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_web);
        webView = findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
