/*
 * Shows a bottom sheet with one wheel of strings inside the host Activity's decor view, not in a
 * separate window, and reports the chosen index together with a caller-supplied tag. setData or
 * show(data, tag) loads the wheel and resets the selection to index 0. Wheel scrolling updates the
 * stored position, and the confirm button hands that position to OnSelectListener. Attaching adds
 * the root view to the decor view and plays the slide-in animation. Detaching plays the slide-out
 * animation and then removes the view, with isShowing and dismissing tracking which stage it is
 * in.
 */
package com.module.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.utils.PickerViewAnimateUtil;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.module.common.R;
import com.module.common.widget.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * 选项选择
 */
public class PickerView {

    private ViewGroup rootView;
    private Context context;
    protected ViewGroup contentContainer;
    /**
     * Read by the animation getters when they run in the constructor. A field initializer runs
     * before the constructor body, so the value is already set by then.
     */
    protected int animGravity = Gravity.BOTTOM;
    private ViewGroup decorView;
    private Animation outAnim;
    private Animation inAnim;
    private boolean isShowing;
    /**
     * When false, show skips the slide-in animation and dismiss removes the view without the
     * slide-out.
     */
    private boolean isAnim = true;
    /**
     * Set while the slide-out runs, so repeated cancel, back or outside taps do not start a second
     * removal.
     */
    private boolean dismissing;

    private WheelView wv_left;
    private ArrayWheelAdapter<String> adapter;
    /**
     * The last index the wheel reported, and what confirm sends. It stays 0 until the user
     * scrolls.
     */
    private int position;
    private String tag;

    public PickerView(Context context, OnSelectListener onSelectListener) {
        this.context = context;

        initView(onSelectListener);
        initAnim();
    }

    private void initView(final OnSelectListener onSelectListener) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // The context must be an Activity, because the picker is added straight into its window's
        // decor view.
        if (decorView == null)
            decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();

        // Inflated with decorView as parent but not attached, so the layout params resolve against
        // a FrameLayout. Attaching happens later in onAttached.
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.picker_view, decorView, false);

        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);

        TextView tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        TextView tv_determine = (TextView) rootView.findViewById(R.id.tv_determine);
        wv_left = (WheelView) rootView.findViewById(R.id.wv_left);
        wv_left.setGravity(Gravity.CENTER);
        wv_left.setCyclic(false);
        wv_left.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                position = index;
            }
        });

        contentContainer.setLayoutParams(params);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the close before notifying, so the listener sees the picker already on
                // its way out, with the last scrolled index and the current tag.
                dismiss();
                if (onSelectListener != null)
                    onSelectListener.onSelect(position, tag);
            }
        });
        // Runs after rootView and its children exist, because both setters look them up on
        // rootView.
        setKeyBackCancelable(true);
        setOutSideCancelable(true);
        adapter = new ArrayWheelAdapter<>();
    }

    private void initAnim() {
        inAnim = getInAnimation();
        outAnim = getOutAnimation();
    }

    /**
     * @param data 设置数值
     */
    public void setData(List<String> data) {
        setData(data, "");
    }

    /**
     * Resets both the stored position and the wheel to index 0, so a choice from an earlier data
     * set never carries over.
     */
    public void setData(List<String> data, String tag) {

        this.tag = tag;
        this.position = 0;

        adapter.setData(data);
        wv_left.setAdapter(adapter);
        wv_left.setCurrentItem(position);
    }

    public void show(List<String> data, String tag) {

        this.tag = tag;
        this.position = 0;

        adapter.setData(data);
        wv_left.setAdapter(adapter);
        wv_left.setCurrentItem(position);

        isShowing = true;
        onAttached(rootView);
        // Focus is required for the back-key listener to receive events. The root is made
        // focusable in touch mode by setKeyBackCancelable.
        rootView.requestFocus();
    }

    public void show() {
        isShowing = true;
        onAttached(rootView);
        rootView.requestFocus();
    }

    private void onAttached(View contentView) {
        decorView.addView(contentView);
        if (isAnim)
            contentContainer.startAnimation(inAnim);
    }

    public void setKeyBackCancelable(boolean isCancelable) {
        rootView.setFocusable(isCancelable);
        rootView.setFocusableInTouchMode(isCancelable);
        if (isCancelable) {
            rootView.setOnKeyListener(onKeyBackListener);
        } else {
            rootView.setOnKeyListener(null);
        }
    }

    private View.OnKeyListener onKeyBackListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Reacts only on ACTION_DOWN, so the matching ACTION_UP does not trigger a second
            // dismiss.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
                dismiss();
                return true;
            }
            return false;
        }
    };

    private void setOutSideCancelable(boolean isCancelable) {
        if (rootView != null) {
            View View_outSide = rootView.findViewById(R.id.outmost_container);
            if (isCancelable) {
                View_outSide.setOnTouchListener(onCancelableTouchListener);
            } else {
                View_outSide.setOnTouchListener(null);
            }
        }
    }

    private final View.OnTouchListener onCancelableTouchListener = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false, so the touch still reaches the views beneath it after the close has
            // begun.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                dismiss();
            return false;
        }
    };

    public boolean isShowing() {
        // Counts as showing once attached or once show has set the flag. The flag stays true until
        // the posted removal runs.
        return rootView.getParent() != null || isShowing;
    }

    public void dismiss() {

        if (dismissing || !isShowing())
            return;

        // With animation on, removal waits for the slide-out to end. The flag set afterwards
        // blocks further calls until the removal clears it.
        if (isAnim) {
            outAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismissImmediately();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            contentContainer.startAnimation(outAnim);
        } else {
            dismissImmediately();
        }
        dismissing = true;
    }

    public void dismissImmediately() {
        // Posting defers the removal to a later pass of the decor view's message queue, so the
        // view is not pulled out of the hierarchy while the current touch, key or animation
        // callback is still running on it.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootView);
                isShowing = false;
                dismissing = false;
            }
        });
    }

    private Animation getInAnimation() {
        // Loads the slide-in resource for the configured gravity from the picker library.
        int res = PickerViewAnimateUtil.getAnimationResource(this.animGravity, true);
        return AnimationUtils.loadAnimation(context, res);
    }

    private Animation getOutAnimation() {
        int res = PickerViewAnimateUtil.getAnimationResource(this.animGravity, false);
        return AnimationUtils.loadAnimation(context, res);
    }

    public interface OnSelectListener {
        void onSelect(int position, String tag);
    }
}
