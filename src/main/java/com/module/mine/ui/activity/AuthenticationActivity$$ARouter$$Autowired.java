/*
 * Fills AuthenticationActivity.type from the launching intent's "type" int extra. When the extra
 * is missing, the field's current value is passed as the default, so the field stays unchanged.
 */
package com.module.mine.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuthenticationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuthenticationActivity substitute = (AuthenticationActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
