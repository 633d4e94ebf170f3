/*
 * Model that sends location records to the server through the user service.
 */
package com.module.common.model;

import com.module.common.base.BaseModel;
import com.module.common.net.RetrofitServiceManager;
import com.module.common.net.UserService;

import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.Map;

public class CommonModel extends BaseModel {

    private UserService userService;

    public CommonModel() {
        userService = RetrofitServiceManager.getInstance().getService(UserService.class);
    }

    public void uploadLocationInfo(List<Map<String, Object>> mapList, DisposableObserver subscriber) {
        // useCase.convert turns the map list into the RequestBody the endpoint takes. The
        // resulting Observable goes to useCase.execute together with the observer.
        useCase.execute(userService.uploadLocationInfo(useCase.convert(mapList)), subscriber);
    }

}
