package com.module.waybill;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.module.waybill.ui.activity.UploadReceiptActivity;
import com.module.waybill.ui.activity.WaybillActivity;
import com.tordator.zxinglib.CaptureActivity;

import org.junit.Test;

import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static com.solvibex.tms.server.StandInServer.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadReceiptTest extends WaybillTestCase {

    /**
     * The receipt of an unloaded waybill, its courier number read from a picture's code (a
     * picture without one is refused); the late arrival then shows the deduction note.
     */
    @Test
    public void receiptWithScannedNumber() throws Exception {
        setPosition(34.7466, 113.6254);
        WaybillActivity activity = openWaybills();
        find(activity, "饮用水", "YD20261205003").findViewById(R.id.btn_operation).performClick();
        UploadReceiptActivity receipt = next(activity, UploadReceiptActivity.class);
        assertEquals("拍照上传签收单即可，无需寄回", text(receipt, R.id.tv_receipt_requirements));

        click(receipt, R.id.iv_courier_number);
        ShadowActivity.IntentForResult scan = shadowOf(receipt).getNextStartedActivityForResult();
        // The scan screen is started for a result. The test builds it from the recorded intent and
        // hands its result back.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        answerPicker(capture, null);
        // A picture without a code keeps the scan screen open with a message.
        assertFalse(capture.isFinishing());
        withText(capture, "图片中没有二维码，请重新选择");
        withText(capture, "选择图片").performClick();
        // This picture carries the courier number as its code, so the scan screen finishes with
        // it.
        answerPicker(capture, "SF1234567890");
        assertTrue(capture.isFinishing());
        shadowOf(receipt).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("SF1234567890", text(receipt, R.id.et_courier_number));

        type(receipt, R.id.et_courier_company, "顺丰速运");
        laidOut(receipt.findViewById(R.id.rv_receipt)).getChildAt(0).findViewById(R.id.rl_add_picture).performClick();
        answerPicker(receipt, null);
        click(receipt, R.id.btn_save);
        idle();

        JsonObject w = waybill("W103");
        // W103 is YD20261205003, and saving the receipt finishes it.
        assertEquals("FINISHED", str(w, "state"));
        assertEquals("SF1234567890", str(w.getAsJsonObject("receipt"), "courierNumber"));
        assertTrue(receipt.isFinishing());
        // The late-arrival note shows the delay of 1 hour 15 minutes.
        assertTrue(shownText(R.id.tv_content).contains("1小时15分钟"));
    }

    private static View withText(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches views whose text contains the given text, ignoring case. The
        // first match is returned, and no match fails the test.
        activity.findViewById(android.R.id.content).findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no view shows " + text, views.isEmpty());
        return views.get(0);
    }
}
