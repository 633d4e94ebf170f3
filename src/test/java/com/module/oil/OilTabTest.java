/*
 * Drives the driver app's oil tab from the main screen against the in-memory server and checks
 * both the screens and the server's state afterwards. Each test starts with the device at LAT/LNG
 * and calls openOilTab, which logs in, finds the oil fragment's view and picks a card. Payment
 * tests follow an order through the vehicle popup, the paying screen and the success screen, then
 * read the card balance back with balance. The small helpers at the end idle the main looper, read
 * the latest popup or dialog, and look up rows and texts.
 */
package com.module.oil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.module.common.helper.CommonHelper;
import com.module.common.utils.Utils;
import com.module.oil.ui.activity.OilFillingActivity;
import com.module.oil.ui.activity.OilFillingSuccessActivity;
import com.module.oil.ui.activity.OilInfoActivity;
import com.module.oil.ui.activity.RoutePlanningActivity;
import com.module.oil.ui.activity.TravelRoutesActivity;
import com.module.oil.ui.fragment.OilFragment;
import com.solvibex.tms.driver.AppTestCase;
import com.solvibex.tms.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The oil tab's jobs against the stand-in server, the device placed in Zhengzhou. Seed
 * (stubs/server/seed.json): nine stations around Zhengzhou and along the way west, four cards of the
 * driver 13800000001 (company 1500.00, company 0.00, vehicle 豫A12345 800.00, vehicle 豫A67890 0.00).
 */
public class OilTabTest extends AppTestCase {

    /**
     * The device position set before every test; the navigation test expects these exact values as
     * the route start in the map URI.
     */
    private static final double LAT = 34.7466;
    private static final double LNG = 113.6253;

    /**
     * The activity returned by login; openOilTab sets it, and tests read started activities and
     * preferences from it.
     */
    private Activity main;
    /**
     * Root view of the oil fragment, set by openOilTab; text(int) and the list lookups search it.
     */
    private View tab;

    /**
     * Runs before each test, so every station distance is measured from LAT/LNG.
     */
    @Before
    public void placeDevice() {
        setPosition(LAT, LNG);
    }

    @Test
    public void stationsNearMeFilteredAndSearched() throws Exception {
        openOilTab(0);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // The adapter holds one row more than there are stations, so the count minus one is
        // compared with the nine seeded stations. With no filter and distance 0, the server
        // returns every station, sorted by distance.
        assertEquals(9, list.getAdapter().getItemCount() - 1);
        assertEquals("中石油中原路加油站", rowText(list, 0, R.id.tv_gas_station_name));
        // The server rounds the distance in km to one decimal, half up, so a station about 0.46 km
        // away shows as 0.5km.
        assertEquals("0.5km", rowText(list, 0, R.id.tv_distance));

        tab.findViewById(R.id.tv_gas_station_type).performClick();
        // The highway option sends highTag 1, and the server keeps only stations with that tag,
        // which leaves three still sorted by distance.
        popup().getContentView().findViewById(R.id.tv_high).performClick();
        idle();

        assertEquals(3, list.getAdapter().getItemCount() - 1);
        assertEquals("中石化连霍高速荥阳服务区站", rowText(list, 0, R.id.tv_gas_station_name));
        assertEquals("团油连霍高速中牟服务区站", rowText(list, 1, R.id.tv_gas_station_name));

        EditText search = tab.findViewById(R.id.et_search);
        search.setText("巩义");
        // The search key is matched against both the name and the full address, on top of the
        // highway filter already chosen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(1, list.getAdapter().getItemCount() - 1);
        assertEquals("中石油连霍高速巩义服务区站", rowText(list, 0, R.id.tv_gas_station_name));
    }

    @Test
    public void switchCardRefusesAnEmptyOne() throws Exception {
        openOilTab(0);
        // Card row 0, picked by openOilTab(0), is the company card with 1500.00.
        assertEquals("1500.00", text(R.id.tv_default_oil_card_balance));

        tab.findViewById(R.id.tv_switch_oil_card).performClick();
        idle();
        RecyclerView cards = tab.findViewById(R.id.rv_oil_card);
        // Row 1 is a card with a zero balance: the tab shows a toast, and the card panel stays
        // open.
        row(cards, 1).findViewById(R.id.rl_oil_card).performClick();
        assertEquals("暂无可用油费，请联系企业充值", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_oil_card).getVisibility());

        row(cards, 2).findViewById(R.id.rl_oil_card).performClick();
        idle();
        // A card with money closes the panel, and its balance becomes the shown default.
        assertEquals(View.GONE, tab.findViewById(R.id.rl_oil_card).getVisibility());
        assertEquals("800.00", text(R.id.tv_default_oil_card_balance));
        String stored = (String) CommonHelper.getSPManager(main).getFromPreferences("oilCard");
        // The chosen card is saved under the preference key oilCard, and its JSON is expected to
        // hold the acctBalanceId 7021 of the vehicle card.
        assertTrue(stored, stored.contains("7021"));
    }

    @Test
    public void navigateToAStationWithAMap() throws Exception {
        openOilTab(0);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        row(list, 0).findViewById(R.id.tv_navigation).performClick();
        // The map choice popup appears only after the navigation tap, so popup() idles the looper
        // first.
        popup().getContentView().findViewById(R.id.tv_map_gaode).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        String uri = intent.getData().toString();
        // The route starts at the device position, so a change to LAT or LNG changes the expected
        // URI as well.
        assertTrue(uri, uri.contains("slat=" + LAT) && uri.contains("slon=" + LNG));
        // Only coordinate prefixes of the nearest station are checked, so small rounding in how
        // the URI is built does not matter.
        assertTrue(uri, uri.contains("dlat=34.748") && uri.contains("dlon=113.62"));
    }

    @Test
    public void payATypedAmountWithThePaymentPassword() throws Exception {
        // The driver record gets the md5 of 123456 as its payment password, so entering 123456
        // later in the dialog is accepted.
        server.driverByPhone(PHONE).addProperty("payPassword", Utils.md5("123456"));
        openOilTab(0);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        assertEquals("中石化金水路加油站", rowText(list, 1, R.id.tv_gas_station_name));
        row(list, 1).findViewById(R.id.btn_oil).performClick();
        idle();
        // Vehicle row 0 goes with the card chosen on the tab, so the payment is charged to
        // acctBalanceId 7001.
        pickVehicle(0);

        OilInfoActivity info = next(main, OilInfoActivity.class);
        assertEquals("7.02", text(info, R.id.tv_price));
        EditText amount = info.findViewById(R.id.et_amount_money);
        amount.requestFocus();
        // a point put inside the digits may not leave more than two decimals behind it
        amount.setText("2000");
        amount.getText().insert(1, ".");
        // Putting the point at index 1 would give 2.000, with three decimals, so the field keeps
        // 2000.
        assertEquals("2000", amount.getText().toString());
        amount.setText("19.99");
        click(info, R.id.btn_determine);
        // Confirming opens a popup, and its immediate payment button opens the password dialog.
        popup().getContentView().findViewById(R.id.btn_immediate_payment).performClick();
        enterPaymentPassword("123456");
        idle();

        OilFillingSuccessActivity done = next(info, OilFillingSuccessActivity.class);
        assertEquals("19.99", text(done, R.id.tv_amount_money));
        // The server reads money in cents: 19.99 arrives as 1999 and is moved two places to 19.99
        // yuan, so 1500.00 − 19.99 leaves 1480.01 on the card holding 7001.
        assertEquals("1480.01", balance("7001"));
    }

    @Test
    public void payByQrCodeOnceTheStationHasScannedIt() throws Exception {
        openOilTab(0);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        row(list, 0).findViewById(R.id.btn_oil).performClick();
        idle();
        // Row 1 of the vehicle popup is expected to show the plate 豫A67890, whose card is empty.
        pickVehicle(1);
        OilFillingActivity qr = next(main, OilFillingActivity.class);
        assertEquals("豫A67890", plainPlate(qr));

        // switch to the vehicle with its own card: a new code, charged to that card
        click(qr, R.id.rl_license_plate_number);
        idle();
        pickVehicle(0);
        idle();
        assertEquals("800.00", text(qr, R.id.tv_amount_money));
        JsonArray codes = server.state().getAsJsonArray("oilQrCodes");
        // The server appends each new payment code to oilQrCodes, so the last entry is the code
        // made for the vehicle just picked.
        JsonObject code = codes.get(codes.size() - 1).getAsJsonObject();
        assertEquals("7021", StandInServer.str(code, "acctBalanceId"));

        // still unpaid: the screen keeps polling
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        assertTrue(!qr.isFinishing());

        // the station's till charges the code
        JsonObject charge = new JsonObject();
        charge.addProperty("qrCode", StandInServer.str(code, "code"));
        // money is in cents: 30000 is 300.00, so the 800.00 card is left with 500.00.
        charge.addProperty("money", 30000);
        charge.addProperty("oilName", "0#");
        // The till path is registered with open on the server rather than on, and it is posted
        // with null as its last argument. It is not made on behalf of the logged-in driver.
        assertEquals("200", StandInServer.str(post("oil/station/scanOilQrCode", charge, null), "code"));
        // The next poll now finds an orderId on the code and gets the paid order, which opens the
        // success screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        OilFillingSuccessActivity done = next(qr, OilFillingSuccessActivity.class);
        assertEquals("300.00", text(done, R.id.tv_amount_money));
        assertEquals("500.00", balance("7021"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void payByTheServersPictureOfTheCodeAtAChannel3Station() throws Exception {
        openOilTab(0);
        EditText search = tab.findViewById(R.id.et_search);
        search.setText("洛阳西工");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        assertEquals("壳牌洛阳西工加油站", rowText(list, 0, R.id.tv_gas_station_name));
        row(list, 0).findViewById(R.id.btn_oil).performClick();
        idle();
        pickVehicle(0);
        OilFillingActivity qr = next(main, OilFillingActivity.class);

        // the picture Glide shows is the server's QR code of the code the till charges
        ImageView picture = qr.findViewById(R.id.iv_qrcode);
        // Glide loads off the main thread: each pass sleeps 10 ms and then runs what has been
        // posted to the main looper, waiting up to about 5 seconds for the bitmap.
        for (int i = 0; i < 500 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The picture comes from the refuel_img_url the server returned from scanQRCode. Its
        // decoded text is the payment code the till charges next.
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();

        JsonObject charge = new JsonObject();
        charge.addProperty("qrCode", code);
        // 14240 cents is expected on the success screen as 142.40.
        charge.addProperty("money", 14240);
        charge.addProperty("oilName", "0#");
        assertEquals("200", StandInServer.str(post("oil/station/scanOilQrCode", charge, null), "code"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        OilFillingSuccessActivity done = next(qr, OilFillingSuccessActivity.class);
        assertEquals("142.40", text(done, R.id.tv_amount_money));
    }

    @Test
    public void planATripThroughTheInputTips() throws Exception {
        openOilTab(0);
        tab.findViewById(R.id.ib_route_planning).performClick();
        TravelRoutesActivity trip = next(main, TravelRoutesActivity.class);
        // The start field opens set to the device's own position.
        assertEquals("我的位置", text(trip, R.id.et_start));

        // The keyboard has to be up before typing, because it changes how the trip screen lays out
        // its tip list.
        keyboardUp(trip);
        pickTip(trip, R.id.et_start, "郑州东", "河南省郑州市金水区心怡路郑州东站");
        pickTip(trip, R.id.et_end, "西安", "陕西省西安市未央区元朔大道西安北站");
        // the picks are kept: the list offers them again, the latest first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView places = trip.findViewById(R.id.recyclerView);
        assertEquals("陕西省西安市未央区元朔大道西安北站", rowText(places, 1, R.id.tv_content));
        assertEquals("河南省郑州市金水区心怡路郑州东站", rowText(places, 2, R.id.tv_content));
        click(trip, R.id.btn_route_planning);

        RoutePlanningActivity route = next(trip, RoutePlanningActivity.class);
        android.widget.LinearLayout strategies = route.findViewById(R.id.ll_strategy);
        assertEquals(3, strategies.getChildCount());
        assertTrue(strategies.getChildAt(0).isSelected());
        RecyclerView stations = route.findViewById(R.id.recyclerView);
        // With no corridor chosen, the server uses 50000 m, and every seeded station falls within
        // it.
        assertEquals(9, stations.getAdapter().getItemCount());

        // within 5 km of the way: the corridor goes to the server in metres
        record("oilStations", "name", "中石化偃师首阳加油站").add("prices", new JsonArray());
        ((android.widget.LinearLayout) route.findViewById(R.id.ll_distance)).getChildAt(1).performClick();
        idle();
        // Option 1 of the distance row narrows the corridor, so six stations stay, sorted by their
        // km from the start along the line.
        assertEquals(6, stations.getAdapter().getItemCount());
        // Row 5 is the station farthest along the way.
        assertEquals("壳牌洛阳西工加油站", rowText(stations, 5, R.id.tv_gas_station_name));
        row(stations, 5).performClick();
        View card = popup().getContentView();
        // The station card lists one row per posted price, and this station has two.
        assertEquals(2, ((ViewGroup) card.findViewById(R.id.ll_content)).getChildCount());
        // a station with no prices shows none, not the last station's
        row(stations, 4).performClick();
        assertEquals("中石化偃师首阳加油站", text(card, R.id.tv_gas_station_name));
        // The card is reused for each station, so its price rows must be cleared when a station
        // has none.
        assertEquals(0, ((ViewGroup) card.findViewById(R.id.ll_content)).getChildCount());
        card.findViewById(R.id.tv_navigation).performClick();
        popup().getContentView().findViewById(R.id.tv_map_baidu).performClick();
        // The map app is started from the route screen, so its shadow is the one asked here.
        Intent intent = shadowOf(route).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", intent.getPackage());
    }

    /** Logs in, opens the oil tab and picks the card of the given row in the card panel. */
    private void openOilTab(int cardRow) {
        // Uses the shared PHONE account, the driver whose cards and vehicles the seed holds.
        main = loginAndStartMain(PHONE);
        click(main, R.id.ll_oil);
        idle();
        // The tab's view is taken from whichever attached fragment is an OilFragment, and tab
        // stays unset if none is found.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof OilFragment) {
                tab = f.getView();
            }
        }
        // The card panel is open when the tab first shows, so a card has to be picked before the
        // station list can be used.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_oil_card).getVisibility());
        row((RecyclerView) tab.findViewById(R.id.rv_oil_card), cardRow).findViewById(R.id.rl_oil_card).performClick();
        idle();
    }

    /**
     * The soft keyboard comes up: the window's visible frame shrinks to the upper half of the
     * display, and the window lays out again.
     */
    private void keyboardUp(Activity activity) {
        Display display = ShadowDisplay.getDefaultDisplay();
        // Halving the reported display height is what the window sees as the keyboard taking the
        // lower half.
        shadowOf(display).setHeight(display.getHeight() / 2);
        activity.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a keyword into a field of the trip and taps the input tip of the place. */
    private void pickTip(Activity trip, int field, String keyword, String place) {
        EditText edit = trip.findViewById(field);
        edit.requestFocus();
        // Unless it is told, the shadow activity would not report the field as focused, and the
        // screen decides which field a tip belongs to from that focus.
        shadowOf(trip).setCurrentFocus(edit); // Robolectric's activity reports the focus it is told
        edit.setText(keyword);
        idle();
        RecyclerView places = trip.findViewById(R.id.recyclerView);
        // Row 1 holds the first tip for the keyword, and the test expects the place to be there.
        assertEquals(place, rowText(places, 1, R.id.tv_content));
        row(places, 1).findViewById(R.id.tv_content).performClick();
        // Tapping a tip writes the place's full address into the field that has focus.
        assertEquals(place, text(trip, field));
    }

    private void pickVehicle(int index) {
        // The vehicle list is the content of the popup that was shown last.
        RecyclerView vehicles = popup().getContentView().findViewById(R.id.recyclerView);
        row(vehicles, index).findViewById(R.id.rl_vehicle).performClick();
        idle();
    }

    /** The payment password dialog: types the password into its password view. */
    private void enterPaymentPassword(String password) {
        // The latest dialog is the payment password dialog, and child 0 of its password view is
        // the EditText that takes the digits.
        com.module.password.GridPasswordView box = latestDialog().findViewById(R.id.gpv_pass);
        ((EditText) box.getChildAt(0)).setText(password);
    }

    private String plainPlate(Activity activity) {
        // Strips every character that is not a letter or digit in any script, so separators in the
        // shown plate do not affect the comparison.
        return text(activity, R.id.tv_license_plate_number).replaceAll("[^\\p{L}\\p{N}]", "");
    }

    private PopupWindow popup() {
        // Idling first lets any pending show of a popup run. The latest popup must also be
        // showing, so a popup that has been dismissed fails here.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return popup;
    }

    private String text(int id) {
        return text(tab, id);
    }

    /** A card's balance in the server's state. */
    private String balance(String acctBalanceId) {
        // Each card holds a list of acctBalanceId entries, and the balance of the first card whose
        // list has the id is returned. This is the same lookup the server uses when it takes a
        // payment.
        for (JsonElement card : server.state().getAsJsonArray("oilCards")) {
            for (JsonElement id : card.getAsJsonObject().getAsJsonArray("list")) {
                if (acctBalanceId.equals(StandInServer.str(id.getAsJsonObject(), "acctBalanceId"))) {
                    return StandInServer.str(card.getAsJsonObject(), "balance");
                }
            }
        }
        // null when no card holds the id, so the assertEquals that follows fails instead of
        // throwing.
        return null;
    }
}
