/*
 * Hides the soft keyboard of a window, reports whether the user allows the app's notifications,
 * and registers the notification channel that notifications on Android 8 and later must name.
 */
package com.module.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.view.inputmethod.InputMethodManager;

import com.module.common.R;

/**
 * Keyboard and notification settings.
 */
public class AppUtils {
    /**
     * Notifications sent on Android 8 and later must carry this same id to land in the channel
     * created below.
     */
    public static final String CHANNEL_ID = "tms_driver";

    private AppUtils() {
    }

    public static void hideSoftInputFromWindow(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The channel of the app's notifications (Android 8 and later).
     */
    public static void createNotificationChannel(Context context) {
        // NotificationChannel exists only from API 26, and earlier versions need no channel.
        // Creating a channel that already exists doesn't duplicate it, so repeated calls are
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.label_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
