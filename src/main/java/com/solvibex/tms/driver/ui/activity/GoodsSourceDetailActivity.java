/*
 * Shows one goods source. initData injects the goodsSource route argument and titles the screen
 * with its number. It then builds the /app/GoodsSourceDetailFragment with the source id as a
 * string argument and adds it into layout_content.
 */
package com.solvibex.tms.driver.ui.activity;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.AbsActivity;
import com.module.common.bean.DriverGoodsBean;
import com.solvibex.tms.driver.R;

/**
 * @Description: 货源详情
 */
@Route(path = "/app/GoodsSourceDetailActivity")
public class GoodsSourceDetailActivity extends AbsActivity {

    private Fragment[] fragments;

    @Autowired(name = "goodsSource")
    DriverGoodsBean goodsSource;

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {
        // Injection must run before goodsSource is read; if the field stays null, the next line
        // throws a NullPointerException.
        ARouter.getInstance().inject(this);
        setTitleBar(goodsSource.getSourceOfGoodsNumber());
        fragments = new Fragment[1];
        fragments[0] = (Fragment) ARouter.getInstance().build("/app/GoodsSourceDetailFragment")
                .withString("sourceOfGoodsId", goodsSource.getSourceOfGoodsId().toString())
                .navigation();

        // commitAllowingStateLoss commits even after the activity's state is saved, so this
        // fragment addition can be lost if that state is later restored.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_content, fragments[0]).commitAllowingStateLoss();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_source_detail;
    }
}
