/*
 * Copies the transportOrderId string extra of the launching Intent into a SelectCopilotActivity's
 * field when the router's inject is called on it; without that extra the field becomes null.
 */
package com.module.waybill.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectCopilotActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectCopilotActivity substitute = (SelectCopilotActivity)target;
    substitute.transportOrderId = substitute.getIntent().getStringExtra("transportOrderId");
  }
}
