package com.module.common.base;

import android.app.Application;
import android.content.Context;

/**
 * Application base: keeps the application context for code that has no other.
 */
public class BaseApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    /**
     * Null until onCreate has run. This is the application context, which lives as long as the
     * process.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
