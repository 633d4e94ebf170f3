/*
 * Checks the launcher's consent dialog and the login screen's server field: tests launch
 * SplashActivity, act on the newest dialog through its button ids, and check which activity
 * follows or what stays in preferences.
 */
package com.solvibex.tms.driver;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.module.common.helper.SPManager;
import com.solvibex.tms.driver.ui.activity.LoginActivity;
import com.solvibex.tms.driver.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's consent (its links in the link colour) and where it leads; the server setting. */
public class StartTest extends AppTestCase {

    @Test
    public void consentThenLoginScreenAndConsentIsRemembered() {
        SplashActivity splash = launch();
        Dialog consent = latestDialog();
        Spanned link = (Spanned) ((TextView) consent.findViewById(R.id.privacy_protocol)).getText();
        // Takes the first colour span; indexing [0] fails the test if the privacy text carries
        // none.
        ForegroundColorSpan colour = link.getSpans(0, link.length(), ForegroundColorSpan.class)[0];
        assertEquals(splash.getResources().getColor(R.color.pwk_key_pressed_bubble_text), colour.getForegroundColor());
        click(consent, R.id.consent);
        next(splash, LoginActivity.class);

        // The second launch must open no new dialog: the newest dialog is still the first consent,
        // which shows that agreeing was stored.
        SplashActivity again = launch();
        assertSame(consent, ShadowDialog.getLatestDialog());
        next(again, LoginActivity.class);
    }

    @Test
    public void disagreeAtTheLastStepLeaves() {
        SplashActivity splash = launch();
        // Each disagree is clicked on whichever dialog is newest, and only the third click may end
        // the launcher.
        click(latestDialog(), R.id.disagree);
        click(latestDialog(), R.id.disagree);
        click(latestDialog(), R.id.disagree);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** An address Retrofit can't take is not kept; the last working one stays for later starts. */
    @Test
    public void unusableServerAddressIsNotKept() {
        LoginActivity login = startLogin();
        type(login, R.id.et_url, "my server:8080");
        // The exception raised for the rejected address propagates out of the click into the test.
        assertThrows(IllegalArgumentException.class, () -> click(login, R.id.btn_confirm));
        assertEquals("http://127.0.0.1:" + server.port() + "/tms/",
                SPManager.create(login).getFromPreferences("tms_driver_server", "baseUrl"));
    }
}
