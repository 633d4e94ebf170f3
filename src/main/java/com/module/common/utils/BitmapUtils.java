package com.module.common.utils;

import android.graphics.Bitmap;

import com.module.common.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps to files.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The bitmap as a PNG file in the app's cache, or null when it can't be written.
     */
    public static File getFile(Bitmap bitmap) {
        // Named by the millisecond, in the cache directory, which the system may clear.
        File file = new File(BaseApplication.getAppContext().getCacheDir(), "bitmap_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
