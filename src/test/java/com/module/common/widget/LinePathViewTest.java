package com.module.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The contract signature pad: an untouched pad is refused, a signed one is saved as a picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinePathViewTest {

    @Test
    public void drawsTheFingersPathIntoTheSavedBitmap() {
        LinePathView pad = new LinePathView(RuntimeEnvironment.getApplication());
        pad.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 200, 100);
        assertFalse(pad.getTouched());

        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 180, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 180, 50, 0));
        assertTrue(pad.getTouched());

        Bitmap signature = pad.getCachebBitmap();
        assertEquals(200, signature.getWidth());
        assertEquals(Color.BLACK, signature.getPixel(80, 50));
        assertEquals(Color.WHITE, signature.getPixel(80, 10));

        pad.clear();
        assertFalse(pad.getTouched());
        assertEquals(Color.WHITE, pad.getCachebBitmap().getPixel(80, 50));
    }
}
