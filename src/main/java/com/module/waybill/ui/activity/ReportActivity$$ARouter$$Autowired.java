/*
 * Copies the transportOrderId, agentId and agentCustId string extras of the launching Intent into
 * the matching fields of a ReportActivity when the router's inject is called on it. A missing
 * extra leaves its field null.
 */
package com.module.waybill.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReportActivity substitute = (ReportActivity)target;
    substitute.transportOrderId = substitute.getIntent().getStringExtra("transportOrderId");
    substitute.agentId = substitute.getIntent().getStringExtra("agentId");
    substitute.agentCustId = substitute.getIntent().getStringExtra("agentCustId");
  }
}
