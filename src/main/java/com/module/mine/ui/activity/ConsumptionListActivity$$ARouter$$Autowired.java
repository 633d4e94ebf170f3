package com.module.mine.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ConsumptionListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up on every inject, but not used by the string field shown here.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConsumptionListActivity substitute = (ConsumptionListActivity)target;
    // Copies the "acctBalanceId" intent extra into the field. It is null when the extra is
    // missing.
    substitute.acctBalanceId = substitute.getIntent().getStringExtra("acctBalanceId");
  }
}
