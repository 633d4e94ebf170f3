/*
 * Stand-in for ARouter's runtime (com.alibaba:arouter-api). The served arouter-api finds its route
 * tables by scanning the APK's dex files or through its Gradle plugin; neither exists under Maven and
 * Robolectric, so this small replacement finds the generated ARouter$$Root$$* and
 * ARouter$$Providers$$* classes on the class path instead. Route metadata and annotations come from
 * the served arouter-annotation jar.
 */
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.lang.reflect.Type;

/** Turns objects into the JSON strings that withObject puts in extras, and back for injection. */
public interface SerializationService extends IProvider {
    /**
     * ARouter's also declares the deprecated json2Object.
     */
    String object2Json(Object instance);

    <T> T parseObject(String input, Type clazz);
}
