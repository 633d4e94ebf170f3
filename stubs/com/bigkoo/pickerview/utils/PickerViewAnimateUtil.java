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
            return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        // PickerView's own returns -1 here.
        return isInAnimation ? R.anim.fade_in : R.anim.fade_out;
    }
}
