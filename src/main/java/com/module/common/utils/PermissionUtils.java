package com.module.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions of an activity; requests come back to its onRequestPermissionsResult with
 * REQUEST_CODE.
 */
public class PermissionUtils {
    /**
     * Callers compare the requestCode in onRequestPermissionsResult against this. It has to stay
     * non-negative.
     */
    public static final int REQUEST_CODE = 153;
    private final Activity activity;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Whether every permission is granted.
     */
    public boolean checkPermissions(String[] permissions) {
        // An empty array counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * Asks only when the user has not refused before: returns false (and asks nothing) when the
     * app should first explain why it needs them.
     */
    public boolean weakRequestPermission(String[] permissions) {
        for (String permission : permissions) {
            // True only after the user has refused once without choosing "don't ask again". On the
            // first request, and after "don't ask again", it is false, so those cases still reach
            // the request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return false;
            }
        }
        // The result arrives later through the callback. true only means the request was made.
        requestPermission(permissions);
        return true;
    }
}
