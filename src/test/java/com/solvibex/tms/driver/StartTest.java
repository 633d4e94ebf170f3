package com.solvibex.tms.driver;

import android.app.Dialog;

import com.solvibex.tms.driver.ui.activity.LoginActivity;
import com.solvibex.tms.driver.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01: the launcher's consent and where it leads. */
public class StartTest extends AppTestCase {

    @Test
    public void consentThenLoginScreenAndConsentIsRemembered() {
        SplashActivity splash = launch();
        Dialog consent = latestDialog();
        click(consent, R.id.consent);
        next(splash, LoginActivity.class);

        SplashActivity again = launch();
        assertSame(consent, ShadowDialog.getLatestDialog());
        next(again, LoginActivity.class);
    }

    @Test
    public void disagreeAtTheLastStepLeaves() {
        SplashActivity splash = launch();
        click(latestDialog(), R.id.disagree);
        click(latestDialog(), R.id.disagree);
        click(latestDialog(), R.id.disagree);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
