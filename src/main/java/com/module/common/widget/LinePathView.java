/*
 * Keeps the stroke being drawn as a Path and the finished strokes in an offscreen white ARGB
 * bitmap. onDraw paints the bitmap first and the live path on top. Touch events grow the path; on
 * up or cancel, flush draws it into the bitmap and resets it, so the path holds at most one
 * stroke. getCachebBitmap flushes first, so a stroke still in progress is included in the result.
 */
package com.module.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad: draws the path of the finger in black on white. getTouched tells whether
 * anything was drawn since the last clear; getCachebBitmap returns the drawing at the view's size.
 */
public class LinePathView extends View {

    /**
     * The live path and flush share this paint, so a stroke looks the same before and after it
     * moves into the bitmap.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private Bitmap mCachebBitmap;
    private Canvas mCacheCanvas;
    private boolean isTouched;
    private float mX;
    private float mY;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // A 3 dp stroke, converted to pixels with the view's display density.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // Each new size makes a new blank bitmap, so whatever was drawn before a size change
            // is lost. A zero size keeps the old bitmap.
            mCachebBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCachebBitmap.eraseColor(Color.WHITE);
            mCacheCanvas = new Canvas(mCachebBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCachebBitmap != null) {
            canvas.drawBitmap(mCachebBitmap, 0, 0, null);
        }
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(x, y);
                mX = x;
                mY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Draws a curve to the midpoint of the last and new points, with the last point as
                // control, which smooths the line. Example: last (0,0), new (10,4) gives a curve
                // to (5,2) with control (0,0). The final half segment to the last point is never
                // added.
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
                // Only a move sets the flag. A tap with no move adds just a moveTo, which draws
                // nothing and does not count as touched.
                isTouched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                flush();
                break;
            default:
                break;
        }
        invalidate();
        // Returning true for every event, including ACTION_DOWN, makes the view receive the rest
        // of the gesture.
        return true;
    }

    /** Moves the stroke being drawn into the bitmap. */
    private void flush() {
        // Before the view has a size there is no canvas, and the stroke is dropped when the path
        // resets.
        if (mCacheCanvas != null) {
            mCacheCanvas.drawPath(mPath, mPaint);
        }
        mPath.reset();
    }

    public void clear() {
        if (mCachebBitmap != null) {
            mCachebBitmap.eraseColor(Color.WHITE);
        }
        mPath.reset();
        isTouched = false;
        invalidate();
    }

    public boolean getTouched() {
        return isTouched;
    }

    /**
     * Null before the view has a size.
     */
    public Bitmap getCachebBitmap() {
        // The returned object is the view's own bitmap, so later strokes and clear change it.
        // Calling this mid-stroke ends the current stroke, because flush resets the path.
        flush();
        return mCachebBitmap;
    }
}
