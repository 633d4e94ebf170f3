/*
 * Stand-in for the parkingwang vehicle plate keyboard (com.parkingwang.keyboard), a library that is
 * not served from Maven Central. A small working replacement: a row of plate fields and a keyboard
 * at the bottom of the screen with province, letter and digit keys.
 */
package com.parkingwang.keyboard;

/** Told of each change of the entered plate number and of its completion. */
public interface OnInputChangedListener {
    void onChanged(String number, boolean isCompleted);

    void onCompleted(String number, boolean isAutoCompleted);
}
