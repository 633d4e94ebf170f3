package com.solvibex.tms.driver;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.BaseApplication;
import com.module.common.utils.LocationClientUtils;

/**
 * The driver app's Application: sets up ARouter and hands an uncaught exception to the main
 * screen under "exception", which routes it to /common/ExceptionActivity. Once the user has agreed
 * to the privacy policy, the launcher starts locating, so that LocationClientUtils.mapLocation
 * holds the driver's position for the waybill steps.
 */
public class App extends BaseApplication {

    private LocationClientUtils locationClientUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        // Replaces any earlier default handler; the crash text reaches the main screen as the
        // "exception" extra.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                ARouter.getInstance().build("/app/MainActivity")
                        .withString("exception", Log.getStackTraceString(throwable))
                        .navigation();
                // Ends the crashed process once the navigation to the main screen has been
                // requested.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * Starts locating (once); called by the launcher after consent.
     */
    public void startLocation() {
        // Guarded so repeated launches of the splash screen start only one location client.
        if (locationClientUtils == null) {
            locationClientUtils = new LocationClientUtils(this);
            locationClientUtils.startLocation();
        }
    }
}
