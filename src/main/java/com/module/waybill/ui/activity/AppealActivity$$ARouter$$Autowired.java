/*
 * Copies the transportOrderId, agentId and agentCustId string extras from an AppealActivity's
 * launching Intent into its fields of the same names, and looks up ARouter's SerializationService
 * each time inject runs.
 */
package com.module.waybill.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppealActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an AppealActivity or this cast throws ClassCastException.
    AppealActivity substitute = (AppealActivity)target;
    substitute.transportOrderId = substitute.getIntent().getStringExtra("transportOrderId");
    substitute.agentId = substitute.getIntent().getStringExtra("agentId");
    substitute.agentCustId = substitute.getIntent().getStringExtra("agentCustId");
  }
}
