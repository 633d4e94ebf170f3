/*
 * Stand-in for the freight platform positioning SDK (com.hdgq.locationlib), an AAR outside Maven
 * Central that reports shipments to a government server, which can't be had here. This
 * replacement remembers the started shipments and answers the listener.
 */
package com.hdgq.locationlib;

import android.content.Context;
import android.text.TextUtils;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.LinkedHashMap;
import java.util.Map;

/** Starts and stops position reporting for shipments. */
public final class LocationOpenApi {
    /**
     * Started shipments live only in this map for the life of the process, and the context is
     * ignored. The SDK reports them to the platform's server instead.
     */
    private static final Map<String, ShippingNoteInfo> STARTED = new LinkedHashMap<>();

    private LocationOpenApi() {
    }

    /** Starts reporting the shipments; refused if one has no number or is already started. */
    public static synchronized void start(Context context, ShippingNoteInfo[] infos, OnResultListener listener) {
        for (ShippingNoteInfo info : infos) {
            String fault = fault(info);
            if (fault != null) {
                listener.onFailure("100001", fault);
                return;
            }
            if (STARTED.containsKey(key(info))) {
                listener.onFailure("100002", "运单已启动: " + info.getShippingNoteNumber());
                return;
            }
        }
        for (ShippingNoteInfo info : infos) {
            STARTED.put(key(info), info);
        }
        listener.onSuccess();
    }

    /** Stops reporting the shipments; refused if one was not started. */
    public static synchronized void stop(Context context, ShippingNoteInfo[] infos, OnResultListener listener) {
        for (ShippingNoteInfo info : infos) {
            String fault = fault(info);
            if (fault != null) {
                listener.onFailure("100001", fault);
                return;
            }
            if (!STARTED.containsKey(key(info))) {
                listener.onFailure("100003", "运单未启动: " + info.getShippingNoteNumber());
                return;
            }
        }
        for (ShippingNoteInfo info : infos) {
            STARTED.remove(key(info));
        }
        listener.onSuccess();
    }

    private static String fault(ShippingNoteInfo info) {
        if (info == null || TextUtils.isEmpty(info.getShippingNoteNumber())) {
            return "运单号不能为空";
        }
        if (TextUtils.isEmpty(info.getSerialNumber())) {
            return "分单号不能为空";
        }
        return null;
    }

    private static String key(ShippingNoteInfo info) {
        return info.getShippingNoteNumber() + "/" + info.getSerialNumber();
    }
}
