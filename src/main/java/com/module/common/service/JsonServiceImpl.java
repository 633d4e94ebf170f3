package com.module.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.module.common.net.Serializer;

import java.lang.reflect.Type;

/**
 * The JSON SerializationService ARouter uses for withObject extras and @Autowired object fields,
 * over the app's Gson Serializer.
 */
@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {

    /**
     * Nothing to set up here; every call goes straight to Serializer.getInstance().
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public String object2Json(Object instance) {
        return Serializer.getInstance().serialize(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // clazz is a Type, not only a Class, so the caller decides the full target type of the
        // parsed value.
        return Serializer.getInstance().deserialize(input, clazz);
    }
}
