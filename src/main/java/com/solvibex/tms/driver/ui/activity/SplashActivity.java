package com.solvibex.tms.driver.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.BaseActivity;
import com.module.common.helper.SPManager;
import com.solvibex.tms.driver.App;
import com.solvibex.tms.driver.contract.AuthorizationContract;
import com.solvibex.tms.driver.widget.AuthorizationDialogManager;

/**
 * Launcher: asks for consent to the agreement and privacy policy on the first run (remembered in
 * its own preference file, so logging out does not ask again), then starts locating and opens the
 * main screen for a stored login, else the login screen.
 */
public class SplashActivity extends BaseActivity implements AuthorizationContract {

    private static final String AUTHORIZATION = "authorization";
    private static final String CONSENT = "consent";

    private SPManager spManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spManager = SPManager.create(getApplicationContext());
        // Boolean.TRUE.equals also covers a missing value, so a first run shows the dialog.
        if (Boolean.TRUE.equals(spManager.getFromPreferences(AUTHORIZATION, CONSENT))) {
            start();
        } else {
            new AuthorizationDialogManager(this).show();
        }
    }

    @Override
    public void consent() {
        // Written before start, so the dialog is not shown again on later launches.
        spManager.writeToPreferences(AUTHORIZATION, CONSENT, true);
        start();
    }

    @Override
    public void disagree() {
        finish();
    }

    private void start() {
        ((App) getApplication()).startLocation();
        // Both the flag and stored user info are needed; a flag without user info goes to login.
        if (Boolean.TRUE.equals(spManager.getFromPreferences("isLogin")) && spManager.getUserInfo() != null) {
            ARouter.getInstance().build("/app/MainActivity").navigation(mContext);
        } else {
            ARouter.getInstance().build("/app/LoginActivity").navigation(mContext);
        }
        // Finished in every case so Back does not return to the launcher.
        finish();
    }
}
