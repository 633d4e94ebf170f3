/*
 * Adds every route of the "app" group to the caller's path map. Each put maps a path key to a
 * RouteMeta that holds the target kind (activity or fragment), the class to open, the lower-case
 * form of the path, the group, and the extras the target injects with their type codes. The method
 * only adds entries, so routes that other groups put into the same map stay beside these. A key
 * that is already present gets its earlier RouteMeta replaced.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvibex.tms.driver.ui.activity.AddLineActivity;
import com.solvibex.tms.driver.ui.activity.GoodsSourceDetailActivity;
import com.solvibex.tms.driver.ui.activity.LoginActivity;
import com.solvibex.tms.driver.ui.activity.MainActivity;
import com.solvibex.tms.driver.ui.activity.RegisterActivity;
import com.solvibex.tms.driver.ui.activity.RetrievePasswordActivity;
import com.solvibex.tms.driver.ui.fragment.DriverLinesFragment;
import com.solvibex.tms.driver.ui.fragment.GoodsFragment;
import com.solvibex.tms.driver.ui.fragment.GoodsSourceDetailFragment;
import com.solvibex.tms.driver.ui.fragment.HomeFragment;
import com.solvibex.tms.driver.ui.fragment.TaskFragment;

import java.util.Map;

/**
 * The routes of group "app": path to route type, target class and the types of the extras its
 * @Autowired fields read (8 String, 11 object as JSON, 3 int, 4 long, 0 boolean).
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null params map means the target injects no extras. The last two arguments, -1 and
    // -2147483648 (Integer.MIN_VALUE), are the same on every route in this group.
    atlas.put("/app/AddLineActivity", RouteMeta.build(RouteType.ACTIVITY, AddLineActivity.class, "/app/addlineactivity", "app", null, -1, -2147483648));
    atlas.put("/app/DriverLinesFragment", RouteMeta.build(RouteType.FRAGMENT, DriverLinesFragment.class, "/app/driverlinesfragment", "app", null, -1, -2147483648));
    atlas.put("/app/GoodsFragment", RouteMeta.build(RouteType.FRAGMENT, GoodsFragment.class, "/app/goodsfragment", "app", null, -1, -2147483648));
    // goodsSource has code 11, so its value goes through the JSON serialization provider
    // registered under /service/json instead of being a plain extra.
    atlas.put("/app/GoodsSourceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsSourceDetailActivity.class, "/app/goodssourcedetailactivity", "app", new java.util.HashMap<String, Integer>(){{put("goodsSource", 11); }}, -1, -2147483648));
    // sourceOfGoodsId has code 8, a String, and is matched only by that exact key.
    atlas.put("/app/GoodsSourceDetailFragment", RouteMeta.build(RouteType.FRAGMENT, GoodsSourceDetailFragment.class, "/app/goodssourcedetailfragment", "app", new java.util.HashMap<String, Integer>(){{put("sourceOfGoodsId", 8); }}, -1, -2147483648));
    atlas.put("/app/HomeFragment", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/app/homefragment", "app", null, -1, -2147483648));
    atlas.put("/app/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/loginactivity", "app", null, -1, -2147483648));
    // MainActivity injects a single String extra named exception.
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", new java.util.HashMap<String, Integer>(){{put("exception", 8); }}, -1, -2147483648));
    atlas.put("/app/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/app/registeractivity", "app", null, -1, -2147483648));
    atlas.put("/app/RetrievePasswordActivity", RouteMeta.build(RouteType.ACTIVITY, RetrievePasswordActivity.class, "/app/retrievepasswordactivity", "app", null, -1, -2147483648));
    atlas.put("/app/TaskFragment", RouteMeta.build(RouteType.FRAGMENT, TaskFragment.class, "/app/taskfragment", "app", null, -1, -2147483648));
  }
}
