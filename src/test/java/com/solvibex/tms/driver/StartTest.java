package com.solvibex.tms.driver;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.solvibex.tms.driver.ui.activity.LoginActivity;
import com.solvibex.tms.driver.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01: the launcher's consent (its links in the link colour) and where it leads. */
public class StartTest extends AppTestCase {

    @Test
    public void consentThenLoginScreenAndConsentIsRemembered() {
        SplashActivity splash = launch();
        Dialog consent = latestDialog();
        Spanned link = (Spanned) ((TextView) consent.findViewById(R.id.privacy_protocol)).getText();
        ForegroundColorSpan colour = link.getSpans(0, link.length(), ForegroundColorSpan.class)[0];
        assertEquals(splash.getResources().getColor(R.color.pwk_key_pressed_bubble_text), colour.getForegroundColor());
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
