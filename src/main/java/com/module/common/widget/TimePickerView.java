/*
 * mSelected holds the last confirmed date and mShown the date on the wheels. onStart copies
 * mSelected into mShown, so wheel changes that were cancelled are gone when the picker reopens.
 * Each wheel change goes through onWheelChanged, which builds a new Calendar from mShown with one
 * field replaced and clamps the day and the end date. showDate then rebuilds every wheel's items
 * and position from mShown. A wheel index maps to the value min(field) + index.
 */
package com.module.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.module.common.R;
import com.module.common.widget.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date and time picker: a sheet at the bottom with one wheel per field that setType shows (year,
 * month, day, hour, minute, second). It opens on the last confirmed date (at first: now, or the
 * end date if that is earlier). Fields without a wheel keep that date's value. A date after the
 * end date turns back to the end date. Confirming passes the date (seconds and below as shown,
 * milliseconds 0) to the listener and closes the sheet.
 */
public class TimePickerView extends Dialog {

    /**
     * The three arrays run in parallel by index 0 to 5, the same index min, max and mType use.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] WHEEL_IDS = {R.id.wv_year, R.id.wv_month, R.id.wv_day,
            R.id.wv_hours, R.id.wv_mins, R.id.wv_seconds};
    /**
     * Unit suffixes added to each wheel item's text.
     */
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private OnTimeSelectListener mOnTimeSelectListener;
    private boolean[] mType;
    private Calendar mEndDate;
    /** The last confirmed date. */
    private Calendar mSelected = Calendar.getInstance();
    /** The date the wheels show. */
    private Calendar mShown;
    /**
     * Filled in onCreate. showDate uses the wheels, and it first runs from onStart, after
     * onCreate.
     */
    private WheelView[] mWheels = new WheelView[FIELDS.length];

    public TimePickerView(Context context, OnTimeSelectListener onTimeSelectListener, boolean[] type, Calendar endDate) {
        super(context);
        mOnTimeSelectListener = onTimeSelectListener;
        mType = type;
        mEndDate = endDate;
        // Only the milliseconds are cleared; the seconds of the current time stay.
        mSelected.set(Calendar.MILLISECOND, 0);
        // When the end date is earlier than now, the picker starts at the end date, milliseconds
        // included.
        if (mEndDate != null && mSelected.after(mEndDate)) {
            mSelected.setTimeInMillis(mEndDate.getTimeInMillis());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.picker_time);
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = i;
            mWheels[i] = (WheelView) findViewById(WHEEL_IDS[i]);
            mWheels[i].setCyclic(false);
            // A type array shorter than six hides the remaining wheels. Hidden wheels still get
            // adapters and positions in showDate.
            mWheels[i].setVisibility(i < mType.length && mType[i] ? View.VISIBLE : View.GONE);
            mWheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onWheelChanged(field, index);
                }
            });
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A clone, so later wheel moves do not change the confirmed date. The listener's
                // view argument is always null here.
                mSelected = (Calendar) mShown.clone();
                if (mOnTimeSelectListener != null) {
                    mOnTimeSelectListener.onTimeSelect(mSelected.getTime(), null);
                }
                dismiss();
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mShown = (Calendar) mSelected.clone();
        showDate();
    }

    private int min(int field) {
        // Field 0 (year) starts at 1900 and field 2 (day) at 1; all other fields start at 0.
        // Calendar months run 0 to 11, which is why showDate adds 1 to the month label.
        return field == 0 ? START_YEAR : field == 2 ? 1 : 0;
    }

    private int max(int field) {
        switch (field) {
            case 0:
                // The year wheel ends at the end date's year. Months and days in that year are not
                // limited here; onWheelChanged pulls later dates back.
                return mEndDate != null ? mEndDate.get(Calendar.YEAR) : END_YEAR;
            case 1:
                return 11;
            case 2:
                // Depends on mShown's month and year, so the day wheel's length follows month and
                // year changes, e.g. 29 items for February 2024.
                return mShown.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private void onWheelChanged(int field, int index) {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = mShown.get(FIELDS[i]);
        }
        // Example: year wheel index 124 gives 1900 + 124 = 2024.
        values[field] = min(field) + index;
        Calendar date = Calendar.getInstance();
        // clear sets the milliseconds to 0. The day starts at 1 so that getActualMaximum reads the
        // new month's length instead of a date that rolled into the next month.
        date.clear();
        date.set(values[0], values[1], 1, values[3], values[4], values[5]);
        // e.g. 31 March turned to February gives the last day of February
        date.set(Calendar.DAY_OF_MONTH, Math.min(values[2], date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Any later date becomes the end date itself, and the milliseconds are then set to 0 to
        // match the rest of the wheel dates.
        if (mEndDate != null && date.after(mEndDate)) {
            date.setTimeInMillis(mEndDate.getTimeInMillis());
            date.set(Calendar.MILLISECOND, 0);
        }
        mShown = date;
        showDate();
    }

    private void showDate() {
        for (int i = 0; i < FIELDS.length; i++) {
            List<String> items = new ArrayList<>();
            for (int v = min(i); v <= max(i); v++) {
                // Example: month values 0 to 11 appear as 1月 to 12月.
                items.add((i == 1 ? v + 1 : v) + UNITS[i]);
            }
            ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>();
            adapter.setData(items);
            mWheels[i].setAdapter(adapter);
            // Position = value − min, e.g. day 15 is index 14.
            mWheels[i].setCurrentItem(mShown.get(FIELDS[i]) - min(i));
        }
    }
}
