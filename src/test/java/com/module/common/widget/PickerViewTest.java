/*
 * Shows the picker with three items and a tag, moves the wheel one step and presses confirm, then
 * checks that the listener got position 1 and that tag. After setData and the no-argument show(),
 * confirming without turning reports position 0 and an empty tag.
 */
package com.module.common.widget;

import static com.solvibex.tms.driver.AppTestCase.turn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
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
        // turn is a shared test helper, and the assertions below show that it leaves the wheel one
        // item on.
        turn(wheel, 1);
        decor.findViewById(R.id.tv_determine).performClick();
        assertEquals(1, result[0]);
        assertEquals("carType", result[1]);

        // Fresh data starts again at the first item.
        picker.setData(Arrays.asList("是", "否"));
        // Work posted by setData is run here, before the sheet is shown again.
        shadowOf(Looper.getMainLooper()).idle();
        picker.show();
        decor.findViewById(R.id.tv_determine).performClick();
        assertEquals(0, result[0]);
        // The no-argument show() carries no tag, so the listener receives an empty string.
        assertEquals("", result[1]);
    }
}
