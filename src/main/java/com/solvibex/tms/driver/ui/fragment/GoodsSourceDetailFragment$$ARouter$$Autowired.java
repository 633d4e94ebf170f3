/*
 * Copies the sourceOfGoodsId string from a GoodsSourceDetailFragment's arguments into its field of
 * the same name when ARouter's inject is called on that fragment.
 */
package com.solvibex.tms.driver.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsSourceDetailFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsSourceDetailFragment substitute = (GoodsSourceDetailFragment)target;
    substitute.sourceOfGoodsId = substitute.getArguments().getString("sourceOfGoodsId");
  }
}
