/*
 * Registers JsonServiceImpl as the provider for the SerializationService interface name. It points
 * at the same /service/json path and "service" group as the service group's route, so a lookup by
 * interface and a lookup by path both resolve to the same class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.module.common.service.JsonServiceImpl;

import java.util.Map;

/**
 * Registers the JSON SerializationService under its interface name, so
 * ARouter.getInstance().navigation(SerializationService.class) finds it.
 */
public class ARouter$$Providers$$module_common implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/service/json", "service", null, -1, -2147483648));
  }
}
