/*
 * Fills GoodsSourceDetailActivity's goodsSource field from its launching Intent. inject fetches
 * SerializationService from ARouter, reads the goodsSource string extra and parses it into a
 * DriverGoodsBean. When no service is registered, it only logs an error and leaves the field
 * unchanged.
 */
package com.solvibex.tms.driver.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.bean.DriverGoodsBean;

public class GoodsSourceDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsSourceDetailActivity substitute = (GoodsSourceDetailActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic target type available at runtime for
      // parseObject.
      substitute.goodsSource = serializationService.parseObject(substitute.getIntent().getStringExtra("goodsSource"), new TypeWrapper<DriverGoodsBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'goodsSource' in class 'GoodsSourceDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
