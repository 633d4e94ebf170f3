/*
 * Adds the thirteen routes of the "waybill" group to the caller's path map: nine activities and
 * four fragments. Seven of the activities take transportOrderId, some with agentId and
 * agentCustId. These are all String extras under the same keys, so ids read on one screen can be
 * forwarded unchanged. DepartureDataActivity instead takes an object and a String. A repeated key
 * would replace the earlier entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.module.waybill.ui.activity.AppealActivity;
import com.module.waybill.ui.activity.ComplaintRecordActivity;
import com.module.waybill.ui.activity.DepartureDataActivity;
import com.module.waybill.ui.activity.ReportActivity;
import com.module.waybill.ui.activity.ReportListActivity;
import com.module.waybill.ui.activity.SelectCopilotActivity;
import com.module.waybill.ui.activity.UploadReceiptActivity;
import com.module.waybill.ui.activity.VentingActivity;
import com.module.waybill.ui.activity.WaybillActivity;
import com.module.waybill.ui.fragment.CancelledFragment;
import com.module.waybill.ui.fragment.CompletedFragment;
import com.module.waybill.ui.fragment.InProgressFragment;
import com.module.waybill.ui.fragment.WaybillFragment;

import java.util.Map;

/**
 * The routes of group "waybill": path to route type, target class and the types of the extras its
 * @Autowired fields read (8 String, 11 object as JSON, 3 int, 4 long, 0 boolean).
 */
public class ARouter$$Group$$waybill implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // AppealActivity, ComplaintRecordActivity and ReportActivity take the same three ids. All
    // three have code 8, so the ids go as Strings even when they hold digits.
    atlas.put("/waybill/AppealActivity", RouteMeta.build(RouteType.ACTIVITY, AppealActivity.class, "/waybill/appealactivity", "waybill", new java.util.HashMap<String, Integer>(){{put("transportOrderId", 8); put("agentId", 8); put("agentCustId", 8); }}, -1, -2147483648));
    // Fragment routes here carry no params. Navigating to one returns a fragment instance for the
    // caller to place.
    atlas.put("/waybill/CancelledFragment", RouteMeta.build(RouteType.FRAGMENT, CancelledFragment.class, "/waybill/cancelledfragment", "waybill", null, -1, -2147483648));
    atlas.put("/waybill/ComplaintRecordActivity", RouteMeta.build(RouteType.ACTIVITY, ComplaintRecordActivity.class, "/waybill/complaintrecordactivity", "waybill", new java.util.HashMap<String, Integer>(){{put("transportOrderId", 8); put("agentId", 8); put("agentCustId", 8); }}, -1, -2147483648));
    atlas.put("/waybill/CompletedFragment", RouteMeta.build(RouteType.FRAGMENT, CompletedFragment.class, "/waybill/completedfragment", "waybill", null, -1, -2147483648));
    // bodyDto has code 11 and passes through the JSON provider; origin is a plain String.
    atlas.put("/waybill/DepartureDataActivity", RouteMeta.build(RouteType.ACTIVITY, DepartureDataActivity.class, "/waybill/departuredataactivity", "waybill", new java.util.HashMap<String, Integer>(){{put("bodyDto", 11); put("origin", 8); }}, -1, -2147483648));
    atlas.put("/waybill/InProgressFragment", RouteMeta.build(RouteType.FRAGMENT, InProgressFragment.class, "/waybill/inprogressfragment", "waybill", null, -1, -2147483648));
    atlas.put("/waybill/ReportActivity", RouteMeta.build(RouteType.ACTIVITY, ReportActivity.class, "/waybill/reportactivity", "waybill", new java.util.HashMap<String, Integer>(){{put("transportOrderId", 8); put("agentId", 8); put("agentCustId", 8); }}, -1, -2147483648));
    // ReportListActivity and, on the next route, SelectCopilotActivity need only transportOrderId.
    atlas.put("/waybill/ReportListActivity", RouteMeta.build(RouteType.ACTIVITY, ReportListActivity.class, "/waybill/reportlistactivity", "waybill", new java.util.HashMap<String, Integer>(){{put("transportOrderId", 8); }}, -1, -2147483648));
    atlas.put("/waybill/SelectCopilotActivity", RouteMeta.build(RouteType.ACTIVITY, SelectCopilotActivity.class, "/waybill/selectcopilotactivity", "waybill", new java.util.HashMap<String, Integer>(){{put("transportOrderId", 8); }}, -1, -2147483648));
    // UploadReceiptActivity takes agentCustId but not agentId. VentingActivity below takes agentId
    // but not agentCustId.
    atlas.put("/waybill/UploadReceiptActivity", RouteMeta.build(RouteType.ACTIVITY, UploadReceiptActivity.class, "/waybill/uploadreceiptactivity", "waybill", new java.util.HashMap<String, Integer>(){{put("transportOrderId", 8); put("agentCustId", 8); }}, -1, -2147483648));
    atlas.put("/waybill/VentingActivity", RouteMeta.build(RouteType.ACTIVITY, VentingActivity.class, "/waybill/ventingactivity", "waybill", new java.util.HashMap<String, Integer>(){{put("transportOrderId", 8); put("agentId", 8); }}, -1, -2147483648));
    // WaybillActivity is the only activity in this group that takes no extras.
    atlas.put("/waybill/WaybillActivity", RouteMeta.build(RouteType.ACTIVITY, WaybillActivity.class, "/waybill/waybillactivity", "waybill", null, -1, -2147483648));
    atlas.put("/waybill/WaybillFragment", RouteMeta.build(RouteType.FRAGMENT, WaybillFragment.class, "/waybill/waybillfragment", "waybill", null, -1, -2147483648));
  }
}
