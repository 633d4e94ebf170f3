/*
 * Holds the app's custom permission name as a single compile-time string constant.
 */
package com.solvibex.tms.driver;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.solvibex.tms.driver.permission.JPUSH_MESSAGE";
    }
}
