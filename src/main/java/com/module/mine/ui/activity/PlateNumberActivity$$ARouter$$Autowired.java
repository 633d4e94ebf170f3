/*
 * Copies the isSimpleAddVehicle boolean from the launching Intent into a PlateNumberActivity. The
 * activity's current field value is the default, so it stays unchanged when the extra is absent.
 */
package com.module.mine.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlateNumberActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlateNumberActivity substitute = (PlateNumberActivity)target;
    // The cast assumes inject is only ever handed a PlateNumberActivity; any other target throws
    // ClassCastException.
    substitute.isSimpleAddVehicle = substitute.getIntent().getBooleanExtra("isSimpleAddVehicle", substitute.isSimpleAddVehicle);
  }
}
