package com.module.common.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.R;

/**
 * A screen's title bar: a back button on the left, the title in the middle and actions on the
 * right. Put it in a layout with {@code <include layout="@layout/layout_title_bar"/>}.
 */
public class TitleBar extends RelativeLayout {
    private TextView tvLeft;
    private TextView tvTitle;
    private LinearLayout llActions;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's views become children of this bar. The three ids below must exist in
        // layout_title_bar_content.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar_content, this, true);
        tvLeft = findViewById(R.id.tv_title_bar_left);
        tvTitle = findViewById(R.id.tv_title_bar_title);
        llActions = findViewById(R.id.ll_title_bar_actions);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }

    /**
     * Adds a button on the right: its text performs the action when tapped.
     */
    public void addAction(final Action action) {
        // Inflated without attaching, so the layout params fit llActions; it is added below. The
        // layout's root must be a TextView.
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_title_bar_action, llActions, false);
        view.setText(action.getText());
        // Only a TextAction sets a colour; other actions keep the layout's text colour.
        if (action instanceof TextAction) {
            view.setTextColor(((TextAction) action).color);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Actions are added in call order after the earlier ones. None are ever removed.
        llActions.addView(view);
    }

    public interface Action {
        String getText();

        void performAction(View view);
    }

    /**
     * An action shown as a word in the given colour.
     */
    public static abstract class TextAction implements Action {
        private final String text;
        private final int color;

        public TextAction(String text, @ColorInt int color) {
            this.text = text;
            this.color = color;
        }

        @Override
        public String getText() {
            return text;
        }
    }
}
