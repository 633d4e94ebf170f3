package com.module.oil.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * Create a free control
 */
public class FreeView extends AppCompatImageView {
    /**
     * A draggable image clamped to the screen; isDrag tells a click listener whether the last
     * gesture moved the view.
     */
    private float downX, downY;
    private int width, height;
    private int maxHeight, maxWidth;
    private boolean isDrag = true;
    private Context context;

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public boolean isDrag() {
        return isDrag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Bounds are taken from the measured size and the full display metrics, less the status
        // bar; the navigation bar is not subtracted.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Record the height and width values of the current control
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();

        // Gets the maximum width and height of the screen
        maxWidth = getMaxWidth(context);
        maxHeight = getMaxHeight(context) - getStatusBarHeight();
    }

    public int getStatusBarHeight() {
        // Reads the platform status bar dimension by name; an id of 0 makes getDimensionPixelSize
        // throw.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Gets the bottom virtual navigation bar height
     **/
    public int getNavigationBarHeight() {
        int result = 0;
        //If the system defines a navigation bar config, return the navigation bar height
        if (getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
            //Get the virtual navigation bar height
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call keeps press state and click handling, and a click still fires after a
        // drag, so listeners should check isDrag.
        super.onTouchEvent(event);

        if (isEnabled()) {
            // Based on the origin of the incoming event actions to determine the parameters
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    isDrag = false;
                    // Record the position of the pressed point

                    // Get the x and y co-ordinates of the event relative to the view
                    downX = event.getX();
                    downY = event.getY();

                    break;
                case MotionEvent.ACTION_MOVE:

                    // Where the movement is greater than 3, and then separately recorded current view x, y coordinates
                    float mx = event.getX() - downX;
                    float my = event.getY() - downY;

                    // doesn't trigger the Click event where the 3 is set
                    if (Math.abs(mx) > 3 || Math.abs(my) > 3) {

                        // The control's current four points are moved horizontally and vertically according to the distance of the increase to set the control
                        int left = (int) (this.getLeft() + mx), right = left + width;
                        int top = (int) (this.getTop() + my), bottom = top + height;

                        // When the control moves to the point of slipping out of the screen, control the coordinates of the position of the screen
                        if (left < 0) {
                            left = 0;
                            right = left + width;
                        } else if (right > maxWidth) {
                            right = maxWidth;
                            left = right - width;
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + height;
                        } else if (bottom > maxHeight) {
                            bottom = maxHeight;
                            top = bottom - height;
                        }
                        // Refreshes the layout of the control
                        this.layout(left, top, right, bottom);

                        isDrag = true;
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.setPressed(false);
                    break;
                case MotionEvent.ACTION_UP:
                    this.setPressed(false);
                    break;
            }

            // Returning true while enabled keeps every later event of the gesture coming to this
            // view.
            return true;
        }
        return false;
    }

    /**
     * Gets the screen width
     **/
    public static int getMaxWidth(Context context) {
        WindowManager windowMgr = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowMgr.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Gets the screen height
     **/
    public static int getMaxHeight(Context context) {
        WindowManager windowMgr = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowMgr.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
