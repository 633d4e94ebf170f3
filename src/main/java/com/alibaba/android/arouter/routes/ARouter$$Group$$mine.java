/*
 * Adds the 28 routes of the "mine" group to the caller's path map: 23 activities and 5 fragments.
 * Looking up one of these /mine/ paths yields the target class, its kind and the extras it
 * injects, each with a type code. The puts do not depend on each other, so their order has no
 * effect. A new route takes the same shape: the path key, its lower-case copy, "mine" as the
 * group, and either null or one map entry per injected field.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.module.mine.ui.activity.AboutUsActivity;
import com.module.mine.ui.activity.AertificationActivity;
import com.module.mine.ui.activity.AuthenticationActivity;
import com.module.mine.ui.activity.AutographActivity;
import com.module.mine.ui.activity.ConsumptionDetailsActivity;
import com.module.mine.ui.activity.ConsumptionListActivity;
import com.module.mine.ui.activity.ContractSigningActivity;
import com.module.mine.ui.activity.EvaluationActivity;
import com.module.mine.ui.activity.EvaluationDetailsActivity;
import com.module.mine.ui.activity.MyEvaluationActivity;
import com.module.mine.ui.activity.MyVehicleActivity;
import com.module.mine.ui.activity.OilCardListActivity;
import com.module.mine.ui.activity.PasswordSettingActivity;
import com.module.mine.ui.activity.PlateNumberActivity;
import com.module.mine.ui.activity.SelectOilCardActivity;
import com.module.mine.ui.activity.SelectVehicleActivity;
import com.module.mine.ui.activity.SetPaymentPasswordActivity;
import com.module.mine.ui.activity.SettingActivity;
import com.module.mine.ui.activity.TimePickerActivity;
import com.module.mine.ui.activity.TransferOilActivity;
import com.module.mine.ui.activity.VehicleDetailsActivity;
import com.module.mine.ui.activity.VehicleInfoActivity;
import com.module.mine.ui.activity.WebViewActivity;
import com.module.mine.ui.fragment.DriverCertificationFragment;
import com.module.mine.ui.fragment.EvaluatedFragment;
import com.module.mine.ui.fragment.MineFragment;
import com.module.mine.ui.fragment.PublishedEvaluatedFragment;
import com.module.mine.ui.fragment.VehicleCertificationFragment;

import java.util.Map;

/**
 * The routes of group "mine": path to route type, target class and the types of the extras its
 * @Autowired fields read (8 String, 11 object as JSON, 3 int, 4 long, 0 boolean).
 */
public class ARouter$$Group$$mine implements IRouteGroup {
  /**
   * The map is only written here, never read or cleared, so entries already in it from other
   * groups are kept.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Routes with null params inject nothing. The trailing -1 and Integer.MIN_VALUE are identical
    // on all 28 routes.
    atlas.put("/mine/AboutUsActivity", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/mine/aboutusactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/AertificationActivity", RouteMeta.build(RouteType.ACTIVITY, AertificationActivity.class, "/mine/aertificationactivity", "mine", null, -1, -2147483648));
    // type has code 3, an int, so a caller passes it with withInt under the key "type".
    atlas.put("/mine/AuthenticationActivity", RouteMeta.build(RouteType.ACTIVITY, AuthenticationActivity.class, "/mine/authenticationactivity", "mine", new java.util.HashMap<String, Integer>(){{put("type", 3); }}, -1, -2147483648));
    atlas.put("/mine/AutographActivity", RouteMeta.build(RouteType.ACTIVITY, AutographActivity.class, "/mine/autographactivity", "mine", null, -1, -2147483648));
    // The two extras have different types. orderId has code 4 and goes as a long (withLong), while
    // qrCode has code 8 and goes as a String.
    atlas.put("/mine/ConsumptionDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ConsumptionDetailsActivity.class, "/mine/consumptiondetailsactivity", "mine", new java.util.HashMap<String, Integer>(){{put("orderId", 4); put("qrCode", 8); }}, -1, -2147483648));
    // acctBalanceId has code 8, a String, not a long like orderId on the route above.
    atlas.put("/mine/ConsumptionListActivity", RouteMeta.build(RouteType.ACTIVITY, ConsumptionListActivity.class, "/mine/consumptionlistactivity", "mine", new java.util.HashMap<String, Integer>(){{put("acctBalanceId", 8); }}, -1, -2147483648));
    atlas.put("/mine/ContractSigningActivity", RouteMeta.build(RouteType.ACTIVITY, ContractSigningActivity.class, "/mine/contractsigningactivity", "mine", null, -1, -2147483648));
    // A FRAGMENT route makes navigation return a new instance of the class instead of starting a
    // screen; the caller places that instance itself.
    atlas.put("/mine/DriverCertificationFragment", RouteMeta.build(RouteType.FRAGMENT, DriverCertificationFragment.class, "/mine/drivercertificationfragment", "mine", null, -1, -2147483648));
    atlas.put("/mine/EvaluatedFragment", RouteMeta.build(RouteType.FRAGMENT, EvaluatedFragment.class, "/mine/evaluatedfragment", "mine", null, -1, -2147483648));
    // evaluationInfo has code 11, an object sent through the JSON provider. transportOrderId and
    // lineName are Strings.
    atlas.put("/mine/EvaluationActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluationActivity.class, "/mine/evaluationactivity", "mine", new java.util.HashMap<String, Integer>(){{put("evaluationInfo", 11); put("transportOrderId", 8); put("lineName", 8); }}, -1, -2147483648));
    // Uses the same key and code 11 as evaluationInfo on the route above, without the two Strings.
    atlas.put("/mine/EvaluationDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluationDetailsActivity.class, "/mine/evaluationdetailsactivity", "mine", new java.util.HashMap<String, Integer>(){{put("evaluationInfo", 11); }}, -1, -2147483648));
    atlas.put("/mine/MineFragment", RouteMeta.build(RouteType.FRAGMENT, MineFragment.class, "/mine/minefragment", "mine", null, -1, -2147483648));
    atlas.put("/mine/MyEvaluationActivity", RouteMeta.build(RouteType.ACTIVITY, MyEvaluationActivity.class, "/mine/myevaluationactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/MyVehicleActivity", RouteMeta.build(RouteType.ACTIVITY, MyVehicleActivity.class, "/mine/myvehicleactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/OilCardListActivity", RouteMeta.build(RouteType.ACTIVITY, OilCardListActivity.class, "/mine/oilcardlistactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/PasswordSettingActivity", RouteMeta.build(RouteType.ACTIVITY, PasswordSettingActivity.class, "/mine/passwordsettingactivity", "mine", null, -1, -2147483648));
    // isSimpleAddVehicle has code 0, a boolean. It is the only boolean extra in these groups.
    atlas.put("/mine/PlateNumberActivity", RouteMeta.build(RouteType.ACTIVITY, PlateNumberActivity.class, "/mine/platenumberactivity", "mine", new java.util.HashMap<String, Integer>(){{put("isSimpleAddVehicle", 0); }}, -1, -2147483648));
    atlas.put("/mine/PublishedEvaluatedFragment", RouteMeta.build(RouteType.FRAGMENT, PublishedEvaluatedFragment.class, "/mine/publishedevaluatedfragment", "mine", null, -1, -2147483648));
    atlas.put("/mine/SelectOilCardActivity", RouteMeta.build(RouteType.ACTIVITY, SelectOilCardActivity.class, "/mine/selectoilcardactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/SelectVehicleActivity", RouteMeta.build(RouteType.ACTIVITY, SelectVehicleActivity.class, "/mine/selectvehicleactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/SetPaymentPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, SetPaymentPasswordActivity.class, "/mine/setpaymentpasswordactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/mine/settingactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/TimePickerActivity", RouteMeta.build(RouteType.ACTIVITY, TimePickerActivity.class, "/mine/timepickeractivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/TransferOilActivity", RouteMeta.build(RouteType.ACTIVITY, TransferOilActivity.class, "/mine/transferoilactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/VehicleCertificationFragment", RouteMeta.build(RouteType.FRAGMENT, VehicleCertificationFragment.class, "/mine/vehiclecertificationfragment", "mine", null, -1, -2147483648));
    // responseBodyDto here, and vehicleInfo on the next route, have code 11. They depend on the
    // JSON provider registered under the SerializationService name to be passed at all.
    atlas.put("/mine/VehicleDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, VehicleDetailsActivity.class, "/mine/vehicledetailsactivity", "mine", new java.util.HashMap<String, Integer>(){{put("responseBodyDto", 11); }}, -1, -2147483648));
    atlas.put("/mine/VehicleInfoActivity", RouteMeta.build(RouteType.ACTIVITY, VehicleInfoActivity.class, "/mine/vehicleinfoactivity", "mine", new java.util.HashMap<String, Integer>(){{put("vehicleInfo", 11); }}, -1, -2147483648));
    atlas.put("/mine/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/mine/webviewactivity", "mine", null, -1, -2147483648));
  }
}
