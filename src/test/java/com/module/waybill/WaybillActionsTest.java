package com.module.waybill;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.module.waybill.ui.activity.ReportActivity;
import com.module.waybill.ui.activity.SelectCopilotActivity;
import com.module.waybill.ui.activity.VentingActivity;
import com.module.waybill.ui.activity.WaybillActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.solvibex.tms.server.StandInServer.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WaybillActionsTest extends WaybillTestCase {

    /** A driver found by name becomes the waybill's copilot. */
    @Test
    public void addCopilot() {
        WaybillActivity activity = openWaybills();
        find(activity, "螺纹钢", "YD20261201001").findViewById(R.id.tv_copilot).performClick();
        SelectCopilotActivity select = next(activity, SelectCopilotActivity.class);
        // "李" matches a single driver, 李明, whose id is D2.
        search(select, R.id.et_search, "李");
        RecyclerView drivers = laidOut(select.findViewById(R.id.recyclerView));
        assertEquals(1, drivers.getChildCount());
        assertEquals("李明", text(drivers.getChildAt(0), R.id.tv_name));

        drivers.getChildAt(0).findViewById(R.id.rl_driver_info).performClick();
        idle();

        // Tapping the row saves D2 as the copilot of W101 and closes the screen.
        assertEquals("D2", str(waybill("W101"), "copilotDriverId"));
        assertTrue(select.isFinishing());
    }

    /** An in-transit report with the first type, a text and a photo. */
    @Test
    public void report() throws Exception {
        setPosition(34.7466, 113.6254);
        WaybillActivity activity = openWaybills();
        find(activity, "螺纹钢", "YD20261201001").findViewById(R.id.tv_report).performClick();
        ReportActivity report = next(activity, ReportActivity.class);
        // The form opens with the first report type already chosen.
        assertEquals("交通拥堵", text(report, R.id.tv_report_type));

        type(report, R.id.et_details, "京港澳高速拥堵，预计晚到一小时");
        laidOut(report.findViewById(R.id.rv_report)).getChildAt(0).findViewById(R.id.rl_add_picture).performClick();
        answerPicker(report, null);
        click(report, R.id.btn_report_immediately);
        idle();

        JsonArray reports = server.state().getAsJsonArray("waybillReports");
        // The newest report in the server's state is this one, with its one photo.
        JsonObject saved = reports.get(reports.size() - 1).getAsJsonObject();
        assertEquals("W101", str(saved, "transportOrderId"));
        assertEquals("交通拥堵", str(saved, "logName"));
        assertEquals(1, saved.getAsJsonArray("fileIds").size());
        assertTrue(report.isFinishing());
    }

    /** An empty run, from the row's menu, with the first venting type. */
    @Test
    public void venting() {
        WaybillActivity activity = openWaybills();
        // Venting opens from the row's menu, not from a button, and the first type is chosen on
        // opening.
        menu(find(activity, "方便面", "YD20261203002"), R.id.tv_venting);
        VentingActivity venting = next(activity, VentingActivity.class);
        assertEquals("货主取消发货", text(venting, R.id.tv_venting_type));

        type(venting, R.id.et_remarks, "到场后货主通知不发货");
        click(venting, R.id.btn_save);
        idle();

        assertEquals("货主取消发货", str(waybill("W102"), "unloadingReason"));
        assertEquals("到场后货主通知不发货", str(waybill("W102"), "unloadingRemark"));
        assertTrue(venting.isFinishing());
    }

    /** A waybill cancelled from the row's menu leaves the list. */
    @Test
    public void cancel() {
        WaybillActivity activity = openWaybills();
        menu(find(activity, "方便面", "YD20261203002"), R.id.tv_cancel);
        click(latestDialog(), R.id.btn_right);
        idle();

        // Cancelling marks W102 PAUSED on the server.
        assertEquals("PAUSED", str(waybill("W102"), "state"));
        assertEquals(0, rows(list(activity, 0)));
    }

    /** Opens the row's menu (a touch on its "more" icon) and picks an item. */
    private void menu(View row, int item) {
        long now = SystemClock.uptimeMillis();
        // The menu is opened by a dispatched ACTION_UP at (10, 10) inside the icon, not by
        // performClick.
        row.findViewById(R.id.iv_unfold).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // The latest popup is taken as the row's menu; idle lets the chosen item's work finish.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        idle();
    }
}
