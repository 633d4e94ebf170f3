/*
 * Tests the rules for moving a waybill through its steps, using the waybill test base's helpers
 * against the in-memory server: the step buttons, the report tip after departure, the arrival
 * form's photos and odometer distance, and the refusal sent to contract signing. Each test sets
 * the device position and opens the waybill list, then acts on a row found by its number. It then
 * checks the waybill's next step and report in the server state, not just the screen.
 */
package com.module.waybill;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.module.waybill.ui.activity.DepartureDataActivity;
import com.module.waybill.ui.activity.WaybillActivity;
import com.solvibex.tms.server.QrCode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.solvibex.tms.server.StandInServer.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WaybillRulesTest extends WaybillTestCase {

    /**
     * A waybill moves step by step from the list, which comes back with each new step; a
     * departure without a report form ends with the report tip.
     */
    @Test
    public void directDepartureShowsReportTip() {
        // The same position is used for every departure-side step in this class.
        setPosition(34.7466, 113.6254);
        WaybillActivity activity = openWaybills();
        search(activity, R.id.et_search, "方便面");
        for (String step : new String[]{"抵达装车点", "靠位", "装车"}) {
            // The row is looked up again on each pass because the list reloads after each step,
            // and a view kept from an earlier pass would be stale.
            View button = row(list(activity, 0), "YD20261203002").findViewById(R.id.btn_operation);
            // The button label has to name the step that is expected next, in the order arrive at
            // loading, dock, load.
            assertEquals(step, ((TextView) button).getText().toString());
            button.performClick();
            idle();
        }
        row(list(activity, 0), "YD20261203002").findViewById(R.id.btn_operation).performClick();
        // The fourth step asks for confirmation in a dialog, and its right button confirms.
        click(latestDialog(), R.id.btn_right);
        idle();

        // After departure the server expects arrival at the destination next.
        assertEquals("ARRIVE_DESTINATION", str(waybill("W102"), "next"));
        assertTrue(shownText(R.id.tv_content).startsWith("你已经成功出发啦"));
    }

    /**
     * The arrival form keeps the departure's photos: they go back to the server with their ids; its
     * own voucher and dashboard photos go under their own names. The odometer readings give the
     * task's distance, and a lone point in one of them gives none.
     */
    @Test
    public void arrivalKeepsDeparturePhotos() throws Exception {
        JsonObject seeded = waybill("W101");
        // These seed changes make this waybill ask for an arrival report and remove driverisSign
        // before the flow starts.
        seeded.addProperty("isArrivalReport", "Y");
        seeded.addProperty("isTimeShow", "N");
        seeded.remove("driverisSign");
        setPosition(34.7466, 113.6254);
        WaybillActivity activity = openWaybills();
        find(activity, "螺纹钢", "YD20261201001").findViewById(R.id.btn_operation).performClick();
        click(latestDialog(), R.id.btn_right);
        DepartureDataActivity departure = next(activity, DepartureDataActivity.class);
        laidOut(departure.findViewById(R.id.rv_other)).getChildAt(0).findViewById(R.id.rl_add_picture).performClick();
        answerPicker(departure, null);
        click(departure, R.id.btn_commit);
        idle();
        // The id the server gave the departure photo, which the arrival commit must send back
        // unchanged.
        String photo = waybill("W101").getAsJsonObject("report").getAsJsonArray("otherFileIds").get(0).getAsString();

        // The device moves to the destination area before the arrival step is opened.
        setPosition(30.619, 114.142);
        idle();
        row(list(activity, 0), "YD20261201001").findViewById(R.id.btn_operation).performClick();
        click(latestDialog(), R.id.btn_right);
        DepartureDataActivity arrival = next(activity, DepartureDataActivity.class);
        type(arrival, R.id.et_departure_kilometers, "1000");
        type(arrival, R.id.et_arrive_kilometers, "5.");
        ((EditText) arrival.findViewById(R.id.et_arrive_kilometers)).getText().delete(0, 1);
        assertEquals("", text(arrival, R.id.tv_task_kilometers));
        type(arrival, R.id.et_arrive_kilometers, "1250.5");
        // 1250.5 − 1000 gives 250.5, shown with two decimals and km.
        assertEquals("250.50km", text(arrival, R.id.tv_task_kilometers));
        type(arrival, R.id.et_departure_kilometers, "5.");
        ((EditText) arrival.findViewById(R.id.et_departure_kilometers)).getText().delete(0, 1);
        // A lone point in the departure field also clears the distance.
        assertEquals("", text(arrival, R.id.tv_task_kilometers));
        laidOut(arrival.findViewById(R.id.rv_arrive_voucher)).getChildAt(0).findViewById(R.id.rl_add_picture).performClick();
        answerPicker(arrival, "voucher");
        laidOut(arrival.findViewById(R.id.rv_arrive_dashboard)).getChildAt(0).findViewById(R.id.rl_add_picture).performClick();
        answerPicker(arrival, "dashboard");
        click(arrival, R.id.btn_commit);
        idle();

        JsonObject w = waybill("W101");
        assertEquals("UNLOAD", str(w, "next"));
        JsonObject report = w.getAsJsonObject("report");
        // The departure photo's id comes back first in otherFileIds, unchanged.
        assertEquals(photo, report.getAsJsonArray("otherFileIds").get(0).getAsString());
        assertEquals("1250.5", str(report, "arrivalKilometres"));
        // QrCode.read gets back the text the picker answered with from each stored file, which
        // shows the voucher and dashboard photos went under their own fields and were not swapped.
        assertEquals("voucher", QrCode.read(server.file(report.getAsJsonArray("arrivalFileIds").get(0).getAsString())));
        assertEquals("dashboard", QrCode.read(server.file(report.getAsJsonArray("arrivalDashboardFile").get(0).getAsString())));
    }

    /** A driver without a signed contract is refused the step and sent to sign it. */
    @Test
    public void unsignedDriverGoesToContract() {
        setPosition(34.7466, 113.6254);
        WaybillActivity activity = openWaybills();
        // The contract flag is cleared after the list has opened, so only the step request sees
        // it.
        server.driverByPhone(PHONE).addProperty("contractSigned", false);
        find(activity, "方便面", "YD20261203002").findViewById(R.id.btn_operation).performClick();
        idle();

        // The refused step leaves the waybill at its first step.
        assertEquals("ARRIVE_LOADING", str(waybill("W102"), "next"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.module.mine.ui.activity.ContractSigningActivity", started.getComponent().getClassName());
    }
}
