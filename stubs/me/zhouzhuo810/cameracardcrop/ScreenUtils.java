/*
 * Stand-in for ScreenUtils of the camera-card-crop library (me.zhouzhuo810.cameracardcrop), which is
 * not served from Maven Central; the app only asks for the screen width.
 */
package me.zhouzhuo810.cameracardcrop;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
