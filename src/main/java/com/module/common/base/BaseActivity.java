/*
 * Gives each screen that extends it shared setup. On create the screen pushes itself onto
 * StackManager's stack, and on destroy it removes itself, after first dismissing any loading
 * dialog so that no dialog stays attached to a destroyed window. setTitleBar finds the title bar
 * by walking the content view tree, so it works with any layout as long as it is called after
 * setContentView. showLoading and hideLoading share one counter, so overlapping requests need
 * matching pairs of calls.
 */
package com.module.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.module.common.R;
import com.module.common.widget.TitleBar;

/**
 * Activity base: registers the screen with StackManager, finds the title bar of the content view
 * and shows one loading dialog while requests run.
 */
public class BaseActivity extends AppCompatActivity {
    protected Activity mContext;
    protected TitleBar titleBar;
    private Dialog loadingDialog;
    /**
     * Counts showLoading calls not yet matched by hideLoading. It never drops below zero.
     */
    private int loadingCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        StackManager.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        // Resetting the count to zero makes any hideLoading call that arrives after destroy change
        // nothing.
        loadingCount = 0;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        StackManager.getInstance().remove(this);
        super.onDestroy();
    }

    public void setTitleBar(@StringRes int title) {
        setTitleBar(getString(title));
    }

    /**
     * Shows the title in the content view's TitleBar; its left button closes the screen.
     */
    public void setTitleBar(String title) {
        // Before the layout is set, the content view has no children, so titleBar stays null and
        // the title is skipped without any error.
        titleBar = findTitleBar(findViewById(android.R.id.content));
        if (titleBar == null) {
            return;
        }
        titleBar.setTitle(title);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setTitleBar(@StringRes int title, TitleBar.Action right) {
        setTitleBar(title);
        if (titleBar != null) {
            titleBar.addAction(right);
        }
    }

    /**
     * A depth-first search in child order: a TitleBar nested inside an earlier child is found
     * before a later sibling.
     */
    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar found = findTitleBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setStatusBarColor(@ColorRes int color) {
        // Without this flag the window does not paint the status bar colour set next.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
    }

    public void setNavigationBarColor(@ColorRes int color) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, color));
    }

    /**
     * Requests may overlap: the dialog stays until each one that showed it has hidden it.
     */
    public void showLoading() {
        // A screen that is finishing neither shows the dialog nor counts the call.
        if (isFinishing()) {
            return;
        }
        loadingCount++;
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.LoadingDialogStyle);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingCount > 0) {
            loadingCount--;
        }
        // For example, two showLoading calls set the count to 2. The first hideLoading leaves 1
        // and the dialog stays up; the second reaches 0 and dismisses it. Further calls at 0
        // change nothing.
        if (loadingCount == 0 && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
