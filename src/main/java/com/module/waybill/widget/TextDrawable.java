/*
 * Draws one string as a drawable whose intrinsic size is the measured width and font height of
 * that text. The colour and the size, 14 scaled pixels, are fixed when it is built, while alpha
 * and the colour filter are passed to the shared paint. draw() puts the text at the left edge of
 * the bounds and centres it vertically.
 */
package com.module.waybill.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawable showing a short text (e.g. a marker at the end of an input field); its size is the
 * text's.
 */
public class TextDrawable extends Drawable {

    private final String mText;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextDrawable(String text) {
        mText = text;
        mPaint.setColor(0xFF666666);
        // Multiplying by scaledDensity follows the user's font scale, so with a scaledDensity of 2
        // the text is 28 px tall.
        mPaint.setTextSize(14 * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The baseline is centerY minus half of ascent plus descent, where ascent is negative.
        // With ascent -20 and descent 6 the baseline is centerY + 7, so the glyph box runs from
        // centerY - 13 to centerY + 13.
        canvas.drawText(mText, bounds.left, bounds.exactCenterY() - (fm.ascent + fm.descent) / 2, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Rounding up keeps the last glyph from being clipped, so a width of 41.3 px gives 42.
        return (int) Math.ceil(mPaint.measureText(mText));
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only the glyph pixels are painted and alpha can change, so the drawable is never opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
