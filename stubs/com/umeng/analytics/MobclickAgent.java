/*
 * Stand-in for Umeng's analytics (com.umeng.analytics.MobclickAgent). The served Umeng AAR fails
 * bytecode verification on a JVM and would send events to Umeng's servers; analytics here is plain:
 * events and page views are written to the log and go nowhere else.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    /**
     * Unlike Umeng, which times the page from here to onPageEnd, this stub measures nothing.
     */
    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }
}
