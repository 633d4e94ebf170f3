/*
 * Walks a driver through signing the contract from an unsigned state. The test first clears
 * contractSigned on the server's driver record, so the mine tab reads unsigned. On the contract
 * screen the sign button stays disabled until the agreement is tapped. The pad then refuses two
 * empty submits, one before any stroke and one after a stroke is drawn and cleared. A third submit
 * after a real stroke finishes the pad, and back() hands its result to the contract screen, which
 * finishes too. sign() draws that stroke by sending raw touch events to the path view.
 */
package com.module.mine;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.module.mine.ui.activity.AutographActivity;
import com.module.mine.ui.activity.ContractSigningActivity;
import com.solvibex.tms.server.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A driver without a contract reads it, agrees, signs on the pad and submits; the pad refuses
 * to submit while empty, also after its clear button.
 */
public class ContractTest extends MineTestCase {

    @Test
    public void theContractIsSigned() throws Exception {
        // This is set before openMineTab, so the first profile load already sees the driver as
        // unsigned.
        server.driverByPhone(PHONE).addProperty("contractSigned", false);
        Activity main = openMineTab();
        assertEquals("未签署", text(main, R.id.tv_contract_signing_status));

        click(main, R.id.rl_contract_signing);
        ContractSigningActivity contract = next(main, ContractSigningActivity.class);
        // The sign button only turns on after the agreement text is tapped on the next line.
        assertFalse(contract.findViewById(R.id.btn_sign).isEnabled());
        click(contract, R.id.tv_agreement);
        click(contract, R.id.btn_sign);

        AutographActivity pad = next(contract, AutographActivity.class);
        click(pad, R.id.btn_commit);
        idle();
        // A submit with no stroke at all is refused with the empty-signature toast.
        assertEquals("签名内容不能为空！", ShadowToast.getTextOfLatestToast());
        sign(pad.findViewById(R.id.mPathView));
        // Drawing and then clearing must leave the pad as empty as it was before the stroke.
        click(pad, R.id.btn_clear);
        // The reset clears the earlier toast, which has the same text. The check below can then
        // only pass if the second submit shows its own toast.
        ShadowToast.reset();
        Thread.sleep(1600); // the button takes one click in 1.5 s
        click(pad, R.id.btn_commit);
        idle();
        assertEquals("签名内容不能为空！", ShadowToast.getTextOfLatestToast());
        // A refused submit keeps the pad open, and the server gets no signature image.
        assertFalse(pad.isFinishing());
        assertNull(StandInServer.str(server.driverByPhone(PHONE), "signatureImgUrl"));

        sign(pad.findViewById(R.id.mPathView));
        // The submit button took a click less than 1.5 s ago, so the test waits again for this
        // click to count.
        Thread.sleep(1600);
        click(pad, R.id.btn_commit);
        idle();
        // The pad has finished, and its result now goes to the contract screen, which closes in
        // turn.
        back(contract, pad);

        assertTrue(contract.isFinishing());
        assertEquals("0", StandInServer.str(server.driverByPhone(PHONE), "signatureAudit"));
        // The saved signature URL points under files/, the path the server gives uploaded files.
        assertTrue(StandInServer.str(server.driverByPhone(PHONE), "signatureImgUrl").contains("files/"));
    }

    /** A stroke across the pad. */
    private static void sign(View pad) {
        // Every event uses t as its down time, and the event time rises 10 ms per move, up to t +
        // 120 for the lift.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move steps 15 px right and 8 px down. At i = 10 the point is (170, 100), the
            // same point where the finger lifts.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 170, 100, 0));
    }
}
