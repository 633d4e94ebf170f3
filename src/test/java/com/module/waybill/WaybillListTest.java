package com.module.waybill;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.module.mine.ui.activity.TimePickerActivity;
import com.module.waybill.ui.activity.WaybillActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WaybillListTest extends WaybillTestCase {

    /**
     * The driver's waybills by state, a search that narrows every tab, then a filter from a
     * start date a year back, picked on the date screen's wheels.
     */
    @Test
    public void listsByStateSearchAndDate() {
        WaybillActivity activity = openWaybills();
        RecyclerView inProgress = list(activity, 0);
        // The list holds one row beyond the waybills, hence the minus one: ten in progress.
        assertEquals(10, inProgress.getAdapter().getItemCount() - 1);

        // The search narrows every tab: one waybill in progress and one finished.
        search(activity, R.id.et_search, "吴家山");
        inProgress = list(activity, 0);
        assertEquals(1, rows(inProgress));
        row(inProgress, "YD20261201001");

        activity.<ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        idle();
        RecyclerView finished = list(activity, 1);
        assertEquals(1, rows(finished));
        row(finished, "YD20261115006");

        click(activity, R.id.tv_screen);
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.tv_start).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // TimePickerActivity is built from the recorded intent, because Robolectric does not start
        // it.
        TimePickerActivity picker = Robolectric.buildActivity(TimePickerActivity.class, pick.intent).setup().get();
        turn(latestDialog().findViewById(R.id.wv_year), -1); // a year back
        click(latestDialog(), R.id.tv_determine);
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1); // 29 February becomes 28 February, as on the wheels
        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(yearAgo.getTime());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The picked date reaches the filter's start field through the result.
        assertEquals(start, text(filter, R.id.tv_start));
        filter.findViewById(R.id.btn_determine).performClick();
        idle();

        // The finished waybill of 2026-11-15 stays only if the start date is on or before it.
        // "yyyy-MM-dd" strings compare in date order.
        assertEquals("2026-11-15".compareTo(start) >= 0 ? 1 : 0, rows(list(activity, 1)));
    }

    /** The filter by oil card: the typed card number finds the waybills paid with that card. */
    @Test
    public void filterByOilCardNumber() {
        WaybillActivity activity = openWaybills();
        click(activity, R.id.tv_screen);
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) filter.findViewById(R.id.et_oil_card_number)).setText("HT70210001");
        filter.findViewById(R.id.btn_determine).performClick();
        idle();
        // Five in-progress waybills were paid with card HT70210001.
        assertEquals(5, rows(list(activity, 0)));
    }
}
