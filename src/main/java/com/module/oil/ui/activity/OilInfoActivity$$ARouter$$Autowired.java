/*
 * Fills the two router-injected fields of OilInfoActivity from its launching Intent. Each field is
 * read as a string extra and turned into an object by the router's SerializationService. When no
 * such service is registered, the field is left as it was and an error is logged instead.
 */
package com.module.oil.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.bean.Oil;
import com.module.common.bean.OilDriverCard;

public class OilInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call; a null result means no implementation
    // is registered, and both fields are then skipped.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OilInfoActivity substitute = (OilInfoActivity)target;
    if (null != serializationService) {
      // The extra key "oilCard" differs from the field name and has to match the name given in the
      // field's @Autowired annotation.
      substitute.oilDriverCard = serializationService.parseObject(substitute.getIntent().getStringExtra("oilCard"), new TypeWrapper<OilDriverCard>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'oilDriverCard' in class 'OilInfoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.oil = serializationService.parseObject(substitute.getIntent().getStringExtra("oil"), new TypeWrapper<Oil>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'oil' in class 'OilInfoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
