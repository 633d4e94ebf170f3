/*
 * Fills ConsumptionDetailsActivity's orderId from the "orderId" long extra, keeping the field's
 * current value when the extra is absent. It fills qrCode from the "qrCode" string extra, which
 * Android returns as null when absent.
 */
package com.module.mine.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ConsumptionDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConsumptionDetailsActivity substitute = (ConsumptionDetailsActivity)target;
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
    substitute.qrCode = substitute.getIntent().getStringExtra("qrCode");
  }
}
