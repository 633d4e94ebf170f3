package com.module.waybill;

import android.support.v7.widget.RecyclerView;

import com.module.waybill.ui.activity.WaybillActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WaybillListTest extends WaybillTestCase {

    /** J20: the driver's waybills by state, then a search that narrows every tab. */
    @Test
    public void listsByStateAndSearch() {
        WaybillActivity activity = openWaybills();
        RecyclerView inProgress = list(activity, 0);
        assertEquals(10, inProgress.getAdapter().getItemCount() - 1);

        search(activity, R.id.et_search, "吴家山");
        inProgress = list(activity, 0);
        assertEquals(1, rows(inProgress));
        row(inProgress, "YD20261201001");

        activity.<android.support.v4.view.ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        idle();
        RecyclerView finished = list(activity, 1);
        assertEquals(1, rows(finished));
        row(finished, "YD20261115006");
    }
}
