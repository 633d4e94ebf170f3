package com.module.waybill;

import com.google.gson.JsonObject;
import com.module.waybill.ui.activity.DepartureDataActivity;
import com.module.waybill.ui.activity.WaybillActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.solvibex.tms.server.StandInServer.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DepartureDataTest extends WaybillTestCase {

    /**
     * Departing a waybill that asks for a departure report opens the form; with the time (none
     * later than now), the load and a photo filled in, the departure goes to the server with its report.
     */
    @Test
    public void departWithReport() throws Exception {
        setPosition(34.7466, 113.6254);
        WaybillActivity activity = openWaybills();
        find(activity, "螺纹钢", "YD20261201001").findViewById(R.id.btn_operation).performClick();
        click(latestDialog(), R.id.btn_right);
        DepartureDataActivity form = next(activity, DepartureDataActivity.class);
        assertEquals("YD20261201001", text(form, R.id.tv_order_number));

        click(form, R.id.tv_departure_time);
        turn(latestDialog().findViewById(R.id.wv_day), 1); // tomorrow: the picker turns back to now
        click(latestDialog(), R.id.tv_determine);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // "yyyy-MM-dd HH:mm" has fixed-width, zero-padded fields with the most significant first,
        // so string order is time order. A minute passing between pick and check still keeps this
        // true.
        assertTrue(text(form, R.id.tv_departure_time).compareTo(now) <= 0);
        type(form, R.id.et_cargo_load, "31.5");
        laidOut(form.findViewById(R.id.rv_other)).getChildAt(0).findViewById(R.id.rl_add_picture).performClick();
        // A null answer gives the picker a picture that carries no code.
        answerPicker(form, null);
        click(form, R.id.btn_commit);
        idle();

        JsonObject w = waybill("W101");
        // W101 is YD20261201001. With its report sent, the next step is arrival at the
        // destination.
        assertEquals("ARRIVE_DESTINATION", str(w, "next"));
        JsonObject report = w.getAsJsonObject("report");
        assertEquals("31.5", str(report, "goodsWeight"));
        assertEquals(1, report.getAsJsonArray("otherFileIds").size());
        // The uploaded photo is stored on the server with content.
        assertTrue(server.file(report.getAsJsonArray("otherFileIds").get(0).getAsString()).length > 0);
        assertTrue(shownText(R.id.tv_content).startsWith("你已经成功出发啦"));
    }
}
