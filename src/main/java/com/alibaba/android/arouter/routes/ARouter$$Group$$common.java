package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.module.common.ui.activity.ExceptionActivity;

import java.util.Map;

/**
 * The routes of group "common": path to route type, target class and the types of the extras its
 * @Autowired fields read (8 String, 11 object as JSON, 3 int, 4 long, 0 boolean).
 */
public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is the only route of group "common". ExceptionActivity declares no @Autowired extras,
    // so it takes null parameter types.
    atlas.put("/common/ExceptionActivity", RouteMeta.build(RouteType.ACTIVITY, ExceptionActivity.class, "/common/exceptionactivity", "common", null, -1, -2147483648));
  }
}
