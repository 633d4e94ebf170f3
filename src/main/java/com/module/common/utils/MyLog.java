/*
 * Writes error messages to Android's log under one fixed tag, so they can be filtered together.
 */
package com.module.common.utils;

import android.util.Log;

/**
 * The app's log.
 */
public class MyLog {
    private static final String TAG = "tms_driver";

    private MyLog() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
