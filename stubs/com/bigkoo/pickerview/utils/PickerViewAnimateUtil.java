/*
 * Stand-in for com.bigkoo.pickerview.utils.PickerViewAnimateUtil of Android-PickerView, which no
 * reachable Maven repository serves. It picks the show/hide animation of a picker sheet: a slide
 * from or to the bottom edge for Gravity.BOTTOM, a fade otherwise (res/anim/widgets_*).
 */
package com.bigkoo.pickerview.utils;

import android.view.Gravity;

import com.module.common.R;

public class PickerViewAnimateUtil {

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        if (gravity == Gravity.BOTTOM) {
            return isInAnimation ? R.anim.widgets_slide_in_bottom : R.anim.widgets_slide_out_bottom;
        }
        return isInAnimation ? R.anim.widgets_fade_in : R.anim.widgets_fade_out;
    }
}
