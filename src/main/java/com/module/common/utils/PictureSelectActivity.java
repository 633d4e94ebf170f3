/*
 * An invisible activity that opens a system chooser for an image, adding the camera when the
 * caller asked for it. It copies whatever comes back into a cache file and finishes with that
 * file's path, or with RESULT_CANCELED when nothing usable arrived. Callers build the launch
 * intent with intent() and read KEY_IMAGE_PATH from the result.
 */
package com.module.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.module.common.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks the device for a picture (gallery, and the camera if wanted), copies it into the app's
 * cache and returns its path under "image_Path". It shows nothing itself.
 */
public class PictureSelectActivity extends Activity {
    public static final String KEY_IMAGE_PATH = "image_Path";
    private static final String KEY_CAMERA = "camera";
    private static final int REQUEST_PICTURE = 1;

    static Intent intent(Context context, boolean camera) {
        return new Intent(context, PictureSelectActivity.class).putExtra(KEY_CAMERA, camera);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation such as a rotation, the chooser is already open and its result still
        // arrives in onActivityResult. Launching it again would stack a second chooser.
        if (savedInstanceState != null) {
            return;
        }
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(gallery, getString(R.string.title_select_picture));
        if (getIntent().getBooleanExtra(KEY_CAMERA, false)) {
            // The camera capture is added as an extra entry beside the gallery. Since no output
            // Uri is given, the camera returns its picture as a bitmap in the "data" extra.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        startActivityForResult(chooser, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling, an empty result and a failed copy all end in RESULT_CANCELED, so callers
        // must check the result code before reading the path.
        File file = resultCode == RESULT_OK && data != null ? save(data) : null;
        if (file == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(KEY_IMAGE_PATH, file.getPath()));
        }
        finish();
    }

    /**
     * A chosen picture comes as a content Uri, a camera's picture as a bitmap in "data".
     */
    private File save(Intent data) {
        // The timestamp in the name keeps each picture from overwriting an earlier one in the
        // cache.
        File file = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Uri uri = data.getData();
            if (uri != null) {
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read reports that no more bytes came.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                return file;
            }
            // Without a Uri the result came from the camera, whose bitmap sits in the extras under
            // "data".
            Object bitmap = data.getExtras() == null ? null : data.getExtras().get("data");
            if (bitmap instanceof Bitmap) {
                ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
                return file;
            }
        } catch (IOException | RuntimeException e) {
            // Runtime errors from the content resolver are caught as well, so any failure here
            // becomes a null result rather than a crash.
            MyLog.e("picture not saved: " + e);
        }
        return null;
    }
}
