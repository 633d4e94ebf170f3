/*
 * Stand-in for ARouter's runtime (com.alibaba:arouter-api). The served arouter-api finds its route
 * tables by scanning the APK's dex files or through its Gradle plugin; neither exists under Maven and
 * Robolectric, so this small replacement finds the generated ARouter$$Root$$* and
 * ARouter$$Providers$$* classes on the class path instead. Route metadata and annotations come from
 * the served arouter-annotation jar.
 */
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

/** A service the router makes once and hands out by class or path. */
public interface IProvider {
    void init(Context context);
}
