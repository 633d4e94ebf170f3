/*
 * Points RetrofitServiceManager at a local HTTP server that answers any path with a code of "200".
 * The test detaches the presenter's view, uploads an empty location list and pumps the main looper
 * until the observer completes. It then checks that the request reached the expected path, that
 * neither callback received a bean, and that the view was never asked to show or hide loading.
 */
package com.module.common.interactor;

import static org.junit.Assert.assertEquals;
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
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The rule of the request pipeline that no job runs: a reply for a view already detached reaches
 * neither the view nor the presenter (the screens' presenters dispose their requests on detach, so
 * no screen gets here). A small HTTP server answers every request with success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RequestPipelineTest {
    private HttpServer server;
    private String requestPath;

    /**
     * Records the view's loading calls, so the test can check that none happened.
     */
    private final List<String> calls = new ArrayList<>();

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
        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestPath = exchange.getRequestURI().getPath();
            // The request body is read fully before the reply is sent.
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = "{\"code\":\"200\",\"msg\":\"success\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The declared length matches the body exactly, so the client reads one complete JSON
            // reply.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The base URL ends in "/tms/", so the endpoint path is resolved under it, and the path
        // assertion below relies on that.
        RetrofitServiceManager.getInstanceTest("http://127.0.0.1:" + server.getAddress().getPort() + "/tms/");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void detachedViewGetsNothing() {
        // The view is detached before the request is made, which is the case under test.
        presenter.onDettachView();
        final boolean[] done = {false};
        final List<BaseBean> delivered = new ArrayList<>();
        new CommonModel().uploadLocationInfo(new ArrayList<>(), new CommonObserver<ResponseDto>(presenter, "UPLOAD", true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                delivered.add(bean);
            }

            @Override
            protected void onFailure(Throwable e, BaseBean bean) {
                delivered.add(bean);
            }

            @Override
            public void onComplete() {
                // The superclass's completion runs first, and only then is the flag set that ends
                // the wait loop.
                super.onComplete();
                done[0] = true;
            }
        });
        // Waits up to 10 seconds. Each pass runs whatever was posted to the main looper and yields
        // to let the server and network threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Completion proves the reply arrived, so the empty lists that follow mean it was held
        // back and not lost.
        assertTrue("no reply", done[0]);

        assertEquals("/tms/positionTrack/insert", requestPath);
        assertTrue(delivered.isEmpty());
        assertTrue(calls.isEmpty());
    }
}
