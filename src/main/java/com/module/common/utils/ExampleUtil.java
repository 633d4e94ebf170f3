package com.module.common.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's id.
 */
public class ExampleUtil {

    private ExampleUtil() {
    }

    /**
     * Apps may no longer read the IMEI (Android 10), so this is the device's Android id.
     */
    public static String getImei(Context context) {
        // Can change after a factory reset. From Android 8 it differs per signing key.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
