/*
 * Builds the shared Retrofit that creates every service. It uses an OkHttp client with fixed
 * timeouts and a token header, plain text bodies for String arguments, Gson for everything else,
 * and RxJava2 call types. getInstance creates it lazily from the saved server address, and
 * getInstanceTest swaps in a new one for a given address and saves that address so later starts
 * use it too. Each request reads the token from preferences when it is sent, so a login or logout
 * takes effect without rebuilding.
 */
package com.module.common.net;

import android.content.Context;
import android.text.TextUtils;

import com.module.common.base.BaseApplication;
import com.module.common.helper.SPManager;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services. The server's address is a setting: the one the login screen's
 * server field saved (getInstanceTest), else DEFAULT_BASE_URL. Each request carries the saved
 * login token in the "token" header.
 */
public class RetrofitServiceManager {
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/tms/";
    /**
     * The server setting has its own preferences file, so that clearing the user's data on logout
     * keeps it.
     */
    public static final String SETTINGS_NAME = "tms_driver_server";
    public static final String KEY_BASE_URL = "baseUrl";

    /**
     * The field is volatile so that the unlocked null check in getInstance sees a fully built
     * instance published by another thread.
     */
    private static volatile RetrofitServiceManager instance;
    private final Retrofit retrofit;

    private RetrofitServiceManager(String baseUrl) {
        // Connecting may take up to 15 seconds and each read or write up to 30; a slower server
        // ends the call with a timeout error.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The token is read on every request, not when the client is built. When
                        // it is null or empty, the request goes out without the header.
                        String token = savedToken();
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        // Order matters here: Retrofit asks converter factories in order, so String bodies reach
        // PlainStringConverterFactory before Gson, which would otherwise accept them and write
        // them as quoted JSON strings.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new PlainStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitServiceManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitServiceManager.class) {
                if (instance == null) {
                    // The saved address is read only at first creation, so a later change to the
                    // preference alone does not affect this instance.
                    instance = new RetrofitServiceManager(savedBaseUrl());
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the instance with one that uses url and, once it is built, saves url as the server
     * setting; services made before keep the old address.
     */
    public static RetrofitServiceManager getInstanceTest(String url) {
        synchronized (RetrofitServiceManager.class) {
            // baseUrl must be a valid URL ending in a slash. Otherwise Retrofit's builder throws
            // here, the instance is not replaced and nothing is saved.
            instance = new RetrofitServiceManager(url);
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            // The address is saved under SETTINGS_NAME, so getInstance builds with this url after
            // the process restarts.
            SPManager.create(context).writeToPreferences(SETTINGS_NAME, KEY_BASE_URL, url);
        }
        return instance;
    }

    public <T> T getService(Class<T> cls) {
        // cls must be an interface of Retrofit-annotated methods; Retrofit throws for anything
        // else.
        return retrofit.create(cls);
    }

    private static String savedBaseUrl() {
        Context context = BaseApplication.getAppContext();
        Object url = context == null ? null
                : SPManager.create(context).getFromPreferences(SETTINGS_NAME, KEY_BASE_URL);
        // Falls back to DEFAULT_BASE_URL when there is no context yet, nothing is saved, the saved
        // value is not a String, or it is empty.
        return url instanceof String && !TextUtils.isEmpty((String) url) ? (String) url : DEFAULT_BASE_URL;
    }

    private static String savedToken() {
        Context context = BaseApplication.getAppContext();
        Object token = context == null ? null : SPManager.create(context).getFromPreferences("token");
        // No context, or a stored value that is not a String, gives null, which the interceptor
        // treats as no token.
        return token instanceof String ? (String) token : null;
    }

    /**
     * Sends String parts and fields as they are (Gson would quote them).
     */
    private static class PlainStringConverterFactory extends Converter.Factory {
        private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Returning null passes every non-String type on to the next factory, here Gson.
            if (type != String.class) {
                return null;
            }
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    return RequestBody.create(TEXT, value);
                }
            };
        }
    }
}
