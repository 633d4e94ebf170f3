package com.module.common.widget;

import android.content.Context;
import android.widget.ScrollView;

/**
 * ScrollView of the evaluations screen (which only declares a field of this type).
 */
public class StickyScrollView extends ScrollView {

    /**
     * With only this constructor, the class can be created only from code, not inflated from XML.
     */
    public StickyScrollView(Context context) {
        super(context);
    }
}
