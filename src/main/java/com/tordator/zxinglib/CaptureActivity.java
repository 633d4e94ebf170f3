package com.tordator.zxinglib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.module.common.utils.PictureManagerUtils;

/**
 * desc:扫码。The device has no camera here: the code is read from a picture chosen the way the app
 * chooses every picture (PictureManagerUtils), decoded with ZXing, and returned under KEY_DATA.
 * A picture without a code leaves the screen open with a message, so another can be chosen.
 */
public class CaptureActivity extends Activity {

    public static final String KEY_DATA = "key_data";
    private static final int REQUEST_PICTURE = 1;
    /**
     * Pictures are scaled down until their longer side is at most this many pixels.
     */
    private static final int MAX_SIDE = 1600;

    private TextView tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        tv_message = new TextView(this);
        tv_message.setGravity(Gravity.CENTER);
        tv_message.setText("请选择含有二维码的图片");
        Button btn_pick = new Button(this);
        btn_pick.setText("选择图片");
        btn_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicture();
            }
        });
        root.addView(tv_message);
        root.addView(btn_pick);
        setContentView(root);
        // Only on a fresh start; after recreation the chooser is not opened again.
        if (savedInstanceState == null) {
            selectPicture();
        }
    }

    private void selectPicture() {
        PictureManagerUtils.newInstance().selectPicture(this, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled choice leaves the screen open with its button.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The chooser returns the file path under "image_Path".
        String path = data.getStringExtra("image_Path");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String text = decode(path);
        if (text == null) {
            tv_message.setText("图片中没有二维码，请重新选择");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_DATA, text);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the text of the code in the picture, or null when the file is no picture or holds
     * no readable code.
     */
    static String decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size, so no pixels are allocated for a large photo.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Halves until the longer side fits: 4000x3000 gives 4000, 2000, then 1000, so sampleSize
        // 4. An unreadable file leaves the size at -1 and sampleSize 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Null when the file is no decodable picture.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Pixels are copied out before recycle, so the bitmap's memory is released before
        // decoding.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
