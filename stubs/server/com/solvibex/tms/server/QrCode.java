/*
 * Stand-in for the app's backend (the services in com.module.common.net), which can't be had: a
 * small HTTP server on 127.0.0.1 under /tms/, its state in memory loaded from seed.json, every reply
 * computed from that state and the request.
 */
package com.solvibex.tms.server;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Reads the text of a QR code in an uploaded picture (ZXing core), for the OCR paths: the stand-in
 * takes the fields an OCR service would read from the text in the picture.
 */
public final class QrCode {

    private QrCode() {
    }

    /** The QR code's text, or null when the bytes are no picture or hold no QR code. */
    public static String read(byte[] picture) {
        try {
            BufferedImage img = picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
            if (img == null) {
                return null;
            }
            int w = img.getWidth();
            int h = img.getHeight();
            int[] pixels = img.getRGB(0, 0, w, h, null, 0, w);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
            return new QRCodeReader().decode(bitmap, Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE, DecodeHintType.CHARACTER_SET, "UTF-8")).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
