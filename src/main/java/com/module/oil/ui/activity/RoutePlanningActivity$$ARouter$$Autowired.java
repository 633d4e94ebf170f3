/*
 * ARouter runs inject when RoutePlanningActivity calls ARouter.getInstance().inject(this). It
 * looks up the app's SerializationService and uses it to turn the JSON strings under startAddress
 * and endAddress into Address objects. The target fields are package-private so this class in the
 * same package can set them. With no service, each field is left untouched and an error is logged,
 * so both stay null.
 */
package com.module.oil.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.bean.Address;

/**
 * Injects RoutePlanningActivity's @Autowired extras, in the form ARouter's annotation processor
 * writes for the other oil screens (the build here runs no annotation processor).
 */
public class RoutePlanningActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up on every inject call; it is null when the app registers no SerializationService.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RoutePlanningActivity substitute = (RoutePlanningActivity)target;
    if (null != serializationService) {
      // The extra is read as a string, the form withObject puts it in, and the TypeWrapper
      // subclass keeps the Address type for the parse.
      substitute.startAddress = serializationService.parseObject(substitute.getIntent().getStringExtra("startAddress"), new TypeWrapper<Address>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'startAddress' in class 'RoutePlanningActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.endAddress = serializationService.parseObject(substitute.getIntent().getStringExtra("endAddress"), new TypeWrapper<Address>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'endAddress' in class 'RoutePlanningActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
