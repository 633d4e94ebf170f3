/*
 * Process-wide Gson wrapper that converts objects to and from JSON. It writes null fields as
 * explicit JSON nulls instead of omitting them.
 */
package com.module.common.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class Serializer {

    private static Serializer instance = null;
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private Serializer() {
    }

    public static Serializer getInstance() {
        // The outer test skips locking once the instance exists. The inner test stops two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (Serializer.class) {
                if (instance == null)
                    instance = new Serializer();
            }
        }

        return instance;
    }

    public String serialize(Object src) {
        return gson.toJson(src);
    }

    /**
     * This overload serializes by the given class rather than the object's runtime type.
     */
    public String serialize(Object obj, Class clazz) {
        return gson.toJson(obj, clazz);
    }

    public <T> T deserialize(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T deserialize(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
