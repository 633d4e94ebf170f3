/*
 * Stand-in for the freight platform positioning SDK (com.hdgq.locationlib), an AAR outside Maven
 * Central that reports shipments to a government server, which can't be had here. This
 * replacement remembers the started shipments and answers the listener.
 */
package com.hdgq.locationlib.listener;

/** The answer to a start or stop. */
public interface OnResultListener {
    void onSuccess();

    void onFailure(String code, String message);
}
