package com.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.module.common.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab shows the driver's profile from the server; the driver enters who invited them. */
public class ProfileTest extends MineTestCase {

    @Test
    public void mineTabShowsTheProfile() {
        Activity main = openMineTab();

        assertEquals("王建国", text(main, R.id.tv_name));
        assertEquals(PHONE, text(main, R.id.tv_phone));
        assertEquals("信用96", text(main, R.id.tv_credit));
        assertEquals("已认证", text(main, R.id.tv_certification_status));
        assertEquals("9.6米高栏", text(main, R.id.tv_vehicle_info));
        // The plate is shown in Utils.getPlateNumber's format, so the expected text uses the same
        // formatting.
        assertEquals(Utils.getPlateNumber("豫A12345").toString(), text(main, R.id.tv_plate_number));
        assertEquals("已签署", text(main, R.id.tv_contract_signing_status));

        // the invitation code is the inviting driver's phone number; the phone-state permission
        // is asked first, and allowing it opens the dialog
        click(main, R.id.rl_my_invitation);
        // Robolectric only records the permission request. The test grants the permission, then
        // delivers the result itself; 0 is PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_content)).setText("13900000002");
        click(dialog, R.id.btn_right);
        idle();
        assertEquals("已邀请", text(main, R.id.tv_my_invitation));
    }
}
