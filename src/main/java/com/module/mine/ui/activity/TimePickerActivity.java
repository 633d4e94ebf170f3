/*
 * Screen that shows a date picker as soon as it opens and returns the pick. initData builds and
 * shows the picker, and a chosen date is put in the result Intent before finish. Tapping the
 * surrounding frame finishes with no result set, so the caller gets RESULT_CANCELED. Every exit
 * goes through the overridden finish, which swaps in a fade.
 */
package com.module.mine.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.module.common.base.AbsActivity;
import com.module.common.widget.TimePickerBuilder;
import com.module.common.widget.TimePickerView;
import com.module.mine.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：选择日期，以 "date"（yyyy-MM-dd）返回。A tap beside the picker leaves without a date.
 */
@Route(path = "/mine/TimePickerActivity")
public class TimePickerActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_picker;
    }

    @Override
    protected void initView() {
        findViewById(R.id.fl_time_picker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        TimePickerView timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Intent intent = new Intent();
                // A fixed locale keeps digits and separators the same whatever the device setting;
                // month and day come zero-padded.
                intent.putExtra("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
                setResult(RESULT_OK, intent);
                finish();
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).build();
        timePickerView.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Placed after super.finish so the fade replaces the default exit animation on every way
        // out.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
