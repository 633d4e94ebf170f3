package com.module.common.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.module.common.base.AbsPresenter;
import com.module.common.base.BaseApplication;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ResponseDto;
import com.module.common.helper.SPManager;
import com.module.common.model.CommonModel;
import com.module.common.net.RetrofitServiceManager;
import com.module.common.utils.MessageEvent;
import com.sun.net.httpserver.HttpServer;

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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The request pipeline end to end: model → use case (JSON body) → Retrofit at the saved server
 * setting, with the saved token → CommonObserver → presenter/view. A small HTTP server stands for
 * the backend and answers each request with the next reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RequestPipelineTest {
    private HttpServer server;
    private String baseUrl;
    private String reply;
    private String requestPath;
    private String requestToken;
    private String requestBody;

    private final List<String> calls = new ArrayList<>();
    private BaseBean success;
    private BaseBean failure;
    private Throwable failureError;
    private final List<MessageEvent> events = new ArrayList<>();

    private final BaseView view = new BaseView() {
        @Override
        public void showLoading() {
            calls.add("show");
        }

        @Override
        public void hideLoading() {
            calls.add("hide");
        }
    };

    private final AbsPresenter<BaseView> presenter = new AbsPresenter<BaseView>(view) {
    };

    @Before
    public void setUp() throws Exception {
        // SPManager keeps the first context it is given in a static; a new test has a new application.
        ReflectionHelpers.setStaticField(SPManager.class, "instance", null);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestPath = exchange.getRequestURI().getPath();
            requestToken = exchange.getRequestHeaders().getFirst("token");
            requestBody = read(exchange.getRequestBody());
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/tms/";
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    @Subscribe
    public void onMessage(MessageEvent event) {
        events.add(event);
    }

    @Test
    public void serverSettingAndTokenReachRequests_successGoesToOnSuccess() {
        SPManager.create(RuntimeEnvironment.getApplication()).writeToPreferences("token", "tk-42");
        RetrofitServiceManager.getInstanceTest(baseUrl);
        // a later start: no instance yet, the saved setting is used
        ReflectionHelpers.setStaticField(RetrofitServiceManager.class, "instance", null);

        reply = "{\"code\":\"200\",\"msg\":\"success\"}";
        Map<String, Object> point = new HashMap<>();
        point.put("latitude", "30.5");
        send(Collections.singletonList(point), true);

        assertEquals("/tms/positionTrack/insert", requestPath);
        assertEquals("tk-42", requestToken);
        assertEquals("[{\"latitude\":\"30.5\"}]", requestBody);
        assertEquals("UPLOAD", success.getThreadId());
        assertEquals("200", ((ResponseDto) success.getData()).getCode());
        assertNull(failure);
        assertEquals("[show, hide]", calls.toString());
    }

    @Test
    public void otherCodeGoesToOnFailureWithTheReplyAndShowsTheServerMessage() {
        RetrofitServiceManager.getInstanceTest(baseUrl);
        reply = "{\"code\":\"500\",\"msg\":\"车辆不存在\"}";
        send(new ArrayList<>(), false);

        assertNull(requestToken);
        assertNull(success);
        assertTrue(failureError instanceof IllegalStateException);
        assertEquals("500", ((ResponseDto) failure.getData()).getCode());
        assertEquals("车辆不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void code401MeansLoginExpired() {
        RetrofitServiceManager.getInstanceTest(baseUrl);
        reply = "{\"code\":\"401\",\"msg\":\"登录已过期\"}";
        send(new ArrayList<>(), false);

        assertNull(success);
        assertEquals(1, events.size());
        assertEquals(9999, events.get(0).getType());
    }

    @Test
    public void detachedViewGetsNothing() {
        RetrofitServiceManager.getInstanceTest(baseUrl);
        reply = "{\"code\":\"200\",\"msg\":\"success\"}";
        presenter.onDettachView();
        send(new ArrayList<>(), false);

        assertEquals("/tms/positionTrack/insert", requestPath);
        assertNull(success);
        assertNull(failure);
        assertFalse(calls.contains("show"));
    }

    @Test
    public void convertGivesJsonAndNullForNull() throws Exception {
        okio.Buffer buffer = new okio.Buffer();
        new UseCase().convert(null).writeTo(buffer);
        assertEquals("null", buffer.readUtf8());
        assertEquals("application/json; charset=utf-8", new UseCase().convert("x").contentType().toString());
    }

    /**
     * Sends through CommonModel and idles the main looper until the observer is done.
     */
    private void send(List<Map<String, Object>> body, boolean loading) {
        final boolean[] done = {false};
        new CommonModel().uploadLocationInfo(body, new CommonObserver<ResponseDto>(presenter, "UPLOAD", loading) {
            @Override
            protected void onSuccess(BaseBean bean) {
                success = bean;
            }

            @Override
            protected void onFailure(Throwable e, BaseBean bean) {
                super.onFailure(e, bean);
                failureError = e;
                failure = bean;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                done[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no reply", done[0]);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
