package com.module.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.module.common.R;
import com.module.common.bean.RegionDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The area filter of the goods list and of a new line: province → city → area. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressCityPoPTest {

    private static RegionDomain region(long id, long parentId, String name, RegionDomain... children) {
        RegionDomain r = new RegionDomain();
        r.setRegionId(id);
        ReflectionHelpers.setField(r, "parentId", parentId);
        r.setCnName(name);
        r.setAdCode(String.valueOf(id));
        List<RegionDomain> list = new ArrayList<>();
        Collections.addAll(list, children);
        ReflectionHelpers.setField(r, "childrenRegion", list);
        return r;
    }

    private static String row(ListView list, int position) {
        return (String) list.getAdapter().getItem(position);
    }

    @Test
    public void drillsDownAndHandsBackThePickedArea() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RegionDomain city = region(3201, 32, "南京市", region(320102, 3201, "玄武区"), region(320104, 3201, "秦淮区"));
        List<RegionDomain> provinces = new ArrayList<>();
        provinces.add(region(11, 0, "北京市"));
        provinces.add(region(32, 0, "江苏省", city));

        final RegionDomain[] picked = new RegionDomain[1];
        final List<AddressCityPoP<RegionDomain>> holder = new ArrayList<>();
        // The callback as the goods list writes it: a region with children opens them under a
        // "不限" row, anything else is the choice.
        AddressCityPoP<RegionDomain> pop = new AddressCityPoP<>(activity, null, new AddressCityPoP.CommonSelectDialogBack() {
            @Override
            public void itemClickBack(int index, Object data) {
                RegionDomain r = (RegionDomain) data;
                if (r.getRegionId() != -1L && !r.getChildrenRegion().isEmpty()) {
                    RegionDomain other = new RegionDomain();
                    other.setCnName("不限");
                    other.setRegionId(-1L);
                    holder.get(0).setOtherData(other);
                    holder.get(0).setOtherSize(1);
                    holder.get(0).setDatas(r.getChildrenRegion());
                } else {
                    picked[0] = r;
                    holder.get(0).dismiss();
                }
            }
        });
        holder.add(pop);
        pop.setDatas(provinces);
        pop.showPopupWindow(activity.getWindow().getDecorView());
        ListView list = pop.getContentView().findViewById(R.id.lv_city);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("江苏省", row(list, 1));

        list.performItemClick(null, 1, 1);
        assertEquals("不限", row(list, 0));
        assertEquals("南京市", row(list, 1));
        list.performItemClick(null, 1, 1);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);

        assertEquals("秦淮区", picked[0].getCnName());
        assertFalse(pop.isShowing());
    }
}
