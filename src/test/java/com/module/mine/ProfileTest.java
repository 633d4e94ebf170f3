package com.module.mine;

import android.app.Activity;

import com.module.common.utils.Utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J29: the mine tab shows the driver's profile from the server. */
public class ProfileTest extends MineTestCase {

    @Test
    public void mineTabShowsTheProfile() {
        Activity main = openMineTab();

        assertEquals("王建国", text(main, R.id.tv_name));
        assertEquals(PHONE, text(main, R.id.tv_phone));
        assertEquals("信用96", text(main, R.id.tv_credit));
        assertEquals("已认证", text(main, R.id.tv_certification_status));
        assertEquals("9.6米高栏", text(main, R.id.tv_vehicle_info));
        assertEquals(Utils.getPlateNumber("豫A12345").toString(), text(main, R.id.tv_plate_number));
        assertEquals("已签署", text(main, R.id.tv_contract_signing_status));
    }
}
