package com.solvibex.tms.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.module.common.base.BaseApplication;
import com.module.common.bean.BaseBean;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.UserInfo;
import com.module.common.helper.SPManager;
import com.module.common.net.RetrofitServiceManager;
import com.module.common.utils.MessageEvent;
import com.module.mine.contract.UserInfoContract;
import com.module.mine.presenter.UserInfoPresenterImpl;
import com.module.mine.presenter.VerificationCodePresenterImpl;
import com.solvibex.tms.driver.contract.LoginContract;
import com.solvibex.tms.driver.presenter.LoginPresenterImpl;
import com.solvibex.tms.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The login rules of the stand-in server, through the app's login and account presenters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LoginServerTest {

    private StandInServer server;
    private final Map<String, BaseBean> replies = new HashMap<>();
    private int expired;

    private final View view = new View();

    private class View implements LoginContract.IView, UserInfoContract.IView {
        @Override
        public void onSuccess(BaseBean bean) {
            replies.put(bean.getThreadId(), bean);
        }

        @Override
        public void onFailure(BaseBean bean) {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }
    }

    @Before
    public void start() throws Exception {
        ReflectionHelpers.setStaticField(SPManager.class, "instance", null);
        server = StandInServer.start(0);
        RetrofitServiceManager.getInstanceTest(server.baseUrl());
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onMessage(MessageEvent event) {
        if (event.getType() == 9999) {
            expired++;
        }
    }

    @Test
    public void passwordLoginGivesTheTokenThatLaterRequestsCarry() {
        login("13800000001", "wrong-pw", "password");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        UserInfo user = login("13800000001", "driver123", "password");
        assertEquals("A3", user.getAgentId());

        SPManager.create(RuntimeEnvironment.getApplication()).writeToPreferences("token", user.getToken());
        new UserInfoPresenterImpl<>(view).queryUserInfo("INFO");
        idleUntil(() -> replies.containsKey("INFO"));
        assertEquals("王建国", ((LoginResponseDto) replies.get("INFO").getData()).getUserInfo().getName());
    }

    @Test
    public void smsCodeLoginThenCompanyChoice() {
        new VerificationCodePresenterImpl<>(view).getVerificationCode("13900000002", "CODE");
        idleUntil(() -> replies.containsKey("CODE"));
        String code = server.lastSmsCode("13900000002");
        login("13900000002", code.equals("000000") ? "111111" : "000000", "captcha");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        UserInfo user = login("13900000002", code, "captcha");
        assertEquals(2, user.getTreeAgents().size());
        SPManager.create(RuntimeEnvironment.getApplication()).writeToPreferences("token", user.getToken());
        new UserInfoPresenterImpl<>(view).selectCompany("A12", "SELECT");
        idleUntil(() -> replies.containsKey("SELECT"));
        assertEquals("A1", ((LoginResponseDto) replies.get("SELECT").getData()).getUserInfo().getTopAgentId());
    }

    @Test
    public void requestWithoutTokenMeansLoginExpired() {
        new UserInfoPresenterImpl<>(view).selectCompany("A3", "SELECT");
        idleUntil(() -> expired > 0);
        assertNull(replies.get("SELECT"));
    }

    /** Logs in through LoginPresenterImpl; the user info on success, else null (the failure is toasted). */
    private UserInfo login(String phone, String secret, String type) {
        replies.remove("LOGIN");
        ShadowToast.reset();
        new LoginPresenterImpl<>(view).userLogin(phone, secret, type, "LOGIN");
        idleUntil(() -> replies.containsKey("LOGIN") || ShadowToast.getTextOfLatestToast() != null);
        BaseBean bean = replies.get("LOGIN");
        return bean == null ? null : ((LoginResponseDto) bean.getData()).getUserInfo();
    }

    private static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no reply", condition.getAsBoolean());
    }
}
