/*
 * Fills the activity's routed fields from the Intent that launched it. The two object fields
 * arrive as strings and are parsed into typed objects by the SerializationService found through
 * ARouter. The two URL fields are copied as plain string extras. When no such service is
 * available, each object field is left unchanged and an error is logged instead.
 */
package com.module.oil.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.bean.Oil;
import com.module.common.bean.OilFillingResponseDto;

public class OilFillingSuccessActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The service is looked up again on every inject call, so injecting the same target twice
        // repeats the lookup.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        OilFillingSuccessActivity substitute = (OilFillingSuccessActivity) target;
        if (null != serializationService) {
            // The anonymous TypeWrapper subclass keeps the generic type, so parseObject can build
            // an Oil instead of an untyped result.
            substitute.oil = serializationService.parseObject(substitute.getIntent().getStringExtra("oil"), new TypeWrapper<Oil>(){}.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'oil' in class 'OilFillingSuccessActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }

        if (null != serializationService) {
            substitute.oilFillingDetails = serializationService.parseObject(substitute.getIntent().getStringExtra("oilFillingDetails"), new TypeWrapper<OilFillingResponseDto.OilFillingResponseBodyDto>(){}.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'oilFillingDetails' in class 'OilFillingSuccessActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }

        // Plain strings need no service; a missing extra yields null.
        substitute.imgUrl = substitute.getIntent().getStringExtra("imgUrl");
        substitute.audioUrl = substitute.getIntent().getStringExtra("audioUrl");
    }
}
