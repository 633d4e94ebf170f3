/*
 * Stand-in for ARouter's runtime (com.alibaba:arouter-api). The served arouter-api finds its route
 * tables by scanning the APK's dex files or through its Gradle plugin; neither exists under Maven and
 * Robolectric, so this small replacement finds the generated ARouter$$Root$$* and
 * ARouter$$Providers$$* classes on the class path instead. Route metadata and annotations come from
 * the served arouter-annotation jar.
 */
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

/** A module's root table: group name to the class that loads the group's routes. */
public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
