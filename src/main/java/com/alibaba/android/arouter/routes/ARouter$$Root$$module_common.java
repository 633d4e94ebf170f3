/*
 * Fills ARouter's root table for this module, mapping each route group name to the class that
 * loads that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_common implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("common", ARouter$$Group$$common.class);
    // Two groups are added; a put with a key already present replaces the class stored under it.
    routes.put("service", ARouter$$Group$$service.class);
  }
}
