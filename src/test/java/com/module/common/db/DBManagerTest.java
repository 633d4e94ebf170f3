package com.module.common.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.module.common.bean.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The trip planner's search history: per user, newest first, cleared per user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBManagerTest {

    private static Address address(String userId, String name, double lat, double lng) {
        Address a = new Address();
        a.setUserId(userId);
        a.setAddress(name);
        a.setLatitude(lat);
        a.setLongitude(lng);
        return a;
    }

    @Test
    public void keepsEachUsersHistoryNewestFirst() {
        DBManager db = DBManager.create(RuntimeEnvironment.getApplication());
        db.insert(address("7", "南京南站", 31.97, 118.80));
        db.insert(address("7", "O'Hare \"T1\"", 41.97, -87.90));
        db.insert(address("8", "上海虹桥", 31.19, 121.32));

        List<Address> history = db.queryHistorySearchAddress("7");
        assertEquals(2, history.size());
        assertEquals("O'Hare \"T1\"", history.get(0).getAddress());
        assertEquals(address("7", "南京南站", 31.97, 118.80), history.get(1));

        db.delete("7");
        assertEquals(0, db.queryHistorySearchAddress("7").size());
        assertEquals(1, db.queryHistorySearchAddress("8").size());
    }
}
