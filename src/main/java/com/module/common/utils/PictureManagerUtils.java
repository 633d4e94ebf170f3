package com.module.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Choosing and compressing pictures. The gallery and the camera are the device's:
 * PictureSelectActivity asks for a picture through Android's intents and hands the picture's
 * file path back to the caller's onActivityResult under the extra "image_Path".
 */
public class PictureManagerUtils {
    /**
     * Pictures up to this size are sent as they are.
     */
    private static final long MAX_BYTES = 500 * 1024;
    /**
     * Longest side, in pixels, that sampling brings a large picture down to.
     */
    private static final int MAX_SIDE = 1600;

    public static PictureManagerUtils newInstance() {
        return new PictureManagerUtils();
    }

    public void selectPicture(Activity activity, int requestCode) {
        // Gallery only, no camera.
        activity.startActivityForResult(PictureSelectActivity.intent(activity, false), requestCode);
    }

    /**
     * camera: offer the camera beside the gallery (for a card: mask names its outline).
     */
    public void selectPicture(Activity activity, int requestCode, boolean camera, @DrawableRes int mask) {
        activity.startActivityForResult(PictureSelectActivity.intent(activity, camera), requestCode);
    }

    public void selectPicture(Fragment fragment, int requestCode, boolean camera) {
        fragment.startActivityForResult(PictureSelectActivity.intent(fragment.getContext(), camera), requestCode);
    }

    public void selectPicture(Fragment fragment, int requestCode, boolean camera, @DrawableRes int mask) {
        selectPicture(fragment, requestCode, camera);
    }

    public void selectPicture(Fragment fragment, int requestCode, @DrawableRes int mask) {
        // Always offers the camera.
        selectPicture(fragment, requestCode, true);
    }

    /**
     * Gives the file itself when it is small, else a JPEG of it scaled to at most MAX_SIDE pixels.
     */
    public void compress(Context context, File file, CompressResultListener listener) {
        // A missing file or a directory gives onError.
        if (file == null || !file.isFile()) {
            listener.onError();
            return;
        }
        // 500 KB and below goes out unchanged, whatever its pixel size.
        if (file.length() <= MAX_BYTES) {
            listener.onSuccess(file);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size, no pixels. For a file that isn't an image, outWidth and outHeight
        // stay -1, so the loop ends at sample 1 and the decode below returns null.
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Halves in powers of two, the steps the decoder honours. For example, with a 4,000 px
        // side, 4000/2 = 2000 is still over 1600, so sample becomes 4, giving about 1,000 px.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            listener.onError();
            return;
        }
        // Each compression writes a new cache file. The source file is left as it is.
        File out = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Even a PNG source is re-encoded as JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            listener.onError();
            return;
        }
        // Decoding and writing run on the calling thread, and the listener is called there too.
        listener.onSuccess(out);
    }

    public interface CompressResultListener {
        void onSuccess(File file);

        void onError();
    }
}
