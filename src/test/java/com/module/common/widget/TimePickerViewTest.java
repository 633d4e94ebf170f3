package com.module.common.widget;

import static com.module.common.widget.PickerViewTest.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;
import com.module.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

/** The date pickers of the vehicle, certification and departure screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickerViewTest {

    private final Date[] chosen = new Date[1];
    private final OnTimeSelectListener listener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            chosen[0] = date;
        }
    };

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    @Test
    public void confirmReturnsTheDateOnTheWheels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimePickerView picker = new TimePickerBuilder(activity, listener)
                .setType(new boolean[]{true, true, true, false, false, false}).build();
        picker.show();
        assertEquals(View.GONE, picker.findViewById(R.id.wv_hours).getVisibility());
        turn((WheelView) picker.findViewById(R.id.wv_year), -1);
        picker.findViewById(R.id.tv_determine).performClick();

        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.YEAR, -1); // 29 February becomes 28 February
        Calendar got = calendar(chosen[0]);
        assertEquals(expected.get(Calendar.YEAR), got.get(Calendar.YEAR));
        assertEquals(expected.get(Calendar.MONTH), got.get(Calendar.MONTH));
        assertEquals(expected.get(Calendar.DAY_OF_MONTH), got.get(Calendar.DAY_OF_MONTH));
        assertFalse(picker.isShowing());
    }

    @Test
    public void noDateAfterTheEndDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar end = Calendar.getInstance();
        TimePickerView picker = new TimePickerBuilder(activity, listener).setEndDate(end)
                .setType(new boolean[]{true, true, true, true, true, false}).build();
        picker.show();
        turn((WheelView) picker.findViewById(R.id.wv_day), 2);
        picker.findViewById(R.id.tv_determine).performClick();

        Calendar got = calendar(chosen[0]);
        assertFalse(got.after(end));
        assertEquals(end.get(Calendar.MONTH), got.get(Calendar.MONTH));
        assertEquals(end.get(Calendar.DAY_OF_MONTH), got.get(Calendar.DAY_OF_MONTH));
        assertEquals(end.get(Calendar.MINUTE), got.get(Calendar.MINUTE));
    }
}
