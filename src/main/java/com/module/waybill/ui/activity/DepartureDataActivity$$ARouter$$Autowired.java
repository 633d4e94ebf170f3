/*
 * Fills DepartureDataActivity's bodyDto and origin from the launching Intent's "bodyDto" and
 * "origin" string extras.
 */
package com.module.waybill.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.bean.HomePageOrderResponseDto;

public class DepartureDataActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DepartureDataActivity substitute = (DepartureDataActivity)target;
    // bodyDto arrives as a string and needs a SerializationService to become an object. Without
    // one, the field is left untouched and an error is logged, but origin is still read.
    if (null != serializationService) {
      substitute.bodyDto = serializationService.parseObject(substitute.getIntent().getStringExtra("bodyDto"), new TypeWrapper<HomePageOrderResponseDto.ResponseBodyDto>(){}.getType());
    } else {
      Log.e("ARouter::","You want automatic inject the field 'bodyDto' in class 'DepartureDataActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.origin = substitute.getIntent().getStringExtra("origin");
  }
}
