/*
 * Tests the waybill task page (TaskFragment) against seeded waybills W001–W010 and others in the
 * test server. openTasks enables the GPS provider, logs in, switches to the waybill tab and stores
 * the fragment in task, which every helper reads, so openTasks must run first. position() finds a
 * row by transportOrderId, and operation() reads that row's button label. next() reads the step
 * stored in the server's waybill record. Dialogs and popups are read by field name from the
 * fragment through ReflectionHelpers. noPosition clears the static located position before and
 * after each test, so a position from locateAt cannot change which dialog another test sees.
 */
package com.solvibex.tms.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.module.common.bean.HomePageOrderResponseDto;
import com.module.common.bean.ItemBaseBean;
import com.module.common.utils.LocationClientUtils;
import com.module.waybill.ui.activity.AppealActivity;
import com.module.waybill.ui.activity.UploadReceiptActivity;
import com.solvibex.tms.driver.ui.fragment.TaskFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Today's tasks, moving a waybill on from them, cancelling one and a late receipt's
 * appeal, and the status rules the task list rests on.
 */
public class HomeTaskTest extends HomeTestCase {

    /** The loading place of the seeded waybills W001-W010. */
    private static final double LAT = 22.609604, LNG = 114.029067;

    /**
     * Set only by openTasks, and read by row(), position(), order(), dialog() and the adapter
     * checks.
     */
    private TaskFragment task;

    @Before
    @After
    public void noPosition() {
        LocationClientUtils.mapLocation = null;
    }

    @Test
    public void tasksShown() {
        openTasks();
        View root = task.getView();
        assertEquals("13", text(root, R.id.tv_pending_waybill));
        assertEquals("王建国，早上好！", text(root, R.id.tv_user));
        // orders newest first, then the fixed tasks under their header
        assertEquals(13 + 2, adapter(task, R.id.rv_home).mDatas.size());
        assertEquals(0, position("W010"));
        assertEquals("深圳市龙华区 - 广州市番禺区", text(row(0), R.id.tv_route));
        assertEquals(View.VISIBLE, row(13).findViewById(R.id.tv_fixed_task).getVisibility());
        assertEquals(View.GONE, row(14).findViewById(R.id.tv_fixed_task).getVisibility());
        assertEquals("杭州-上海专线", text(row(14), R.id.tv_route));
    }

    @Test
    public void acceptThenDepart() {
        openTasks();
        locateAt(LAT, LNG);
        assertEquals("接单", operation("W001"));
        click("W001", R.id.btn_operation);
        confirm("commonDialog");
        assertEquals("ARRIVE_LOADING", next("W001"));
        assertEquals("抵达装车点", operation("W001"));

        click("W005", R.id.btn_operation);
        confirm("commonDialog");
        assertEquals("ARRIVE_STOPOVER", next("W005"));
        assertTrue(dialog("reportTipsDialog").isShowing());
        assertEquals("抵达经停地，武汉市江汉区", operation("W005"));
    }

    @Test
    public void departWithoutPositionAsksForLocation() {
        openTasks();
        click("W005", R.id.btn_operation);
        assertTrue(dialog("positionDialog").isShowing());
        assertEquals("DEPART", next("W005"));
    }

    @Test
    public void cancelWaybill() {
        openTasks();
        cancel("W002");
        assertEquals("PAUSED", record("waybills", "transportOrderId", "W002").get("state").getAsString());
        assertEquals(12 + 2, adapter(task, R.id.rv_home).mDatas.size());
        assertEquals("12", text(task.getView(), R.id.tv_pending_waybill));
    }

    @Test
    public void arrivalOutsideAStrictFenceIsBlocked() {
        openTasks();
        locateAt(LAT, LNG); // far from W008's destination, whose fence allows no exception
        click("W008", R.id.btn_operation);
        Dialog tips = dialog("departureTipsDialog");
        assertTrue(tips.isShowing());
        assertEquals(View.GONE, tips.findViewById(R.id.btn_left).getVisibility());
        click(tips, R.id.btn_right);
        idle();
        assertEquals("ARRIVE_DESTINATION", next("W008"));
    }

    @Test
    public void departureOutsideALenientFenceGoesOnToTheDepartureData() {
        openTasks();
        locateAt(LAT, LNG); // far from W101's loading place; its fence only warns, and it asks for departure data
        click("W101", R.id.btn_operation);
        Dialog tips = dialog("departureTipsDialog");
        assertTrue(tips.isShowing());
        assertEquals(View.VISIBLE, tips.findViewById(R.id.btn_left).getVisibility());
        click(tips, R.id.btn_right);
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals("com.module.waybill.ui.activity.DepartureDataActivity", form.getComponent().getClassName());
        assertEquals("DEPART", next("W101"));
    }

    @Test
    public void unsignedDriverIsSentToTheContract() {
        openTasks();
        locateAt(LAT, LNG);
        server.driverByPhone(PHONE).addProperty("contractSigned", false);
        click("W001", R.id.btn_operation);
        confirm("commonDialog");
        assertEquals("ACCEPT", next("W001"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.module.mine.ui.activity.ContractSigningActivity", started.getComponent().getClassName());
    }

    @Test
    public void startFixedTaskOnce() {
        openTasks();
        assertEquals("开始出车", text(row(13), R.id.btn_start));
        row(13).findViewById(R.id.btn_start).performClick();
        idle();
        assertEquals(14 + 2, adapter(task, R.id.rv_home).mDatas.size());
        HomePageOrderResponseDto.ResponseBodyDto started = order(0);
        assertEquals("华南货运", started.getAgentCustName());
        assertEquals("抵达装车点", text(row(0), R.id.btn_operation));

        row(14).findViewById(R.id.btn_start).performClick();
        idle();
        assertEquals("该固定任务已出车", ShadowToast.getTextOfLatestToast());
        assertEquals(14 + 2, adapter(task, R.id.rv_home).mDatas.size());
    }

    @Test
    public void lateReceiptLeadsToAppeal() throws Exception {
        openTasks();
        click("W103", R.id.btn_operation); // unloaded 75 minutes late
        UploadReceiptActivity receipt = next(main, UploadReceiptActivity.class);
        laidOut(receipt.findViewById(R.id.rv_receipt)).getChildAt(0).findViewById(R.id.rl_add_picture).performClick();
        answerPicker(receipt, null);
        click(receipt, R.id.btn_save);
        idle();
        assertTrue(receipt.isFinishing());

        Dialog reminder = dialog("deductionReminderDialog");
        assertTrue(reminder.isShowing());
        assertTrue(text(reminder.getWindow().getDecorView(), R.id.tv_content).contains("您已晚点1小时15分钟"));
        click(reminder, R.id.btn_right);
        AppealActivity appeal = next(main, AppealActivity.class);
        assertEquals("W103", appeal.getIntent().getStringExtra("transportOrderId"));
    }

    @Test
    public void buttonLabelsFollowTheNextStep() {
        openTasks();
        // ids and labels are paired by index and run from the latest step (W010) to the first one
        // (W001).
        String[] ids = {"W010", "W009", "W008", "W007", "W006", "W005", "W004", "W003", "W002", "W001"};
        String[] labels = {"上传回单", "卸车", "抵达目的地", "发车", "抵达经停地，武汉市江汉区", "发车", "装车", "靠位", "抵达装车点", "接单"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(labels[i], operation(ids[i]));
        }
        // an expanded card shows the driver's actions, except while it waits to be accepted
        click("W001", R.id.tv_see);
        assertEquals(View.GONE, row(position("W001")).findViewById(R.id.ll_bottom).getVisibility());
        // Expanding W002 collapses W001's info, so the W001 check below depends on this order.
        click("W002", R.id.tv_see);
        assertEquals(View.VISIBLE, row(position("W002")).findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, row(position("W001")).findViewById(R.id.rl_info).getVisibility());
        // the stop on the way is the current one once the loading place is left
        View stops = row(position("W006")).findViewById(R.id.ll_address);
        assertEquals("已完成", text(((android.view.ViewGroup) stops).getChildAt(0), R.id.tv_state));
        assertEquals("待抵达", text(((android.view.ViewGroup) stops).getChildAt(1), R.id.tv_state));
    }

    private void openTasks() {
        // The GPS provider is enabled before the main screen starts.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main = loginAndStartMain(PHONE);
        // the tab bar's own ll_waybill (the mine page has one too)
        ((View) main.findViewById(R.id.ll_home).getParent()).findViewById(R.id.ll_waybill).performClick();
        idle();
        task = page(TaskFragment.class);
        // Fails early if the tab switch did not show the task page.
        assertTrue(task.isVisible());
    }

    private void locateAt(double latitude, double longitude) {
        setPosition(latitude, longitude);
        idle();
        // Ensures the position reached LocationClientUtils before a test relies on it.
        assertNotNull(LocationClientUtils.mapLocation);
    }

    /** Cancels a waybill: expand its card, "more", "cancel", confirm. */
    private void cancel(String id) {
        click(id, R.id.tv_see);
        // The "more" button is driven by a touch down then up at (0,0) with the same timestamp,
        // rather than by performClick. The popup it opens is then read from the fragment's
        // unfoldPopupWindow field.
        View more = row(position(id)).findViewById(R.id.iv_unfold);
        long now = SystemClock.uptimeMillis();
        more.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        more.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        PopupWindow popup = ReflectionHelpers.getField(task, "unfoldPopupWindow");
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_cancel).performClick();
        confirm("commonDialog");
    }

    private void confirm(String field) {
        // idle() comes first so that the dialog's field is set and shown, and again after the
        // right button so that the resulting request is finished before checks.
        idle();
        Dialog dialog = dialog(field);
        assertTrue(dialog.isShowing());
        click(dialog, R.id.btn_right);
        idle();
    }

    private Dialog dialog(String field) {
        // Returns whatever the named fragment field holds, so the name must match the field
        // exactly.
        return ReflectionHelpers.getField(task, field);
    }

    private HomePageOrderResponseDto.ResponseBodyDto order(int position) {
        // Rows wrap their data in ItemBaseBean, and the cast fails for a fixed-task row such as
        // row 13 or 14.
        return (HomePageOrderResponseDto.ResponseBodyDto) ((ItemBaseBean<?>) adapter(task, R.id.rv_home).mDatas.get(position)).getData();
    }

    private String next(String id) {
        // The "next" field of the server's waybill record is the step the server expects next.
        return record("waybills", "transportOrderId", id).get("next").getAsString();
    }

    private View row(int position) {
        return row(list(task, R.id.rv_home), position);
    }

    private int position(String id) {
        // Rows whose data is not an order, such as the fixed tasks, are skipped. A missing id, for
        // example after a cancel, throws AssertionError.
        java.util.List<?> rows = adapter(task, R.id.rv_home).mDatas;
        for (int i = 0; i < rows.size(); i++) {
            Object data = ((ItemBaseBean<?>) rows.get(i)).getData();
            if (data instanceof HomePageOrderResponseDto.ResponseBodyDto
                    && id.equals(((HomePageOrderResponseDto.ResponseBodyDto) data).getTransportOrderId())) {
                return i;
            }
        }
        throw new AssertionError("no row " + id);
    }

    private String operation(String id) {
        return text(row(position(id)), R.id.btn_operation);
    }

    private void click(String id, int view) {
        // Looks up the row afresh on each call, because rows move when the list changes.
        row(position(id)).findViewById(view).performClick();
        idle();
    }
}
