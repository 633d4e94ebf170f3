package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$mine implements IRouteRoot {
  /**
   * ARouter$$Group$$mine is instantiated only when a path of group "mine" is first used.
   */
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Maps the group name "mine" to its group class, which holds that group's routes.
    routes.put("mine", ARouter$$Group$$mine.class);
  }
}
