package com.module.common.widget;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Builds a TimePickerView. By default the picker shows year, month and day and has no end date.
 */
public class TimePickerBuilder {

    private Context mContext;
    private OnTimeSelectListener mOnTimeSelectListener;
    /**
     * Default: year, month and day wheels; hour, minute and second are hidden.
     */
    private boolean[] mType = new boolean[]{true, true, true, false, false, false};
    private Calendar mEndDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener onTimeSelectListener) {
        mContext = context;
        mOnTimeSelectListener = onTimeSelectListener;
    }

    /**
     * @param type which wheels show: year, month, day, hour, minute, second
     */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is kept, not copied. Entries past its end count as false.
        mType = type;
        return this;
    }

    /**
     * The latest date that can be chosen.
     */
    public TimePickerBuilder setEndDate(Calendar endDate) {
        // Null means no end date, and the year wheel then goes up to 2100.
        mEndDate = endDate;
        return this;
    }

    public TimePickerView build() {
        // Each build gives a new picker, which starts from now again.
        return new TimePickerView(mContext, mOnTimeSelectListener, mType, mEndDate);
    }
}
