package com.module.common.ui.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.common.R;
import com.module.common.base.AbsActivity;

/**
 * Shows the exception the app closed with; the Application hands it to the main screen under
 * "exception", and the main screen opens this page with it.
 */
@Route(path = "/common/ExceptionActivity")
public class ExceptionActivity extends AbsActivity {

    private TextView tv_exception;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exception;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_exception);
        tv_exception = findViewById(R.id.tv_exception);
    }

    @Override
    protected void initData() {
        // Without the "exception" extra this is null, and the TextView then shows empty text.
        tv_exception.setText(getIntent().getStringExtra("exception"));
    }
}
