/*
 * Runs the mine tab's wallet and settings flows: about and log out, setting a payment password and
 * turning on password-free payment, finding a lost payment password after an SMS check, and oil
 * cards. The card tests cover the default card, transfers between cards and consumption records.
 * row finds a card row by its number in the laid-out card list. card, kind and balance read the
 * server's oilCards list, matching a card by the acctBalanceId of the first entry in its list
 * array. transferCodeOf, transferFrom and tokenOf act as a second driver by posting straight to
 * the server with that driver's own token. That driver's actions therefore reach the app under
 * test only through the server.
 */
package com.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.module.common.helper.SPManager;
import com.module.common.utils.Utils;
import com.module.mine.ui.activity.AboutUsActivity;
import com.module.mine.ui.activity.AuthenticationActivity;
import com.module.mine.ui.activity.ConsumptionDetailsActivity;
import com.module.mine.ui.activity.ConsumptionListActivity;
import com.module.mine.ui.activity.OilCardListActivity;
import com.module.mine.ui.activity.PasswordSettingActivity;
import com.module.mine.ui.activity.SetPaymentPasswordActivity;
import com.module.mine.ui.activity.SettingActivity;
import com.module.mine.ui.activity.TransferOilActivity;
import com.solvibex.tms.server.StandInServer;
import com.tordator.zxinglib.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the mine tab: log out, payment password and password-free payment, oil cards
 * and the default card, transfer between cards, consumption records and details.
 */
public class WalletAndSettingsTest extends MineTestCase {

    /** Taps a row of the mine tab and returns the screen it opens. */
    private <T extends Activity> T open(Activity main, int row, Class<T> screen) {
        click(main, row);
        // next() checks that the tap started this screen class and returns it.
        return next(main, screen);
    }

    @Test
    public void aboutUsAndLogOutReturnsToLogin() {
        Activity main = openMineTab();
        SettingActivity setting = open(main, R.id.rl_setting, SettingActivity.class);
        click(setting, R.id.rl_about_us);
        View about = next(setting, AboutUsActivity.class).getWindow().getDecorView();
        assertNotNull(withText(about, "关于我们"));
        // The about screen is checked by its visible texts alone.
        assertNotNull(withText(about, "司机端：接单、运单、加油与油卡管理。"));
        click(setting, R.id.btn_logout);
        idle();

        assertTrue(setting.isFinishing());
        // Logging out finishes the settings screen with RESULT_OK, and the main screen acts on
        // that result.
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        // The token is removed both from the local preferences and from the server's driver
        // record.
        assertNull(SPManager.create(RuntimeEnvironment.getApplication()).getFromPreferences("token"));
        assertFalse(server.driverByPhone(PHONE).has("token"));
        back(main, setting);
        // After the result is handed back, the main screen's next started screen must be the login
        // screen.
        next(main, LOGIN);
    }

    @Test
    public void setPaymentPasswordThenTurnOnPasswordFreePayment() {
        Activity main = openMineTab();
        PasswordSettingActivity settings = open(main, R.id.rl_set_password, PasswordSettingActivity.class);
        click(settings, R.id.rl_payment_password);
        SetPaymentPasswordActivity set = next(settings, SetPaymentPasswordActivity.class);

        type(set, R.id.et_payment_password, "135790");
        type(set, R.id.et_payment_password_again, "135791");
        click(set, R.id.btn_commit);
        idle();
        // The two entries differ by their last digit, so the commit is refused and the screen
        // stays open.
        assertFalse("entries differ", set.isFinishing());
        type(set, R.id.et_payment_password_again, "135790");
        click(set, R.id.btn_commit);
        idle();
        assertTrue(set.isFinishing());
        // The server stores the MD5 of the password, not the digits themselves.
        assertEquals(Utils.md5("135790"), StandInServer.str(server.driverByPhone(PHONE), "payPassword"));
        back(settings, set);

        // Turning the switch on first asks for the payment password in a dialog.
        click(settings, R.id.sw_secret_free_payment);
        Dialog dialog = latestDialog();
        enterPassword(dialog, "000000");
        idle();
        // A wrong password keeps the dialog open and shows the error line.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_password_error).getVisibility());
        enterPassword(dialog, "135790");
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(((Checkable) settings.findViewById(R.id.sw_secret_free_payment)).isChecked());
        // Password-free payment is stored on the server as openNoPayPassword = 1.
        assertEquals(1, server.driverByPhone(PHONE).get("openNoPayPassword").getAsInt());
    }

    @Test
    public void cardsWithTotalsAndSetDefault() {
        Activity main = openMineTab();
        OilCardListActivity cards = open(main, R.id.ll_oil_card, OilCardListActivity.class);
        assertEquals("4", text(cards, R.id.tv_card_count));
        // Four cards with balances that add up to 2300.00.
        assertEquals("2300.00", text(cards, R.id.tv_sum_balance));

        // A long press on a card row offers to make it the default, and the right dialog button
        // confirms.
        row(cards, "HT70110001").performLongClick();
        click(latestDialog(), R.id.btn_right);
        idle();
        assertEquals("agentDefault", kind("7011"));
        // The new default card is marked agentDefault, and the former default goes back to plain
        // agent.
        assertEquals("agent", kind("7001"));
        // the new default card comes first, under the default heading
        assertEquals("HT70110001", rowText(cards.findViewById(R.id.recyclerView), 1, R.id.tv_oil_card));
    }

    @Test
    public void transferOilToAnotherDriversCard() throws Exception {
        // The other driver's code is fetched before this driver logs in, the way a second phone
        // would show it.
        String code = transferCodeOf("13900000002");
        Activity main = openMineTab();
        OilCardListActivity cards = open(main, R.id.ll_oil_card, OilCardListActivity.class);
        // The scan icon on card 7001's row starts the barcode capture screen.
        row(cards, "HT70010001").findViewById(R.id.iv_scan).performClick();
        Intent scan = shadowOf(cards).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The capture screen's result is handed back by hand, with the scanned code in the
        // KEY_DATA extra.
        shadowOf(cards).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.KEY_DATA, code));

        TransferOilActivity transfer = next(cards, TransferOilActivity.class);
        // 1500.01 is one cent over the card's 1500.00 balance, so nothing moves and the screen
        // stays open.
        type(transfer, R.id.et_amount, "1500.01");
        click(transfer, R.id.btn_confirm);
        idle();
        assertFalse("more than the balance", transfer.isFinishing());
        assertEquals("1500.00", balance("7001"));
        // 100.5 is under the balance. The source card drops 1500.00 - 100.50 = 1399.50, and the
        // other driver's card 7101 rises by the same 100.50.
        type(transfer, R.id.et_amount, "100.5");
        click(transfer, R.id.btn_confirm);
        idle();
        assertTrue(transfer.isFinishing());
        assertEquals("1399.50", balance("7001"));
        assertEquals("2100.50", balance("7101"));
    }

    @Test
    public void transferCodeShownUntilATransferArrives() throws Exception {
        Activity main = openMineTab();
        OilCardListActivity cards = open(main, R.id.ll_oil_card, OilCardListActivity.class);
        // The title bar's transfer-code action opens a dialog with this driver's code; the code
        // the server issued is read below.
        clickTitleAction(cards);
        idle();
        Dialog qr = latestDialog();
        assertTrue(qr.isShowing());
        JsonObject code = server.list("oilTransferCodes").get(0).getAsJsonObject();

        // 20000 cents is 200.00, so the total becomes 2300.00 + 200.00 = 2500.00.
        transferFrom("13900000002", "7101", code.get("code").getAsString(), 20000);
        // Three seconds of main-looper time pass, so work the app scheduled within that time runs
        // and can notice the incoming transfer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idle();
        // When the transfer arrives, the code dialog closes and the card totals reload.
        assertFalse(qr.isShowing());
        assertEquals("2500.00", text(cards, R.id.tv_sum_balance));
    }

    @Test
    public void findPaymentPasswordAfterSmsCheck() {
        // A payment password is seeded first, so the find-password path has an existing password
        // to replace.
        server.driverByPhone(PHONE).addProperty("payPassword", Utils.md5("111111"));
        Activity main = openMineTab();
        PasswordSettingActivity settings = open(main, R.id.rl_set_password, PasswordSettingActivity.class);
        click(settings, R.id.rl_find_payment_password);
        Activity check = next(settings, AuthenticationActivity.class);
        type(check, R.id.et_phone_number, PHONE);
        click(check, R.id.tv_get_verification_code);
        idle();
        // The code typed here is the one the server sent for this phone after the request just
        // above.
        type(check, R.id.et_verification_code, smsCode(PHONE));
        click(check, R.id.btn_determine);
        idle();
        // A passed SMS check leads straight into setting a new payment password.
        SetPaymentPasswordActivity set = next(check, SetPaymentPasswordActivity.class);
        type(set, R.id.et_payment_password, "246800");
        type(set, R.id.et_payment_password_again, "246800");
        click(set, R.id.btn_commit);
        idle();
        assertTrue(set.isFinishing());
        assertEquals(Utils.md5("246800"), StandInServer.str(server.driverByPhone(PHONE), "payPassword"));
    }

    @Test
    public void recordsOfACardAndOneRecordsDetails() {
        Activity main = openMineTab();
        OilCardListActivity cards = open(main, R.id.ll_oil_card, OilCardListActivity.class);
        row(cards, "HT70010001").performClick();
        ConsumptionListActivity records = next(cards, ConsumptionListActivity.class);
        click(records, R.id.tv_all);
        idle();
        RecyclerView list = laidOut(records.findViewById(R.id.rv_consumption_details));
        // The all filter is chosen first, so the list holds every record of the card, not one
        // period.
        assertEquals(4 + 1, list.getAdapter().getItemCount()); // 2 new, 2 old and the footer

        View fuel = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView type = list.getChildAt(i).findViewById(R.id.tv_oil_type);
            // The row is matched by the start of its fuel-type text; when several rows match, the
            // last one is kept.
            if (type != null && type.getText().toString().startsWith("0#柴油   71.43")) {
                fuel = list.getChildAt(i);
            }
        }
        // If no row matched, fuel is still null here and the click fails the test.
        fuel.performClick();
        ConsumptionDetailsActivity details = next(records, ConsumptionDetailsActivity.class);
        assertEquals("交易完成", text(details, R.id.tv_tips));
        assertEquals("7.00", text(details, R.id.tv_sales_price));
        assertEquals("500.00", text(details, R.id.tv_amount));
        assertEquals("HT70010001", text(details, R.id.tv_oil_card));
    }

    private static void enterPassword(Dialog dialog, String password) {
        ViewGroup grid = dialog.findViewById(R.id.gpv_pass);
        ((TextView) grid.getChildAt(0)).setText(password);
        // Idling the main looper lets the grid's listener check the password before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card row showing this card number. */
    private static View row(Activity cards, String cardCode) {
        // Only rows that are laid out can be found, because the search walks the list's child
        // views.
        RecyclerView list = laidOut(cards.findViewById(R.id.recyclerView));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.tv_oil_card);
            if (number != null && cardCode.equals(number.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // A card number with no shown row fails the test with that number.
        throw new AssertionError("no card " + cardCode);
    }

    private JsonObject card(String acctBalanceId) {
        for (JsonElement e : server.list("oilCards")) {
            JsonObject c = e.getAsJsonObject();
            // A card is matched by the acctBalanceId of the first entry in its list array, so only
            // that first entry is compared.
            if (acctBalanceId.equals(StandInServer.str(c.getAsJsonArray("list").get(0).getAsJsonObject(), "acctBalanceId"))) {
                return c;
            }
        }
        throw new AssertionError("no card " + acctBalanceId);
    }

    private String kind(String acctBalanceId) {
        // kind and balance return null through str when the card record has no such field.
        return StandInServer.str(card(acctBalanceId), "kind");
    }

    private String balance(String acctBalanceId) {
        return StandInServer.str(card(acctBalanceId), "balance");
    }

    /** The title bar's action (the transfer code). */
    private static void clickTitleAction(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // The action is looked up by its text inside the title bar, since the test clicks it by
        // label.
        activity.findViewById(R.id.title_bar).findViewsWithText(found, activity.getString(R.string.btn_transfer_code),
                View.FIND_VIEWS_WITH_TEXT);
        // If the title bar has no view with that text, get(0) throws and the test fails.
        found.get(0).performClick();
    }

    /** Another driver, on another phone, shows the transfer code of its card. */
    private String transferCodeOf(String phone) throws Exception {
        // The second driver's code comes back as the data field of the server's response.
        return post("oil/transfer/queryTransferCode", new JsonObject(), tokenOf(phone)).get("data").getAsString();
    }

    /** Another driver, on another phone, transfers from its card to a transfer code. */
    private void transferFrom(String phone, String acctBalanceId, String code, int cents) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("acctBalanceId", acctBalanceId);
        // money is sent in cents: 20000 is 200.00.
        body.addProperty("money", cents);
        body.addProperty("qrcode", code);
        // The server's response code must be 200, or the transfer counts as failed and the test
        // stops here.
        assertEquals("200", post("oil/transfer/transferOil", body, tokenOf(phone)).get("code").getAsString());
    }

    /** Another driver logs in on its own phone: the token the server gives it. */
    private String tokenOf(String phone) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("phone", phone);
        login.addProperty("password", password(phone));
        // The login request is sent without a token; the new token is read from userInfo in the
        // response.
        return post("ucenter/app/loginDriver", login, null).getAsJsonObject("userInfo").get("token").getAsString();
    }
}
