/*
 * Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectListener of Android-PickerView, which no
 * reachable Maven repository serves. The app's own com.module.common.widget.TimePickerView calls
 * it with the date the user confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
