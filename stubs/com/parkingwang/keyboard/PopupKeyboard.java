/*
 * Stand-in for the parkingwang vehicle plate keyboard (com.parkingwang.keyboard), a library that is
 * not served from Maven Central. A small working replacement: a row of plate fields and a keyboard
 * at the bottom of the screen with province, letter and digit keys.
 */
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.parkingwang.keyboard.view.InputView;

/** The keyboard shown at the bottom of the activity while a plate field is selected. */
public class PopupKeyboard {
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领";
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";
    private static final String LAST_SPECIAL = "挂学警港澳";
    private static final int KEYS_PER_ROW = 10;

    private final Context context;
    private LinearLayout keyboardView;
    private InputView inputView;
    private KeyboardInputController controller;

    public PopupKeyboard(Context context) {
        this.context = context;
    }

    /** Puts the keyboard into the activity and shows it when a field of the input view is selected. */
    public void attach(InputView input, Activity activity) {
        inputView = input;
        keyboardView = new LinearLayout(context);
        keyboardView.setOrientation(LinearLayout.VERTICAL);
        keyboardView.setBackgroundColor(0xFFD5D8DE);
        keyboardView.setVisibility(View.GONE);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        content.addView(keyboardView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        controller = new KeyboardInputController(input, this);
        input.setOnFieldSelectedListener(new InputView.OnFieldSelectedListener() {
            @Override
            public void onFieldSelected(int index) {
                show(index);
            }
        });
    }

    public KeyboardInputController getController() {
        return controller;
    }

    /** Shows the keys that fit the given field: provinces first, then a letter, then letters and digits. */
    void show(int field) {
        if (keyboardView == null || field < 0) {
            return;
        }
        String keys;
        if (field == 0) {
            keys = PROVINCES;
        } else if (field == 1) {
            keys = LETTERS;
        } else if (field == 6 && !inputView.isNewEnergy()) {
            keys = DIGITS + LETTERS + LAST_SPECIAL;
        } else {
            keys = DIGITS + LETTERS;
        }
        keyboardView.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i <= keys.length(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = new LinearLayout(context);
                keyboardView.addView(row);
            }
            final boolean delete = i == keys.length();
            final String key = delete ? "删除" : keys.substring(i, i + 1);
            Button button = new Button(context);
            button.setText(key);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delete) {
                        controller.onDelete();
                    } else {
                        controller.onKey(key);
                    }
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, delete ? 2 : 1));
        }
        keyboardView.setVisibility(View.VISIBLE);
    }

    void hide() {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
    }
}
