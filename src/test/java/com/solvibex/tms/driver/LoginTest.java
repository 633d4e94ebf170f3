/*
 * Drives the login screen to the main screen in three ways: by SMS code, by password with the
 * show-password toggle, and as a driver of several companies who picks one in a dialog. Each test
 * ticks the user agreement before tapping login, then expects MainActivity to start from the login
 * screen. Where the session matters, it reads the login flag or the chosen company id back from
 * shared preferences.
 */
package com.solvibex.tms.driver;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.widget.EditText;

import com.module.common.helper.CommonHelper;
import com.solvibex.tms.driver.ui.activity.LoginActivity;
import com.solvibex.tms.driver.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Logging in by SMS code or password, choosing the company. */
public class LoginTest extends AppTestCase {

    /** A seeded driver of two top companies: A1 (only its branches may log in) and A2. */
    private static final String SEVERAL_COMPANIES = "13900000002";

    @Test
    public void smsLoginReachesTheMainScreen() {
        LoginActivity login = startLogin();
        type(login, R.id.et_phone_number, PHONE);
        click(login, R.id.tv_get_verification_code);
        idle();
        assertNotEquals(login.getString(R.string.btn_get_verification_code), text(login, R.id.tv_get_verification_code));
        type(login, R.id.et_verification_code, smsCode(PHONE));
        click(login, R.id.tv_user_agreement);
        click(login, R.id.btn_login);
        idle();
        next(login, MainActivity.class);
        assertEquals(Boolean.TRUE, CommonHelper.getSPManager(login).getFromPreferences("isLogin"));
    }

    @Test
    public void passwordLoginWithShowPassword() {
        LoginActivity login = startLogin();
        click(login, R.id.tv_password_login);
        type(login, R.id.et_phone_number, PHONE);
        type(login, R.id.et_password, password(PHONE));
        // The eye toggle switches the field's input type to a visible password.
        click(login, R.id.iv_eyes);
        EditText password = login.findViewById(R.id.et_password);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click(login, R.id.tv_user_agreement);
        click(login, R.id.btn_login);
        idle();
        next(login, MainActivity.class);
    }

    @Test
    public void driverOfSeveralCompaniesChoosesOne() {
        LoginActivity login = startLogin();
        click(login, R.id.tv_password_login);
        type(login, R.id.et_phone_number, SEVERAL_COMPANIES);
        type(login, R.id.et_password, password(SEVERAL_COMPANIES));
        click(login, R.id.tv_user_agreement);
        click(login, R.id.btn_login);
        idle();
        Dialog dialog = latestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.company_item_layout).performClick();
        click(dialog, R.id.btn_right);
        idle();
        next(login, MainActivity.class);
        assertEquals("A2", CommonHelper.getSPManager(login).getFromPreferences("agentId"));
    }
}
