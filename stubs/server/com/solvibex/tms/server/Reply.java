/*
 * Stand-in for the app's backend (the services in com.module.common.net), which can't be had: a
 * small HTTP server on 127.0.0.1 under /tms/, its state in memory loaded from seed.json, every reply
 * computed from that state and the request.
 */
package com.solvibex.tms.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * The reply envelope the app's beans read (ResponseDto: code, msg, returnCode; the payload under a
 * field of the bean's own name).
 */
public final class Reply {

    private static final Gson GSON = new Gson();

    private Reply() {
    }

    /** {"code":"200","msg":"success","data":data} */
    public static JsonObject ok(Object data) {
        return with("data", data);
    }

    /** {"code":"200","msg":"success"} */
    public static JsonObject ok() {
        return with(null, null);
    }

    /** {"code":"200","msg":"success",key:value}, for beans that read another field than data. */
    public static JsonObject with(String key, Object value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "success");
        if (key != null) {
            o.add(key, GSON.toJsonTree(value));
        }
        return o;
    }

    /** {"code":"500","msg":msg} */
    public static JsonObject fail(String msg) {
        return code("500", msg);
    }

    public static JsonObject code(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
