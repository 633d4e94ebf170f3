package com.module.waybill;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.module.waybill.ui.activity.WaybillActivity;
import com.solvibex.tms.driver.AppTestCase;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The waybill tab's tests start on the waybill screen, reached as a driver does: main screen →
 * waybill tab → pending waybills.
 */
public abstract class WaybillTestCase extends AppTestCase {

    /** Logs in and opens the waybill screen from the main screen's waybill tab (its pending entry). */
    protected WaybillActivity openWaybills() {
        Activity main = loginAndStartMain(PHONE);
        click(main, com.solvibex.tms.driver.R.id.ll_waybill);
        idle();
        click(main, com.solvibex.tms.driver.R.id.ll_pending);
        return next(main, WaybillActivity.class);
    }

    /** The list of the tab at index (0 in progress, 1 finished, 2 cancelled), laid out. */
    protected RecyclerView list(WaybillActivity activity, int tab) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return laidOut(fragment.getView().findViewById(R.id.recyclerView));
    }

    /**
     * The row of a waybill in the in-progress list, found as the driver finds it: by searching its
     * goods.
     */
    protected View find(WaybillActivity activity, String goods, String orderNumber) {
        search(activity, R.id.et_search, goods);
        return row(list(activity, 0), orderNumber);
    }

    /** The number of waybill rows the list shows. */
    protected int rows(RecyclerView list) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            rows += list.getChildAt(i).findViewById(R.id.tv_order_number) != null ? 1 : 0;
        }
        return rows;
    }

    /** The row of the list showing the waybill with this number. */
    protected View row(RecyclerView list, String orderNumber) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.tv_order_number);
            if (number != null && orderNumber.equals(number.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + orderNumber);
    }

    /** Types a text into a search field and sends the keyboard's search action. */
    protected void search(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** The text of a view in the dialog shown last that has it. */
    protected String shownText(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (view != null) {
                return view.getText().toString();
            }
        }
        throw new AssertionError("no dialog shown with that view");
    }

    /** The seeded waybill with this id, as the server keeps it. */
    protected JsonObject waybill(String id) {
        return record("waybills", "transportOrderId", id);
    }
}
