/*
 * Fills the two autowired fields of an OilFillingActivity from its launch intent. Each field is
 * read from a string extra and turned into an object by ARouter's SerializationService. When no
 * such service is registered, the field is left unchanged and an error is logged.
 */
package com.module.oil.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.bean.Oil;
import com.module.common.bean.OilDriverCard;

public class OilFillingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject call. A null result sends both fields to their log
    // branches.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OilFillingActivity substitute = (OilFillingActivity) target;
    if (null != serializationService) {
      // The extra key "oilCard" matches the @Autowired name, not the field name. The anonymous
      // TypeWrapper keeps the target type for parsing.
      substitute.oilDriverCard = serializationService.parseObject(substitute.getIntent().getStringExtra("oilCard"), new TypeWrapper<OilDriverCard>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'oilDriverCard' in class 'OilFillingActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.oil = serializationService.parseObject(substitute.getIntent().getStringExtra("oil"), new TypeWrapper<Oil>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'oil' in class 'OilFillingActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
