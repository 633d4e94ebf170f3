/*
 * Stand-in for the parkingwang vehicle plate keyboard (com.parkingwang.keyboard), a library that is
 * not served from Maven Central. A small working replacement: a row of plate fields and a keyboard
 * at the bottom of the screen with province, letter and digit keys.
 */
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The plate's fields: 7 for a normal plate, 8 for a new-energy one; one field is selected. */
public class InputView extends LinearLayout {
    private final TextView[] fields = new TextView[8];
    private boolean newEnergy;
    private int selected = -1;
    private OnFieldSelectedListener onFieldSelectedListener;

    public interface OnFieldSelectedListener {
        void onFieldSelected(int index);
    }

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < fields.length; i++) {
            final int index = i;
            fields[i] = new TextView(context);
            fields[i].setGravity(Gravity.CENTER);
            fields[i].setTextSize(18);
            fields[i].setTextColor(0xFF222222);
            fields[i].setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
            fields[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            addView(fields[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setNewEnergy(false);
    }

    /** Selects the first field, which brings up the keyboard. */
    public void performFirstFieldView() {
        fields[0].performClick();
    }

    public void setOnFieldSelectedListener(OnFieldSelectedListener listener) {
        onFieldSelectedListener = listener;
    }

    public int getFieldCount() {
        return newEnergy ? 8 : 7;
    }

    public boolean isNewEnergy() {
        return newEnergy;
    }

    public int getSelectedIndex() {
        return selected;
    }

    /** The entered characters up to the first empty field. */
    public String getNumber() {
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < getFieldCount() && fields[i].length() > 0; i++) {
            number.append(fields[i].getText());
        }
        return number.toString();
    }

    public boolean isCompleted() {
        return getNumber().length() == getFieldCount();
    }

    /** Selects a field; a field past the first empty one selects that empty one instead. */
    public void select(int index) {
        selected = Math.min(Math.min(index, getNumber().length()), getFieldCount() - 1);
        for (int i = 0; i < fields.length; i++) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(0xFFFFFFFF);
            border.setStroke(i == selected ? 4 : 2, i == selected ? 0xFF2A7DF6 : 0xFFBBBBBB);
            fields[i].setBackground(border);
        }
        if (onFieldSelectedListener != null) {
            onFieldSelectedListener.onFieldSelected(selected);
        }
    }

    /** Puts a key into the selected field and moves on to the next one. */
    public void input(String key) {
        fields[selected].setText(key);
        if (selected < getFieldCount() - 1) {
            select(selected + 1);
        }
    }

    /** Clears the last entered field and selects it. */
    public void deleteLast() {
        int last = getNumber().length() - 1;
        if (last >= 0) {
            fields[last].setText("");
            select(last);
        }
    }

    public void setNewEnergy(boolean newEnergyType) {
        newEnergy = newEnergyType;
        fields[7].setVisibility(newEnergyType ? VISIBLE : GONE);
        if (!newEnergyType) {
            fields[7].setText("");
        }
        if (selected >= 0) {
            select(selected);
        }
    }
}
