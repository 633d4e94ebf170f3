/*
 * Fills VehicleDetailsActivity's responseBodyDto field from the intent that started it. inject
 * looks up the SerializationService registered with ARouter and, if one exists, parses the
 * "responseBodyDto" string extra as a VehicleInfo. Without that service the field keeps its old
 * value and only an error is logged.
 */
package com.module.mine.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.bean.VehicleInfo;

public class VehicleDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VehicleDetailsActivity substitute = (VehicleDetailsActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type, so the parser knows to build a
      // VehicleInfo.
      substitute.responseBodyDto = serializationService.parseObject(substitute.getIntent().getStringExtra("responseBodyDto"), new TypeWrapper<VehicleInfo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'responseBodyDto' in class 'VehicleDetailsActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
