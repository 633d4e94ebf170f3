/*
 * Stand-in for the TabIndicator library's tab view adapter (com.inidicator.callback), not served
 * from Maven Central: makes each tab as a centred title and marks the selected one by colour.
 */
package com.inidicator.callback;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class OnGetIndicatorViewAdapter {
    public static final int SELECTED_COLOR = 0xFF2A7DF6;
    public static final int NORMAL_COLOR = 0xFF555555;

    /** The view of the tab at the given position, showing the page title. */
    public View getIndicatorView(ViewGroup parent, int position, CharSequence title) {
        TextView tab = new TextView(parent.getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(15);
        int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding, padding, padding);
        return tab;
    }

    /** Marks a tab as selected or not. */
    public void onSelected(View tab, boolean selected) {
        tab.setSelected(selected);
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            ((TextView) tab).setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
