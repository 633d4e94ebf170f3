package com.module.mine.ui.activity;

/**
 * The same page as WebViewActivity, opened by a plain Intent (from the consent dialog, before
 * ARouter is needed) with the "url" extra.
 */
public class WebViewIntentActivity extends WebViewActivity {
}
