/*
 * Stand-in for com.contrarywind.view.WheelView of the Android-PickerView wheel library
 * (com.contrarywind:wheelview), which no reachable Maven repository serves. A small working wheel
 * with the members the app calls: it draws the adapter's items with the current one on the middle
 * band, a vertical drag turns it item by item (round and round when cyclic), and on release it
 * settles on the item in the middle and reports its index to the OnItemSelectedListener.
 * setCurrentItem moves it without a report, as the library's does.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int COLOR_CENTER = 0xFF2A2A2A;
    private static final int COLOR_OUTER = 0xFFA8A8A8;
    private static final int COLOR_DIVIDER = 0xFFD5D5D5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isLoop = true;
    private int gravity = Gravity.CENTER;
    private int currentItem;
    /** How far the finger has moved the wheel from currentItem, in pixels (down is positive). */
    private float dragOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        itemHeight = 40 * getResources().getDisplayMetrics().density;
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public final void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        dragOffset = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = count();
        if (count == 0) {
            return 0;
        }
        if (isLoop) {
            return ((currentItem % count) + count) % count;
        }
        return Math.max(0, Math.min(currentItem, count - 1));
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private String label(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, paint.measureText(label(i)));
        }
        int width = (int) widest + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(COLOR_DIVIDER);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        int count = count();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + dragOffset;
            String text = label(index);
            float textWidth = paint.measureText(text);
            float x;
            switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.LEFT:
                case Gravity.START:
                    x = getPaddingLeft();
                    break;
                case Gravity.RIGHT:
                case Gravity.END:
                    x = getWidth() - getPaddingRight() - textWidth;
                    break;
                default:
                    x = (getWidth() - textWidth) / 2;
                    break;
            }
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? COLOR_CENTER : COLOR_OUTER);
            canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // A drag downwards brings the earlier items to the middle.
                while (dragOffset > itemHeight / 2) {
                    if (!isLoop && currentItem == 0) {
                        dragOffset = itemHeight / 2;
                        break;
                    }
                    currentItem = isLoop ? (currentItem - 1 + count) % count : currentItem - 1;
                    dragOffset -= itemHeight;
                }
                while (dragOffset < -itemHeight / 2) {
                    if (!isLoop && currentItem >= count - 1) {
                        dragOffset = -itemHeight / 2;
                        break;
                    }
                    currentItem = isLoop ? (currentItem + 1) % count : currentItem + 1;
                    dragOffset += itemHeight;
                }
                invalidate();
                break;
            // On release or cancel, this stub snaps straight to the item on the middle band and
            // reports it right away, with no fling or smooth-scroll animation. The library's
            // WheelView differs: it keeps scrolling with the finger's speed and only reports the
            // selection once the wheel has come to rest.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                currentItem = getCurrentItem();
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
