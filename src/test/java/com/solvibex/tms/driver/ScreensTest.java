/*
 * Covers the screens around logging in and the main screen's frame. These are the consent dialog's
 * policy link on the splash screen and the login page's agreement link, both checked through the
 * URL the web view last loaded. They also include the customer-service dial intent, switching the
 * main screen's tabs including recreation, and the settings prompt after location permissions are
 * refused. Links are opened by calling the first ClickableSpan of a TextView's text directly.
 */
package com.solvibex.tms.driver;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.module.mine.ui.activity.WebViewActivity;
import com.module.mine.ui.activity.WebViewIntentActivity;
import com.module.common.utils.PermissionUtils;
import com.module.oil.ui.fragment.OilFragment;
import com.solvibex.tms.driver.ui.activity.LoginActivity;
import com.solvibex.tms.driver.ui.activity.MainActivity;
import com.solvibex.tms.driver.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agreement pages, the customer-service call, the main screen's tabs and prompts. */
public class ScreensTest extends AppTestCase {

    @Test
    public void policyLinksOpenTheirPages() {
        SplashActivity splash = launch();
        clickLink(latestDialog().findViewById(R.id.privacy_protocol), 0);
        WebViewIntentActivity consentPage = next(splash, WebViewIntentActivity.class);
        assertEquals("https://www.portal.example/app/#/user/userPrivacy", loadedUrl(consentPage));

        click(latestDialog(), R.id.consent);
        LoginActivity login = next(splash, LoginActivity.class);
        clickLink(login.findViewById(R.id.tv_user_agreement), 0);
        WebViewActivity page = next(login, WebViewActivity.class);
        assertEquals("https://www.driver-app.example/app/#/user/userProtocol", loadedUrl(page));
        click(page, R.id.tv_title_bar_left);
        assertTrue(page.isFinishing());
    }

    @Test
    public void customerServiceIsDialled() {
        LoginActivity login = startLogin();
        click(login, R.id.tv_customer_service_telephone);
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is tel: plus the customer-service number string resource.
        assertEquals("tel:" + login.getString(R.string.label_customer_service_telephone_right), dial.getDataString());
    }

    @Test
    public void tabsSwitchAndTheOilTabIsAddedWhenChosen() {
        MainActivity main = loginAndStartMain(PHONE);
        assertTrue(main.findViewById(R.id.iv_home).isSelected());
        click(main, R.id.ll_oil);
        idle();
        assertTrue(main.findViewById(R.id.iv_oil).isSelected());
        assertFalse(main.findViewById(R.id.iv_home).isSelected());
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment instanceof OilFragment, !fragment.isHidden());
        }

        // recreated from saved state (a rotation): the tabs are built once, not over the restored ones
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        controller.recreate();
        idle();
        assertEquals(3, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void refusedLocationLeadsToTheAppSettings() {
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        MainActivity main = loginAndStartMain(PHONE);
        // The permission result is delivered by hand with both permissions denied.
        main.onRequestPermissionsResult(PermissionUtils.REQUEST_CODE, location,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog dialog = latestDialog();
        assertEquals(main.getString(R.string.label_permission), text(dialog, R.id.tv_content));
        click(dialog, R.id.btn_right);
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Other activities started earlier are skipped until the app-details settings intent is
        // found.
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    private static void clickLink(TextView view, int index) {
        Spanned text = (Spanned) view.getText();
        // Calls onClick of the span at index among all the text's ClickableSpans, with no touch
        // event.
        text.getSpans(0, text.length(), ClickableSpan.class)[index].onClick(view);
    }

    private static String loadedUrl(WebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * Reads a dialog's TextView by id, as a string.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
