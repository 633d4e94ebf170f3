/*
 * Stand-in for the app's backend (the services in com.module.common.net), which can't be had: a
 * small HTTP server on 127.0.0.1 under /tms/, its state in memory loaded from seed.json, every reply
 * computed from that state and the request.
 */
package com.solvibex.tms.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One request to the stand-in server. body() holds the fields of a JSON object body, or the fields
 * of a form / the text parts of a multipart body (a form key sent more than once becomes an array).
 */
public final class Request {

    private final JsonElement json;
    private final JsonObject body;
    private final Map<String, byte[]> parts;
    private final JsonObject user;

    Request(JsonElement json, JsonObject body, Map<String, byte[]> parts, JsonObject user) {
        this.json = json == null ? JsonNull.INSTANCE : json;
        this.body = body;
        this.parts = parts;
        this.user = user;
    }

    public JsonObject body() {
        return body;
    }

    /** The whole JSON body as sent (an array for list bodies, JsonNull when there is none). */
    public JsonElement json() {
        return json;
    }

    /** A body field as text (string, number or boolean), or null. */
    public String form(String name) {
        JsonElement e = body.get(name);
        if (e != null && e.isJsonArray() && ((JsonArray) e).size() > 0) {
            e = ((JsonArray) e).get(0);
        }
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** Every value of a body field as text (one for a single value, all of an array). */
    public List<String> forms(String name) {
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) {
            return Collections.emptyList();
        }
        List<String> out = new ArrayList<>();
        for (JsonElement v : e.isJsonArray() ? (JsonArray) e : List.of(e)) {
            out.add(v.getAsString());
        }
        return out;
    }

    /** The bytes of a multipart part (a file), or null. */
    public byte[] part(String name) {
        return parts.get(name);
    }

    /** The logged-in driver's object in the state (null on open paths without a valid token). */
    public JsonObject user() {
        return user;
    }
}
