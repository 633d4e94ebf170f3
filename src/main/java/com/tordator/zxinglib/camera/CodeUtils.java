/*
 * Renders text as a QR code bitmap of the requested size, optionally with a logo pasted in the
 * center. createImage scales the logo through getScaleLogo to at most a fifth of each side. It
 * then encodes the text as UTF-8 with the highest error-correction level and no margin, and fills
 * an ARGB pixel array row by row. Each module becomes opaque black or white. Inside the logo
 * rectangle the logo's own pixels are used, except where a logo pixel equals 0. Empty text or an
 * encoding failure returns null.
 */
package com.tordator.zxinglib.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * desc:生成二维码
 */
public class CodeUtils {
    /**
     * @param text content
     * @param width  宽
     * @param height 高
     * @param logo   log图片
     */
    public static Bitmap createImage(String text, int width, int height,
                                     Bitmap logo) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            int logoWidth = 0;// 二维码中间有一个logo图片，记录logo的宽，此时默认为0，即没有
            int logoHeight = 0;// 二维码中间有一个logo图片，记录logo的高，此时默认为0，即没有
            // With no logo, logoWidth and logoHeight stay 0, so the rectangle test below never
            // matches and these center defaults have no effect.
            int logoX = width / 2;// 二维码中间有一个logo图片，记录logo的开始绘图的x，默认为二维码宽的一半
            int logoY = height / 2;// 二维码中间有一个logo图片，记录logo的开始绘图的y，默认为二维码高的一半
            logo = getScaleLogo(logo, width, height);// 对二维码logo图片进行缩放，使logo图片长宽不超过二维码的五分之一，（具体看getScaleLogo实现）
            if (logo != null)// 因为logo缩放过了，所以重新计算logo的x,y,w,h，x,y是放置logo开始绘图的地方
            {
                logoWidth = logo.getWidth();
                logoHeight = logo.getHeight();
                // Centers the scaled logo: for a 500x500 code and a 100x100 logo, (500-100)/2 =
                // 200, so the logo covers pixels 200 to 299 on each axis.
                logoX = (width - logoWidth) / 2;
                logoY = (height - logoHeight) / 2;
            }

            // 配置参数
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets the code still decode with part of it covered, which is what leaves
            // room for a central logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);// 设置纠错级别。越高越耐扫 （这里是设置成最高的H））
            hints.put(EncodeHintType.MARGIN, 0);// 设置白边的大小，（这里是设置成0）
            // The resulting BitMatrix is at least width by height, so indexing it by pixel
            // position below stays in range.
            BitMatrix bitMatrix = new QRCodeWriter().encode(text,
                    BarcodeFormat.QR_CODE, width, height, hints);

            // 开始绘制原始二维码
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (x >= logoX && x < logoX + logoWidth && y >= logoY
                            && y < logoY + logoHeight) {// 该位置用于存放图片信息
                        // 记录图片每个像素信息
                        int piexl = logo.getPixel(x - logoX, y - logoY);
                        // A logo pixel equal to 0 takes the QR module underneath instead, so fully
                        // transparent black areas of the logo do not leave holes in the code.
                        if (piexl == 0) {
                            if (bitMatrix.get(x, y)) {
                                piexl = 0xff000000;
                            } else {
                                piexl = 0xffffffff;
                            }
                        }
                        // The row-major index y * width + x matches the stride width passed to
                        // setPixels below.
                        pixels[y * width + x] = piexl;
                        continue;
                    }
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 对logo图片进行缩放
    private static Bitmap getScaleLogo(Bitmap logo, int barcodeWidth,
                                       int barcodeHeight) {
        if (logo == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Maps the logo into a fifth of the code: for a 500x400 code and a 200x100 logo, sx=0.5
        // and sy=0.8, so the scale 0.5 gives a 100x50 logo. Taking the smaller factor keeps the
        // aspect ratio, and a small logo is enlarged the same way.
        float sx = 1.0f * barcodeWidth / 5 / logo.getWidth();
        float sy = 1.0f * barcodeHeight / 5 / logo.getHeight();
        float scale = Math.min(sx, sy);

        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(logo, 0, 0, logo.getWidth(),
                logo.getHeight(), matrix, true);
    }

}
