/*
 * Holds the options of one request, set in a chain that returns the concrete request type. build
 * copies the shared OkHttp client, applies the timeouts and interceptors, and makes a Retrofit, an
 * ApiService and an RxCache for this request alone. generateRequest, supplied by each subclass,
 * then makes the call on that ApiService. toObservable runs build, parses the body into the
 * wrapper type and adds threading, caching and retries. The execute overloads return the data as
 * an Observable or hand it to a CallBack.
 */
package com.calterio.muskmelon.request.base;

import android.content.Context;

import com.calterio.muskmelon.Muskmelon;
import com.calterio.muskmelon.api.ApiService;
import com.calterio.muskmelon.cache.RxCache;
import com.calterio.muskmelon.cache.model.CacheMode;
import com.calterio.muskmelon.cache.model.CacheResult;
import com.calterio.muskmelon.callback.CallBack;
import com.calterio.muskmelon.callback.CallBackProxy;
import com.calterio.muskmelon.callback.CallClazzProxy;
import com.calterio.muskmelon.function.ApiResultFunc;
import com.calterio.muskmelon.function.CacheResultFunc;
import com.calterio.muskmelon.function.RetryExceptionFunc;
import com.calterio.muskmelon.options.ApiResult;
import com.calterio.muskmelon.options.HttpParams;
import com.calterio.muskmelon.subsciber.CallBackSubscriber;
import com.calterio.muskmelon.utils.RxThreadHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * One request: its URL (relative to the base URL), options set in a chain, and execute, which
 * sends it and parses the answer as ApiResult&lt;T&gt; (or the wrapper a proxy names).
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected Context context;
    protected String url;
    protected String baseUrl;
    /** 0: the client's own. */
    protected long readTimeOut;
    protected long writeTimeOut;
    protected long connectTimeout;
    /** Tries again on a network failure (RetryExceptionFunc); none by default. */
    protected int retryCount = 0;
    protected long retryDelay = 500;
    protected long retryIncreaseDelay = 0;
    /** Sends on the calling thread instead of an IO thread. */
    protected boolean isSyncRequest;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected String cacheKey;
    protected final HttpParams params = new HttpParams();
    protected final List<Interceptor> interceptors = new ArrayList<>();
    protected final List<Converter.Factory> converterFactories = new ArrayList<>();
    protected Retrofit retrofit;
    protected ApiService apiService;
    protected RxCache rxCache;

    public BaseRequest(String url) {
        this.url = url;
        // The context and base URL are read when the request is created, so a later change to
        // Muskmelon's base URL does not reach it unless baseUrl is called.
        this.context = Muskmelon.getContext();
        this.baseUrl = Muskmelon.getBaseUrl();
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    public R writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return (R) this;
    }

    public R connectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (R) this;
    }

    public R addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return (R) this;
    }

    /**
     * The converter the answers are parsed with (else plain Gson).
     */
    public R addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        return (R) this;
    }

    public R params(Map<String, ?> params) {
        if (params != null) {
            // Goes through HttpParams.put, so a null value becomes an empty string and a repeated
            // key replaces the earlier value.
            this.params.put(params);
        }
        return (R) this;
    }

    public R params(HttpParams params) {
        if (params != null) {
            this.params.urlParamsMap.putAll(params.urlParamsMap);
        }
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    /**
     * Makes the client, Retrofit and ApiService of this request from the options set.
     */
    protected R build() {
        // newBuilder keeps the shared client's settings and interceptors. Those added below come
        // after them, so they run after the shared ones.
        OkHttpClient.Builder client = Muskmelon.getOkHttpClient().newBuilder();
        // Zero or a negative value keeps the shared client's timeout; set values are milliseconds.
        if (readTimeOut > 0) {
            client.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            client.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        if (connectTimeout > 0) {
            client.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        for (Interceptor interceptor : interceptors) {
            client.addInterceptor(interceptor);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Factories are registered in the order added, and Retrofit uses the first one able to
        // convert a type.
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        retrofit = builder.build();
        apiService = retrofit.create(ApiService.class);
        // Without cacheKey, the key is url as given, without the base URL or the params.
        rxCache = new RxCache(cacheKey != null ? cacheKey : url);
        return (R) this;
    }

    /**
     * The call itself (made on the ApiService after build).
     */
    protected abstract Observable<ResponseBody> generateRequest();

    /**
     * Sends the request; type is the wrapper the answer is parsed as, dataType its data.
     */
    protected <T> Observable<CacheResult<T>> toObservable(Type type, Type dataType) {
        // build runs on every call, so each execute gets a fresh client and Retrofit from the
        // options as they stand then.
        build();
        // With no factory added the converter stays null, and ApiResultFunc parses the body with
        // plain Gson.
        Converter<ResponseBody, ?> converter = converterFactories.isEmpty() ? null
                : retrofit.responseBodyConverter(type, new Annotation[0]);
        // retryWhen comes last, so a retry subscribes again to the whole chain and sends the
        // request again. Example: retryCount 2, retryDelay 500 and retryIncreaseDelay 0 allow at
        // most two more tries, each 500 ms after a network failure. With the default count of 0,
        // the first failure goes straight on.
        return generateRequest()
                .map(new ApiResultFunc<T>(type, converter))
                .compose(isSyncRequest ? RxThreadHelper._main() : RxThreadHelper._io_main())
                .compose(rxCache.<T>transformer(cacheMode, dataType))
                .retryWhen(new RetryExceptionFunc(retryCount, retryDelay, retryIncreaseDelay));
    }

    public <T> Observable<T> execute(Class<T> clazz) {
        // The wrapper is ApiResult<T> with clazz as its data; the returned Observable gives the
        // unwrapped data.
        return execute(new CallClazzProxy<ApiResult<T>, T>(clazz) {
        });
    }

    public <T> Observable<T> execute(Type type) {
        return execute(new CallClazzProxy<ApiResult<T>, T>(type) {
        });
    }

    public <T> Observable<T> execute(CallClazzProxy<? extends ApiResult<T>, T> proxy) {
        // CacheResultFunc takes the data out of each CacheResult; a null data makes RxJava fail
        // the stream.
        return this.<T>toObservable(proxy.getType(), proxy.getCallType()).map(new CacheResultFunc<T>());
    }

    public <T> Disposable execute(CallBack<T> callBack) {
        return execute(new CallBackProxy<ApiResult<T>, T>(callBack) {
        });
    }

    /**
     * The callback gets the data (or the CacheResult, when it asks for that type).
     */
    public <T> Disposable execute(CallBackProxy<? extends ApiResult<T>, T> proxy) {
        // The data type comes from the callback's getType, and the subscriber is returned as the
        // Disposable the caller keeps.
        return this.<T>toObservable(proxy.getType(), proxy.getCallBack().getType())
                .subscribeWith(new CallBackSubscriber<CacheResult<T>>(context, proxy.getCallBack()));
    }
}
