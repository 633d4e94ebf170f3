package com.module.waybill;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.module.waybill.ui.activity.AppealActivity;
import com.module.waybill.ui.activity.ComplaintRecordActivity;
import com.module.waybill.ui.activity.ReportListActivity;
import com.module.waybill.ui.activity.WaybillActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static com.solvibex.tms.server.StandInServer.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppealTest extends WaybillTestCase {

    /**
     * An appeal on a finished waybill with an earlier report as evidence; then the records of
     * a waybill already under appeal.
     */
    @Test
    public void appealWithReportsAndRecords() {
        WaybillActivity activity = openWaybills();
        // Page 1 holds the finished waybills, and the appeal is offered there.
        activity.<ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        idle();
        row(list(activity, 1), "YD20261120005").findViewById(R.id.tv_appeal).performClick();
        AppealActivity appeal = next(activity, AppealActivity.class);

        click(appeal, R.id.tv_complaint_filed);
        ShadowActivity.IntentForResult pick = shadowOf(appeal).getNextStartedActivityForResult();
        // Robolectric does not start the activity, so the report list is built from the recorded
        // intent and its result is fed back by hand.
        ReportListActivity reports = Robolectric.buildActivity(ReportListActivity.class, pick.intent).setup().get();
        idle();
        RecyclerView list = laidOut(reports.findViewById(R.id.rv_report));
        list.getChildAt(0).findViewById(R.id.rl_report_info).performClick();
        click(reports, R.id.btn_determine);
        shadowOf(appeal).receiveResult(pick.intent, shadowOf(reports).getResultCode(), shadowOf(reports).getResultIntent());
        // The chosen report's text fills the appeal details.
        assertEquals("沪昆高速杭州段拥堵两小时", text(appeal, R.id.et_details));

        click(appeal, R.id.tv_appeal_type);
        // The appeal-type chooser sits in the window's decor, not in a dialog. Confirming without
        // turning keeps the first type.
        appeal.getWindow().getDecorView().findViewById(R.id.tv_determine).performClick();
        assertEquals("交通拥堵", text(appeal, R.id.tv_appeal_type));
        click(appeal, R.id.btn_appeal_immediately);
        idle();

        JsonArray appeals = server.state().getAsJsonArray("waybillAppeals");
        JsonObject saved = appeals.get(appeals.size() - 1).getAsJsonObject();
        // W201 is the waybill behind YD20261120005, and the appeal is the newest entry in the
        // server's list.
        assertEquals("W201", str(saved, "transportOrderId"));
        assertEquals("沪昆高速杭州段拥堵两小时", str(saved, "apprealDetail"));
        assertEquals("APPROVING", str(waybill("W201"), "apprealFlag"));
        assertTrue(appeal.isFinishing());

        // A waybill already under appeal opens its records instead of the form.
        row(list(activity, 1), "YD20261115006").findViewById(R.id.tv_appeal).performClick();
        ComplaintRecordActivity records = next(activity, ComplaintRecordActivity.class);
        RecyclerView recordList = laidOut(records.findViewById(R.id.rv_complaint_record));
        assertEquals("交通拥堵", text(recordList.getChildAt(0), R.id.tv_complaints_type));
    }
}
