package com.solvibex.tms.driver;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.BaseApplication;

/**
 * The driver app's Application: sets up ARouter and hands an uncaught exception to the main
 * screen under "exception", which routes it to /common/ExceptionActivity.
 */
public class App extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                ARouter.getInstance().build("/app/MainActivity")
                        .withString("exception", Log.getStackTraceString(throwable))
                        .navigation();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }
}
