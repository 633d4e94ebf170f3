/*
 * Stand-in for com.contrarywind.adapter.WheelAdapter of the Android-PickerView wheel library
 * (com.contrarywind:wheelview), which no reachable Maven repository serves. It is the data source
 * of the stand-in WheelView; the app's ArrayWheelAdapter implements it.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
