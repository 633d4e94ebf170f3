/*
 * Drives the home tab's goods-source page through Robolectric. Each test logs in as the seeded
 * driver and finds the GoodsFragment with page(). It then works the page's filters by clicking
 * views and tapping regions in the popup region picker with pick(). Results are checked in the
 * list adapter's mDatas and in the rendered rows. Popups are read with getLatestPopupWindow right
 * after the click that opens them, and idle() comes before any read of a popup or list that the
 * click changes.
 */
package com.solvibex.tms.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.module.common.bean.DriverGoodsBean;
import com.solvibex.tms.driver.ui.activity.GoodsSourceDetailActivity;
import com.solvibex.tms.driver.ui.fragment.GoodsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Goods sources on the home tab: the list with a filter, a source's details. */
public class HomeGoodsTest extends HomeTestCase {

    @Test
    public void goodsListFilteredByUnloadingCity() {
        main = loginAndStartMain(PHONE);
        GoodsFragment goods = page(GoodsFragment.class);
        assertEquals(8, adapter(goods, R.id.recyclerView).mDatas.size());

        goods.getView().findViewById(R.id.tv_to).performClick();
        pick("广东省");
        pick("广州市");
        // The third pick is the district level, and 不限 keeps the whole city rather than narrowing
        // to one district.
        pick("不限");

        // The unloading filter's label carries the 卸: prefix followed by the chosen city.
        assertEquals("卸:广州市", text(goods.getView(), R.id.tv_to));
        RecyclerView list = list(goods, R.id.recyclerView);
        assertEquals(2, adapter(goods, R.id.recyclerView).mDatas.size());
        // Both remaining rows must show the same destination, so a source from another district
        // fails here.
        for (int i = 0; i < 2; i++) {
            assertEquals("广州市 - 番禺区", text(row(list, i), R.id.tv_destination));
        }

        // one of my lines sets both places
        goods.getView().findViewById(R.id.tv_lines).performClick();
        idle();
        PopupWindow lines = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The lines popup nests its list in the first child of ll_content. laidOut is needed so
        // that rows exist to be found.
        ViewGroup group = (ViewGroup) ((ViewGroup) lines.getContentView().findViewById(R.id.ll_content)).getChildAt(0);
        RecyclerView offered = laidOut(group.findViewById(R.id.recyclerView));
        // Row 1 is pinned to this line's name, so a change in line order fails here and not in the
        // filter checks below.
        TextView line = row(offered, 1).findViewById(R.id.tv_content);
        assertEquals("杭州市 - 上海市", line.getText().toString());
        line.performClick();
        idle();
        assertEquals("装:杭州市", text(goods.getView(), R.id.tv_from));
        assertEquals("卸:上海市", text(goods.getView(), R.id.tv_to));
        assertEquals(1, adapter(goods, R.id.recyclerView).mDatas.size());
        // The list is fetched and laid out again so that row 0 is bound to the filtered data.
        assertEquals("上海市 - 浦东新区", text(row(list(goods, R.id.recyclerView), 0), R.id.tv_destination));
    }

    @Test
    public void goodsByVehicleType() {
        main = loginAndStartMain(PHONE);
        GoodsFragment goods = page(GoodsFragment.class);
        goods.getView().findViewById(R.id.tv_screen).performClick();
        idle();
        PopupWindow screen = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup groups = screen.getContentView().findViewById(R.id.ll_content);
        // Child 1 of ll_content is the vehicle-type group, and its subtitle says at most three
        // types may be chosen.
        assertEquals("车型(最多三个)", text(groups.getChildAt(1), R.id.tv_subtitle));
        RecyclerView types = laidOut(groups.getChildAt(1).findViewById(R.id.recyclerView));
        for (int i = 0; i < types.getAdapter().getItemCount(); i++) {
            TextView type = row(types, i).findViewById(R.id.tv_content);
            if ("冷藏".equals(type.getText().toString())) {
                type.performClick();
                break;
            }
        }
        screen.getContentView().findViewById(R.id.btn_determine).performClick();
        idle();
        assertEquals(1, adapter(goods, R.id.recyclerView).mDatas.size());
        // The one remaining source must list 冷藏 as its first vehicle type.
        assertEquals("冷藏", ((DriverGoodsBean) adapter(goods, R.id.recyclerView).getItem(0)).getCarTypes().get(0).getObjValue());
    }

    @Test
    public void otherLinesOfferedWhenNoneMatch() {
        main = loginAndStartMain(PHONE);
        GoodsFragment goods = page(GoodsFragment.class);
        View root = goods.getView();
        root.findViewById(R.id.tv_from).performClick();
        pick("湖北省");
        pick("不限");
        root.findViewById(R.id.tv_to).performClick();
        pick("浙江省");
        pick("不限");
        // nothing from Hubei to Zhejiang: the other lines' goods are offered under the banner
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_other_line).getVisibility());
        assertEquals(8, adapter(goods, R.id.recyclerView).mDatas.size());

        root.findViewById(R.id.tv_to).performClick();
        // 全国 is picked at province level alone, with no city step after it.
        pick("全国");
        assertEquals(View.GONE, root.findViewById(R.id.ll_other_line).getVisibility());
        assertEquals(1, adapter(goods, R.id.recyclerView).mDatas.size());
        assertEquals("武汉市 - 江汉区", text(row(list(goods, R.id.recyclerView), 0), R.id.tv_origin_place));
    }

    @Test
    public void goodsSourceDetails() {
        main = loginAndStartMain(PHONE);
        GoodsFragment goods = page(GoodsFragment.class);
        RecyclerView list = list(goods, R.id.recyclerView);
        DriverGoodsBean first = (DriverGoodsBean) adapter(goods, R.id.recyclerView).getItem(0);
        row(list, 0).findViewById(R.id.rl_goods_source).performClick();

        GoodsSourceDetailActivity detail = next(main, GoodsSourceDetailActivity.class);
        View root = detail.findViewById(R.id.layout_content);
        assertEquals(first.getSourceOfGoodsNumber(), text(root, R.id.tv_order_number));
        assertTrue(text(root, R.id.tv_goods_details).startsWith("电子元件; 电子产品; 12000kg"));
        // ll_address_info holds one child per address of the source, and this seeded source has 2.
        assertEquals(2, ((ViewGroup) root.findViewById(R.id.ll_address_info)).getChildCount());

        root.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(first.getSourceOfGoodsNumber(), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
