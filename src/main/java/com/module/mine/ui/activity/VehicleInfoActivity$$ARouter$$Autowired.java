/*
 * Fills VehicleInfoActivity's vehicleInfo field from the launching intent. inject looks up
 * ARouter's SerializationService, reads the "vehicleInfo" string extra and parses it into a
 * VehicleInfo through a TypeWrapper type. Without that service it only logs an error.
 */
package com.module.mine.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.bean.VehicleInfo;

public class VehicleInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on each inject call. When it is null, the target's
    // vehicleInfo keeps its previous value.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VehicleInfoActivity substitute = (VehicleInfoActivity)target;
    if (null != serializationService) {
      substitute.vehicleInfo = (VehicleInfo)serializationService.parseObject(substitute.getIntent().getStringExtra("vehicleInfo"), new TypeWrapper<VehicleInfo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'vehicleInfo' in class 'VehicleInfoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
