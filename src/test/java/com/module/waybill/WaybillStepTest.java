package com.module.waybill;

import android.widget.Button;

import com.module.waybill.ui.activity.WaybillActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WaybillStepTest extends WaybillTestCase {

    /** J21: a waybill moves to its next step from the list; the list comes back with the new step. */
    @Test
    public void nextStep() {
        setPosition(34.7466, 113.6254);
        WaybillActivity activity = openWaybills();
        Button operation = find(activity, "方便面", "YD20261203002").findViewById(R.id.btn_operation);
        assertEquals("抵达装车点", operation.getText().toString());

        operation.performClick();
        idle();

        assertEquals("DOCK", str(waybill("W102"), "next"));
        assertEquals("ARRIVE_LOADING", str(waybill("W102"), "circulationState"));
        assertEquals("靠位", ((Button) row(list(activity, 0), "YD20261203002").findViewById(R.id.btn_operation)).getText().toString());
    }
}
