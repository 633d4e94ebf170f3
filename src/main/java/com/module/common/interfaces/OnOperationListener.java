/*
 * Single-method callback that receives the clicked View of an operation.
 */
package com.module.common.interfaces;

import android.view.View;

/**
 * @Description Java监听接口
 */
public interface OnOperationListener {

    void onOperationClick(View view);

}
