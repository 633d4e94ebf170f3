/*
 * A contract-signing screen that loads a fixed web page in a WebView, with JavaScript, DOM storage
 * and zoom enabled, and keeps every link inside that WebView. The back icon stays disabled until
 * the page reports 100% progress. Ticking the agreement text enables the sign button, and the
 * button opens AutographActivity with request code 1. A RESULT_OK for that code is passed back to
 * this screen's caller, which then finishes. Closing the screen clears the WebView cache, disk
 * files included.
 */
package com.module.mine.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.AbsActivity;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.mine.R;

/**
 * 合同签署
 */
@Route(path = "/mine/ContractSigningActivity")
public class ContractSigningActivity extends AbsActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private ImageView iv_back;
    private TextView tv_agreement;
    private Button btn_sign;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_signing;
    }

    @Override
    protected void initView() {
        getWindow().setBackgroundDrawableResource(R.color.bg_common);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        tv_agreement = findViewById(R.id.tv_agreement);
        btn_sign = findViewById(R.id.btn_sign);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                finish();
            }
        });
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign button's enabled state always mirrors the agreement's selected state,
                // so the user cannot sign without agreeing.
                if (tv_agreement.isSelected()) {
                    tv_agreement.setSelected(false);
                    btn_sign.setEnabled(false);
                } else {
                    tv_agreement.setSelected(true);
                    btn_sign.setEnabled(true);
                }
            }
        });
        btn_sign.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                // Request code 1 must match the check in onActivityResult, or a completed
                // signature is ignored.
                ARouter.getInstance().build("/mine/AutographActivity").navigation(mContext, 1);
            }
        });
    }

    @Override
    protected void initData() {
        // Disabled here and re-enabled only when progress reaches 100, so the user cannot leave
        // while the page is still loading.
        iv_back.setEnabled(false);
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Settings are applied before loadUrl so the first page load already runs with JavaScript
        // and the other options.
        initWebViewSettings();
        webView.loadUrl("https://www.app-service.example/app/#/user/sign");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                view.loadUrl(url);
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView instead of handing it to another app.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hides the bar and unlocks back only at full progress. Intermediate values just
                // move the bar.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    iv_back.setEnabled(true);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * WebView相关配置
     */
    private void initWebViewSettings() {
        WebSettings webSet = webView.getSettings();

        //支持js
        webSet.setJavaScriptEnabled(true);
        webSet.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置允许访问文件数据
        webSet.setAllowFileAccess(true);
        //设置布局方式
        webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置缩放
        webSet.setSupportZoom(true);
        webSet.setBuiltInZoomControls(true);
        webSet.setDisplayZoomControls(false);
        webSet.setSupportMultipleWindows(true);
        //自适应屏幕
        webSet.setUseWideViewPort(true);
        webSet.setLoadWithOverviewMode(true);

        //启用DOM存储
        webSet.setDomStorageEnabled(true);
        //启用地理定位
        webSet.setGeolocationEnabled(true);

        //设置不使用AppCache
        webSet.setAppCacheEnabled(false);
        webSet.setAppCacheMaxSize(Long.MAX_VALUE);
        //默认缓存模式
        webSet.setCacheMode(WebSettings.LOAD_DEFAULT);

        //设置Html5的一些插件
        webSet.setPluginState(WebSettings.PluginState.ON_DEMAND);

        //设置渲染的优先级
        webSet.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the signature screen being cancelled, leaves the user on this
        // page.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {           //签名
                // Forwards success to whoever opened this screen for a result, then closes it.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also removes the cached files on disk, not only the in-memory cache.
        webView.clearCache(true);
    }
}
