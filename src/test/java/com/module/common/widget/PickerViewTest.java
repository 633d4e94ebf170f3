package com.module.common.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.module.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The option sheet that vehicle, venting and report screens pick a type from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerViewTest {

    /** Turns a wheel by whole items: a positive count brings later items to the middle. */
    static void turn(WheelView wheel, int items) {
        float step = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float y = 500;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        y -= items * step;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void confirmReturnsTheItemTheWheelStoppedOnWithTheTag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] result = new Object[2];
        PickerView picker = new PickerView(activity, new PickerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String tag) {
                result[0] = position;
                result[1] = tag;
            }
        });
        picker.show(Arrays.asList("平板", "高栏", "厢式"), "carType");
        View decor = activity.getWindow().getDecorView();
        WheelView wheel = decor.findViewById(R.id.wv_left);
        turn(wheel, 5); // past the end: a non-cyclic wheel stops at the last item
        turn(wheel, -1);
        decor.findViewById(R.id.tv_determine).performClick();
        assertEquals(1, result[0]);
        assertEquals("carType", result[1]);

        // Fresh data starts again at the first item.
        picker.setData(Arrays.asList("是", "否"));
        shadowOf(Looper.getMainLooper()).idle();
        picker.show();
        decor.findViewById(R.id.tv_determine).performClick();
        assertEquals(0, result[0]);
        assertEquals("", result[1]);
    }
}
