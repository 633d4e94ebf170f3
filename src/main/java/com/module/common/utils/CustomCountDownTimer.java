package com.module.common.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.module.common.R;

/**
 * Counts down on a "get code" button: the seconds left while it runs (button disabled), its
 * own text again when done.
 */
public class CustomCountDownTimer extends CountDownTimer {
    private final Context context;
    private final TextView textView;
    private final CharSequence text;

    public CustomCountDownTimer(Context context, long millisInFuture, TextView textView) {
        super(millisInFuture, 1000);
        this.context = context;
        this.textView = textView;
        // The text at construction is what onFinish restores.
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounds up, so 4,001 ms left shows 5, and the last tick never shows 0.
        textView.setText(context.getString(R.string.label_count_down, (millisUntilFinished + 999) / 1000));
    }

    /**
     * Also called by screens that go away while it runs.
     */
    @Override
    public void onFinish() {
        // Stops pending ticks when a screen calls onFinish early. Otherwise a later onTick would
        // disable the button again.
        cancel();
        textView.setEnabled(true);
        textView.setText(text);
    }
}
