package com.module.common.base;

import com.module.common.interactor.UseCase;

/**
 * Model base: its use case runs the requests and keeps them until the model is destroyed.
 */
public class BaseModel {
    protected UseCase useCase = new UseCase();

    /**
     * Call this when the owner goes away. Requests still running are disposed.
     */
    public void onDestroy() {
        useCase.dispose();
    }
}
