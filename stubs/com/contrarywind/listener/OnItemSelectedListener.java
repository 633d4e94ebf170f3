/*
 * Stand-in for com.contrarywind.listener.OnItemSelectedListener of the Android-PickerView wheel
 * library, which no reachable Maven repository serves: the stand-in WheelView calls it with the
 * index the wheel settled on.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
