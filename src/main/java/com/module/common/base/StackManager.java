package com.module.common.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open, oldest first (BaseActivity adds and removes them).
 */
public class StackManager {
    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static final StackManager instance = new StackManager();
    /**
     * Holds strong references to each activity until remove is called for it.
     */
    private final List<Activity> activities = new ArrayList<>();

    private StackManager() {
    }

    public static StackManager getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        // The same activity pushed twice is listed twice.
        activities.add(activity);
    }

    public void remove(Activity activity) {
        // Takes out only the first match; an activity not listed leaves the list unchanged.
        activities.remove(activity);
    }

    /**
     * Finishes every open activity but those of class keep.
     */
    public void popTopActivitys(Class<?> keep) {
        // Walks a copy because the loop removes from activities; removing while iterating the list
        // itself would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Compares exact classes: subclasses of keep are finished, and every instance of keep
            // stays.
            if (activity.getClass() != keep) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
