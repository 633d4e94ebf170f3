/*
 * Tests the driver's preferred-lines page and the add-line screen. Each test checks both the
 * rendered page and the stored lines in the test server's state. lineNames() reads the lineName of
 * each entry of the state's "lines" array in the server's order, so its asserts check order as
 * well as content. The seeded driver starts with two lines.
 */
package com.solvibex.tms.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.solvibex.tms.driver.ui.activity.AddLineActivity;
import com.solvibex.tms.driver.ui.fragment.DriverLinesFragment;
import com.solvibex.tms.driver.ui.fragment.GoodsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My preferred lines on the home tab: set the default and delete, add a line. */
public class HomeLinesTest extends HomeTestCase {

    @Test
    public void setDefaultThenDeleteLine() {
        main = loginAndStartMain(PHONE);
        DriverLinesFragment lines = page(DriverLinesFragment.class);
        View root = lines.getView();
        assertEquals("2", text(root, R.id.tv_line_numer));
        // Edit mode is what shows each row's tv_del button, and the later deletes rely on it.
        root.findViewById(R.id.tv_edit_route).performClick();
        RecyclerView list = list(lines, R.id.recyclerView);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_del).getVisibility());

        row(list, 1).findViewById(R.id.sw_set_default).performClick();
        idle();
        // The list is fetched and laid out again after idle, because setting the default reorders
        // the adapter's rows.
        list = list(lines, R.id.recyclerView);
        assertEquals("杭州市 - 上海市", text(row(list, 0), R.id.tv_line_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.tv_default).getVisibility());

        row(list, 1).findViewById(R.id.tv_del).performClick();
        idle();
        assertEquals("1", text(root, R.id.tv_line_numer));
        assertEquals(List.of("杭州市 - 上海市"), lineNames());

        // once the last line is gone, the goods page offers none
        row(list(lines, R.id.recyclerView), 0).findViewById(R.id.tv_del).performClick();
        idle();
        assertEquals("0", text(root, R.id.tv_line_numer));
        page(GoodsFragment.class).getView().findViewById(R.id.tv_lines).performClick();
        PopupWindow offered = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(offered.isShowing());
        // The popup still shows when no lines are left, but ll_content has no children.
        assertEquals(0, ((ViewGroup) offered.getContentView().findViewById(R.id.ll_content)).getChildCount());
    }

    @Test
    public void addLine() {
        main = loginAndStartMain(PHONE);
        page(DriverLinesFragment.class).getView().findViewById(R.id.btn_add).performClick();
        AddLineActivity add = next(main, AddLineActivity.class);

        click(add, R.id.btn_add_loading_place);
        pick("浙江省");
        pick("杭州市");
        pick("上城区");
        assertEquals(1, ((ViewGroup) add.findViewById(R.id.ll_loading_place)).getChildCount());
        click(add, R.id.btn_determine);
        assertEquals("请选择装卸货地", ShadowToast.getTextOfLatestToast());

        click(add, R.id.btn_add_discharge_place);
        pick("上海市");
        pick("上海市");
        pick("不限");
        click(add, R.id.btn_determine);
        idle();

        assertTrue(add.isFinishing());
        assertEquals(List.of("深圳市 - 广州市", "杭州市 - 上海市", "杭州市上城区 - 上海市"), lineNames());
        assertEquals("3", text(page(DriverLinesFragment.class).getView(), R.id.tv_line_numer));
    }

    private List<String> lineNames() {
        // A lines entry without lineName makes get return null, so getAsString throws and fails
        // the test.
        List<String> names = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray("lines")) {
            names.add(e.getAsJsonObject().get("lineName").getAsString());
        }
        return names;
    }
}
