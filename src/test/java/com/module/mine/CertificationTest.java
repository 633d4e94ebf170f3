/*
 * Drives the certification screen reached from the mine tab, as the driver logged in by
 * openMineTab under PHONE. The first test unlocks editing through a confirm dialog, fills the form
 * from an ID card photo's recognised fields and submits. It then checks the toast, the driver
 * record on the server and the hidden photo target. The second test feeds recognised fields with
 * no name and checks that the form and the stored front picture keep their earlier values.
 */
package com.module.mine;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.module.mine.ui.activity.AertificationActivity;
import com.solvibex.tms.server.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The driver unlocks the certification, takes a new ID card photo (read by OCR) and submits. */
public class CertificationTest extends MineTestCase {

    @Test
    public void driverCertificationIsSubmittedWithAnOcrIdCard() throws Exception {
        Activity main = openMineTab();
        click(main, R.id.rl_certification_info);
        AertificationActivity centre = next(main, AertificationActivity.class);
        // Before editing is unlocked, the commit button shows the edit label; its first click
        // opens a dialog whose right button confirms.
        assertEquals("修改", text(centre, R.id.btn_commit));

        click(centre, R.id.btn_commit);
        click(latestDialog(), R.id.btn_right);
        click(centre, R.id.tv_idcard_front);
        // The picker's answer is the JSON the recognition step returns, with the fields name and
        // idcardNum; the name field on the form takes the recognised name.
        answerPicker(centre, "{\"name\":\"王建军\",\"idcardNum\":\"410102198503154315\"}");
        assertEquals("王建军", text(centre, R.id.et_user_name));

        Thread.sleep(1600); // the button takes one click in 1.5 s
        click(centre, R.id.btn_commit);
        idle();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JsonObject driver = server.driverByPhone(PHONE);
        assertEquals("王建军", StandInServer.str(driver, "name"));
        assertEquals("2", StandInServer.str(driver, "auditStatus"));
        // The stored front picture must differ from the value F101 it had before, so a new picture
        // reached the server.
        assertNotEquals("F101", StandInServer.str(driver.getAsJsonObject("certification"), "idCardFrontPic"));
        // Once the submit succeeds, the front-photo tap target is hidden but still takes up its
        // layout space.
        assertEquals(View.INVISIBLE, centre.findViewById(R.id.tv_idcard_front).getVisibility());
    }

    @Test
    public void anIdCardPictureWithoutTheNameIsNotTaken() throws Exception {
        Activity main = openMineTab();
        click(main, R.id.rl_certification_info);
        AertificationActivity centre = next(main, AertificationActivity.class);
        click(centre, R.id.btn_commit);
        click(latestDialog(), R.id.btn_right);
        click(centre, R.id.tv_idcard_front);
        // The answer carries only idcardNum, so it has no name to fill in.
        answerPicker(centre, "{\"idcardNum\":\"410102198503154315\"}");

        assertEquals("识别失败，请重新上传清晰的照片", ShadowToast.getTextOfLatestToast());
        // The name field keeps the value the driver already had.
        assertEquals("王建国", text(centre, R.id.et_user_name));
        // The server still holds the earlier front picture, F101, so nothing was uploaded.
        assertEquals("F101", StandInServer.str(server.driverByPhone(PHONE).getAsJsonObject("certification"), "idCardFrontPic"));
    }
}
