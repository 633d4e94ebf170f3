/*
 * An empty activity that adds nothing to what BaseActivity provides.
 */
package com.module.oil.ui.activity;

import com.module.common.base.BaseActivity;

public class OilActivity extends BaseActivity{
}
