/*
 * Hosts four bottom tabs (home, waybill, oil, mine) as routed fragments in one container,
 * switching between them by hide and show. On start it injects the routed "exception" extra and
 * opens an exception screen if the extra is present. It then asks Beta for an upgrade check and
 * checks location permission and notification state, using dialogs that lead to system settings.
 * onRequestPermissionsResult sends phone-state answers to the mine tab and location answers on to
 * the notification check. When the oil tab is visible, the Back key goes to it first.
 */
package com.solvibex.tms.driver.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.BaseActivity;
import com.module.common.interfaces.OnOperationListener;
import com.module.common.utils.AppUtils;
import com.module.common.utils.PermissionUtils;
import com.module.mine.ui.fragment.MineFragment;
import com.module.mine.widget.CommonDialog;
import com.module.oil.ui.fragment.OilFragment;
import com.tencent.bugly.beta.Beta;
import com.solvibex.tms.driver.R;

import java.util.Arrays;

@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity {

    /**
     * index is the tab chosen by the last click, and currentTabIndex is the tab shown. Both run 0
     * to 3 over fragments, mIvTabs and mTvTabs.
     */
    private int index;
    private int currentTabIndex;
    private Fragment[] fragments;
    private boolean isNotificationEnabled;
    private boolean isAllAuthorized;
    private ImageView[] mIvTabs;
    private TextView[] mTvTabs;

    /**
     * Both dialogs are built once in init and reused.
     */
    private CommonDialog permissionDialog;
    private CommonDialog notificationDialog;
    private PermissionUtils permissionUtils;
    private String[] permissions;

    private Handler handler = new Handler();
    /**
     * Filled from the route's "exception" string by the inject call in onCreate.
     */
    @Autowired(name = "exception")
    String exception;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mIvTabs = new ImageView[4];
        mTvTabs = new TextView[4];

        fragments = new Fragment[4];
        mIvTabs[0] = findViewById(R.id.iv_home);
        mIvTabs[1] = findViewById(R.id.iv_waybill);
        mIvTabs[2] = findViewById(R.id.iv_oil);
        mIvTabs[3] = findViewById(R.id.iv_mine);
        mTvTabs[0] = findViewById(R.id.tv_home);
        mTvTabs[1] = findViewById(R.id.tv_waybill);
        mTvTabs[2] = findViewById(R.id.tv_oil);
        mTvTabs[3] = findViewById(R.id.tv_mine);
        // New fragment instances are created on every onCreate, including after recreation.
        fragments[0] = (Fragment) ARouter.getInstance().build("/app/HomeFragment").navigation();
        fragments[1] = (Fragment) ARouter.getInstance().build("/app/TaskFragment").navigation();
        fragments[2] = (Fragment) ARouter.getInstance().build("/oil/OilFragment").navigation();
        fragments[3] = (Fragment) ARouter.getInstance().build("/mine/MineFragment").navigation();
        // After recreation the manager brings back the old fragments. They are removed first so
        // they do not stack under the new ones added below.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null) {
                    restored.remove(fragment);
                }
            }
            restored.commitAllowingStateLoss();
        }
        // Tabs 0, 1 and 3 are added at once, with 1 and 3 hidden. The oil tab (2) is added only
        // when setFragment first selects it.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_content, fragments[0])
                .add(R.id.layout_content, fragments[1])
                .add(R.id.layout_content, fragments[3])
                .hide(fragments[1]).hide(fragments[3]).commitAllowingStateLoss();
        // Tab 0 starts marked, which matches currentTabIndex's default of 0.
        mIvTabs[0].setSelected(true);
        mTvTabs[0].setSelected(true);

        // Injection must come before exception is read on the next line.
        ARouter.getInstance().inject(this);
        if (!TextUtils.isEmpty(exception)) {
            ARouter.getInstance().build("/common/ExceptionActivity").withString("exception", exception).navigation();
        }

        Beta.checkUpgrade(false, false);
        init();
    }

    private void init() {
        AppUtils.createNotificationChannel(mContext);
        isNotificationEnabled = AppUtils.isNotificationEnabled(mContext);
        // Cannot be dismissed by the user. The left button closes it and the right button opens
        // the app's system settings.
        permissionDialog = new CommonDialog.Builder(mContext)
                .setContentId(R.string.label_permission)
                .setLeftId(R.string.btn_cancel)
                .setRightId(R.string.label_go_settings)
                .isCancelable(false)
                .setOnOperationListener(onOperationListener).create();
        // Has only a right button, which opens notification settings, and cannot be dismissed
        // otherwise.
        notificationDialog = new CommonDialog.Builder(mContext)
                .setContentId(R.string.agree_receive_notification_messages)
                .setRightId(R.string.btn_determine)
                .hiddenLeftBtn(true)
                .isCancelable(false)
                .setOnOperationListener(onNotificationOperationListener)
                .create();

        checkPermission();
    }

    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
        // Uses request code 1. onActivityResult answers an OK result for code 1 by opening login
        // and finishing.
        mContext.startActivityForResult(intent, 1);
    }

    private void startAppNotifications() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
        intent.putExtra("app_package", getPackageName());
        intent.putExtra("app_uid", getApplicationInfo().uid);
        startActivityForResult(intent, 2);
    }

    /**
     * Reads the notification state again on each call, so a change made in settings is picked up.
     */
    private void isNotificationEnabled() {
        isNotificationEnabled = AppUtils.isNotificationEnabled(mContext);
        if (!isNotificationEnabled) {
            notificationDialog.show();
        }
    }

    private OnOperationListener onOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View view) {
            if (view.getId() == R.id.btn_left) {
                permissionDialog.dismiss();
            } else if (view.getId() == R.id.btn_right) {
                startAppSettings();
            }
        }
    };

    private OnOperationListener onNotificationOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View view) {
            if (view.getId() == R.id.btn_right) {
                startAppNotifications();
            }
        }
    };

    private void checkPermission() {
        permissionUtils = new PermissionUtils(mContext);
        // Only the two location permissions are checked here.
        permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        isAllAuthorized = permissionUtils.checkPermissions(permissions);
        if (!isAllAuthorized) {
            // If weakRequestPermission returns false, the settings dialog is shown instead. The
            // notification check waits until the permissions are granted.
            if (!permissionUtils.weakRequestPermission(permissions)) {
                permissionDialog.show();
            }
        } else {
            if (!isNotificationEnabled) {
                notificationDialog.show();
            }
        }
    }

    /**
     * Maps the four tab containers to indices 0 to 3. Any other id keeps the old index, so
     * setFragment changes nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                index = 0;
                break;
            case R.id.ll_waybill:
                index = 1;
                break;
            case R.id.ll_oil:
                index = 2;
                break;
            case R.id.ll_mine:
                index = 3;
                break;
        }
        setFragment();
    }

    private void setFragment() {
        // For example, from tab 0 a tap on oil sets index 2. Tab 0 is hidden, tab 2 is added if
        // needed and shown, and the selected marks move from 0 to 2. Tapping the current tab does
        // nothing.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.layout_content, fragments[index]);
            }
            trx.show(fragments[index]).commitAllowingStateLoss();
            mIvTabs[currentTabIndex].setSelected(false);
            mTvTabs[currentTabIndex].setSelected(false);
            mIvTabs[index].setSelected(true);
            mTvTabs[index].setSelected(true);
        }
        currentTabIndex = index;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OilFragment oilFragment = (OilFragment) fragments[2];
            // If the visible oil tab's onBackPressed returns false, the method returns false and
            // super.onKeyDown is not called.
            if (oilFragment != null && oilFragment.isAdded() && !oilFragment.isHidden()) {
                if (!oilFragment.onBackPressed()) {
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for code 1 sends the user to the login screen and closes this one.
        if (resultCode == RESULT_OK && requestCode == 1) {
            ARouter.getInstance().build("/app/LoginActivity").navigation(mContext);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == 2 && data != null) {
            // Passes the returned vehicleInfo extra on to the vehicle info screen.
            ARouter.getInstance().build("/mine/VehicleInfoActivity").withObject("vehicleInfo", data.getSerializableExtra("vehicleInfo")).navigation(mContext);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils' request code is used for the location request and for the mine
        // tab's phone-state request, whose answer goes to that tab; other codes are ignored.
        if (requestCode == PermissionUtils.REQUEST_CODE && Arrays.asList(permissions).contains(Manifest.permission.READ_PHONE_STATE)) {
            // If the answered permissions are granted, the mine tab is told to show; otherwise it
            // is marked as refused.
            MineFragment mineFragment = (MineFragment) fragments[3];
            if (permissionUtils.checkPermissions(permissions)) {
                mineFragment.show();
            } else {
                mineFragment.setRefused(true);
            }
        } else if (requestCode == PermissionUtils.REQUEST_CODE) {
            // 对对应请求的处理
            if (permissionUtils.checkPermissions(permissions)) {
                // Location is granted, so the flow continues to the notification check, as in
                // checkPermission.
                isNotificationEnabled();
            } else {
                // 不成功：提示用户没能获取需要的权限
                permissionDialog.show();
            }
        }
    }
}
