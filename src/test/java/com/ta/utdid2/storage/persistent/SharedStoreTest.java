/*
 * Writes a value through SharedStore and clears only its preferences. It then builds a new store
 * and checks that the value reads back and is restored into the preferences.
 */
package com.ta.utdid2.storage.persistent;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Values kept in preferences and mirrored on disk come back after the preferences are lost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedStoreTest {

    @Test
    public void valueSurvivesClearedPreferences() {
        // Reports external storage as mounted before the store is made, since the disk copy is the
        // only source left once the preferences are cleared.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();

        SharedStore store = new SharedStore(context, "utdid_test", "utdid_sp", true, true);
        store.putString("utdid", "abc123");
        store.commit();

        context.getSharedPreferences("utdid_sp", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("abc123", new SharedStore(context, "utdid_test", "utdid_sp", true, true).getString("utdid"));
        // Reads straight from the preferences, so it passes only if building the new store wrote
        // the value back.
        assertEquals("abc123", context.getSharedPreferences("utdid_sp", Context.MODE_PRIVATE).getString("utdid", ""));
    }
}
