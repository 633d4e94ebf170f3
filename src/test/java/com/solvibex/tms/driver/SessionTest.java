/*
 * Checks where a logged-in session leads: each test logs a driver in through loginAndStartMain,
 * then follows the activities the app starts after a crash, an expired token or a relaunch.
 */
package com.solvibex.tms.driver;

import android.widget.TextView;

import com.module.common.helper.CommonHelper;
import com.module.common.ui.activity.ExceptionActivity;
import com.solvibex.tms.driver.ui.activity.LoginActivity;
import com.solvibex.tms.driver.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A stored login opens the main screen, a crash reopens on the
 * exception page, an expired login returns to login.
 */
public class SessionTest extends AppTestCase {

    @Test
    public void crashOpensTheExceptionPage() {
        MainActivity main = loginAndStartMain(PHONE);
        // Calls the installed default handler directly, passing a thread object that is never
        // started, so the crash is handled synchronously inside the test.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(new Thread("worker"), new IllegalStateException("boom at the depot"));
        // The crash must first restart MainActivity, and only that new instance opens the
        // exception page that shows the message.
        MainActivity reopened = next(main, MainActivity.class);
        ExceptionActivity page = next(reopened, ExceptionActivity.class);
        String shown = ((TextView) page.findViewById(R.id.tv_exception)).getText().toString();
        assertTrue(shown, shown.contains("boom at the depot"));
    }

    @Test
    public void expiredLoginReturnsToLogin() {
        MainActivity main = loginAndStartMain(PHONE);
        CommonHelper.getSPManager(RuntimeEnvironment.getApplication()).writeToPreferences("token", "expired");
        // the mine tab asks the server for the driver's info, which now answers "401"
        click(main, R.id.ll_mine);
        // Lets the queued server reply be handled before the next started activity is checked.
        idle();
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // The 401 path must remove the isLogin flag entirely, not just change its value.
        assertNull(CommonHelper.getSPManager(main).getFromPreferences("isLogin"));
    }

    @Test
    public void storedLoginOpensTheMainScreen() {
        MainActivity main = loginAndStartMain(PHONE);
        // Finishing main leaves the stored login in place, so a fresh launch must go straight to
        // MainActivity without the login screen.
        main.finish();
        next(launch(), MainActivity.class);
    }
}
