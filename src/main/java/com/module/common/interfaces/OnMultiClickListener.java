/*
 * Click listener that forwards a click to onMultiClick only when more than the minimum interval
 * has passed since the last forwarded click.
 */
package com.module.common.interfaces;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {

    // 两次点击按钮之间的点击间隔不能少于1500毫秒
    private int MIN_CLICK_TIME = 1500;
    private long lastTime = 0;

    public OnMultiClickListener() {
    }

    public OnMultiClickListener(int time) {
        MIN_CLICK_TIME = time;
    }

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // The test is strictly greater, so a click exactly 1500 ms after the last one is dropped.
        // A dropped click does not move lastTime.
        if (nowTime - lastTime > MIN_CLICK_TIME) {
            lastTime = nowTime;
            onMultiClick(v);
        }
    }

    protected abstract void onMultiClick(View v);
}
