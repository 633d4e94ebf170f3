package com.solvibex.tms.driver;

import com.solvibex.tms.driver.ui.activity.LoginActivity;
import com.solvibex.tms.driver.ui.activity.RegisterActivity;
import com.solvibex.tms.driver.ui.activity.RetrievePasswordActivity;
import com.solvibex.tms.server.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Retrieving a forgotten password, registering, a wrong code. */
public class AccountTest extends AppTestCase {

    @Test
    public void retrievePasswordThenLogInWithIt() {
        LoginActivity login = startLogin();
        click(login, R.id.tv_password_login);
        click(login, R.id.tv_forget_password);
        RetrievePasswordActivity retrieve = next(login, RetrievePasswordActivity.class);
        type(retrieve, R.id.et_phone_number, PHONE);
        click(retrieve, R.id.tv_get_verification_code);
        idle();
        type(retrieve, R.id.et_verification_code, smsCode(PHONE));
        type(retrieve, R.id.et_password, "newpass1");
        click(retrieve, R.id.btn_determine);
        idle();
        assertTrue(retrieve.isFinishing());
        assertEquals("newpass1", password(PHONE));
    }

    @Test
    public void registerADriver() {
        LoginActivity login = startLogin();
        click(login, R.id.tv_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_phone_number, "13700000003");
        click(register, R.id.tv_get_verification_code);
        idle();
        type(register, R.id.et_verification_code, smsCode("13700000003"));
        type(register, R.id.et_password, "secret7");
        type(register, R.id.et_name, "赵六");
        type(register, R.id.et_id_card, "110101199001011234");
        click(register, R.id.btn_register);
        idle();
        assertTrue(register.isFinishing());
        assertEquals("赵六", StandInServer.str(server.driverByPhone("13700000003"), "name"));
        assertEquals("110101199001011234", StandInServer.str(server.driverByPhone("13700000003"), "idCardNo"));
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        LoginActivity login = startLogin();
        type(login, R.id.et_phone_number, PHONE);
        click(login, R.id.tv_get_verification_code);
        idle();
        type(login, R.id.et_verification_code, "0000".equals(smsCode(PHONE)) ? "1111" : "0000");
        click(login, R.id.tv_user_agreement);
        click(login, R.id.btn_login);
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
