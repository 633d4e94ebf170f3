/*
 * Draws a six-box password row backed by one real EditText, which holds all the typed digits. A
 * TextWatcher mirrors the field's length into the boxes as dots and forwards the text to the
 * registered listener. Tapping the view, or calling forceInputViewGetFocus, focuses the field and
 * asks for the keyboard. clearPassword empties the field, which runs the same watcher path, so the
 * boxes blank and the listener hears an empty string.
 */
package com.module.password;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-digit password entry shown as a row of boxes with a dot per typed digit. The digits go into
 * a hidden field; every change is reported, and the sixth digit reports the whole password as
 * finished.
 */
public class GridPasswordView extends LinearLayout {

    /**
     * Sets both the field's length cap and the number of boxes, so the two always match.
     */
    private static final int LENGTH = 6;

    private final EditText mInputView;
    private final TextView[] mCells = new TextView[LENGTH];
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;

        mInputView = new EditText(context);
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter keeps the text at six characters or fewer, so the finish check in the watcher
        // fires at exactly six and never beyond.
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        mInputView.setCursorVisible(false);
        mInputView.setBackground(null);
        // At one pixel wide with no background, the field takes almost no room yet stays a
        // laid-out view that can hold focus and take keyboard input. Its 44dp height matches the
        // boxes, for example 88 px at density 2.0.
        addView(mInputView, new LayoutParams(1, (int) (44 * density)));

        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(20);
            cell.setTextColor(Color.BLACK);
            GradientDrawable box = new GradientDrawable();
            box.setStroke((int) density, Color.GRAY);
            box.setColor(Color.WHITE);
            cell.setBackground(box);
            mCells[i] = cell;
            // Zero width with weight 1 splits the row's remaining width equally among the six
            // boxes.
            addView(cell, new LayoutParams(0, (int) (44 * density), 1));
        }

        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                for (int i = 0; i < LENGTH; i++) {
                    // With "123", boxes 0 to 2 show a dot and boxes 3 to 5 are blank. The boxes
                    // update even when no listener is set.
                    mCells[i].setText(i < psw.length() ? "●" : "");
                }
                if (mListener != null) {
                    mListener.onTextChanged(psw);
                    // Runs on every change that leaves six digits, so deleting one digit and
                    // typing it again reports the finish a second time.
                    if (psw.length() == LENGTH) {
                        mListener.onInputFinish(psw);
                    }
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                forceInputViewGetFocus();
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    public void clearPassword() {
        mInputView.setText("");
    }

    /**
     * Focuses the hidden field and opens the soft keyboard on it.
     */
    public void forceInputViewGetFocus() {
        mInputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
