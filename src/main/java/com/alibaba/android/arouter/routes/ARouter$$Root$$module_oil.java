/*
 * Adds this module's single route group to ARouter's root table, keyed by group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_oil implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // ARouter looks up "oil" here to find the class holding that group's routes.
    routes.put("oil", ARouter$$Group$$oil.class);
  }
}
