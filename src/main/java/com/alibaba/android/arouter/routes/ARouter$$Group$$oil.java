/*
 * Adds the six routes of the "oil" group to the caller's path map, each with its kind, class,
 * lower-case path and injected extras. Most of these extras have code 11, so navigating here with
 * them depends on the JSON serialization provider registered in the service group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.module.oil.ui.activity.OilFillingActivity;
import com.module.oil.ui.activity.OilFillingSuccessActivity;
import com.module.oil.ui.activity.OilInfoActivity;
import com.module.oil.ui.activity.RoutePlanningActivity;
import com.module.oil.ui.activity.TravelRoutesActivity;
import com.module.oil.ui.fragment.OilFragment;

import java.util.Map;

/**
 * The routes of group "oil": path to route type, target class and the types of the extras its
 * @Autowired fields read (8 String, 11 object as JSON, 3 int, 4 long, 0 boolean).
 */
public class ARouter$$Group$$oil implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // OilFillingActivity and OilInfoActivity both take oil and oilCard as objects under the same
    // keys. The same pair of values therefore suits either screen.
    atlas.put("/oil/OilFillingActivity", RouteMeta.build(RouteType.ACTIVITY, OilFillingActivity.class, "/oil/oilfillingactivity", "oil", new java.util.HashMap<String, Integer>(){{put("oil", 11); put("oilCard", 11); }}, -1, -2147483648));
    // Combines two objects with two Strings, imgUrl and audioUrl. Each value is matched only by
    // its exact key.
    atlas.put("/oil/OilFillingSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, OilFillingSuccessActivity.class, "/oil/oilfillingsuccessactivity", "oil", new java.util.HashMap<String, Integer>(){{put("oil", 11); put("oilFillingDetails", 11); put("imgUrl", 8); put("audioUrl", 8); }}, -1, -2147483648));
    atlas.put("/oil/OilFragment", RouteMeta.build(RouteType.FRAGMENT, OilFragment.class, "/oil/oilfragment", "oil", null, -1, -2147483648));
    atlas.put("/oil/OilInfoActivity", RouteMeta.build(RouteType.ACTIVITY, OilInfoActivity.class, "/oil/oilinfoactivity", "oil", new java.util.HashMap<String, Integer>(){{put("oil", 11); put("oilCard", 11); }}, -1, -2147483648));
    // startAddress and endAddress are separate objects under their own keys. TravelRoutesActivity
    // on the next route takes none.
    atlas.put("/oil/RoutePlanningActivity", RouteMeta.build(RouteType.ACTIVITY, RoutePlanningActivity.class, "/oil/routeplanningactivity", "oil", new java.util.HashMap<String, Integer>(){{put("startAddress", 11); put("endAddress", 11); }}, -1, -2147483648));
    atlas.put("/oil/TravelRoutesActivity", RouteMeta.build(RouteType.ACTIVITY, TravelRoutesActivity.class, "/oil/travelroutesactivity", "oil", null, -1, -2147483648));
  }
}
