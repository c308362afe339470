package com.calterio.muskmelon;

import android.app.Application;
import android.content.Context;

import com.calterio.muskmelon.cookie.BaseCookieManager;
import com.calterio.muskmelon.request.ChatStreamRequest;
import com.calterio.muskmelon.request.GetRequest;
import com.calterio.muskmelon.request.PostRequest;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The app's HTTP library. Set up once at start (init, then the base URL, interceptors and cookie
 * jar on getInstance()); get/post/chatStream start a request on that setup.
 */
public final class Muskmelon {
    private static final long DEFAULT_MILLISECONDS = 30_000;
    private static final Muskmelon INSTANCE = new Muskmelon();
    private static Application sContext;

    private OkHttpClient.Builder okHttpClientBuilder;
    private OkHttpClient okHttpClient;
    private String baseUrl;
    private BaseCookieManager cookieJar;

    private Muskmelon() {
        reset();
    }

    /**
     * Starts the setup anew (no base URL, interceptors or cookie jar yet).
     */
    public static void init(Application app) {
        sContext = app;
        INSTANCE.reset();
    }

    private synchronized void reset() {
        okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        baseUrl = null;
        cookieJar = null;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Muskmelon getInstance() {
        return INSTANCE;
    }

    /**
     * The host the relative paths of the requests go to, e.g. DomainHelper.getCurrentDomain.
     */
    public Muskmelon setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public static String getBaseUrl() {
        return INSTANCE.baseUrl;
    }

    /**
     * Interceptors run in the order they are added, before those of the request itself.
     */
    public synchronized Muskmelon addInterceptor(Interceptor interceptor) {
        okHttpClientBuilder.addInterceptor(interceptor);
        okHttpClient = null;
        return this;
    }

    public synchronized Muskmelon setCookieStore(BaseCookieManager cookieManager) {
        cookieJar = cookieManager;
        okHttpClientBuilder.cookieJar(cookieManager);
        okHttpClient = null;
        return this;
    }

    public static BaseCookieManager getCookieJar() {
        return INSTANCE.cookieJar;
    }

    public static OkHttpClient getOkHttpClient() {
        synchronized (INSTANCE) {
            if (INSTANCE.okHttpClient == null) {
                INSTANCE.okHttpClient = INSTANCE.okHttpClientBuilder.build();
            }
            return INSTANCE.okHttpClient;
        }
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static ChatStreamRequest chatStream(String url) {
        return new ChatStreamRequest(url);
    }

    /**
     * Stops a request (or anything else running); null or already stopped is fine.
     */
    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
