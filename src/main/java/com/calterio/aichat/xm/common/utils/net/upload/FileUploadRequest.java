/*
 * Uploads one file as a multipart form field named "f" to a fixed image-upload path, on top of a
 * base body request that supplies the API service, cache, threading and retry settings.
 * generateRequest builds the HTTP call. The execute overloads wrap that call in an observable
 * chain that parses the body into an ApiResult, picks the thread policy, applies the cache
 * transformer and retries on error. The type- and proxy-based overloads return an Observable of
 * the unwrapped data. The callback-based overloads subscribe at once and return a Disposable the
 * caller can dispose.
 */
package com.calterio.aichat.xm.common.utils.net.upload;

import com.google.gson.reflect.TypeToken;
import com.calterio.muskmelon.cache.model.CacheResult;
import com.calterio.muskmelon.callback.CallBack;
import com.calterio.muskmelon.callback.CallBackProxy;
import com.calterio.muskmelon.callback.CallClazzProxy;
import com.calterio.muskmelon.function.ApiResultFunc;
import com.calterio.muskmelon.function.CacheResultFunc;
import com.calterio.muskmelon.function.RetryExceptionFunc;
import com.calterio.muskmelon.options.ApiResult;
import com.calterio.muskmelon.request.base.BaseBodyRequest;
import com.calterio.muskmelon.subsciber.CallBackSubscriber;
import com.calterio.muskmelon.utils.RxThreadHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 描述：请求体提交的方式上传文件
 */
public class FileUploadRequest extends BaseBodyRequest<FileUploadRequest> {
    /**
     * The file is fixed at construction. OkHttp reads its contents only when the request body is
     * written.
     */
    private final File file;

    public FileUploadRequest(File file) {
        super("/aitool/image/upload");
        this.file = file;
    }

    private <T> Observable<CacheResult<T>> toObservable(Observable<ResponseBody> observable, CallBackProxy<? extends ApiResult<T>, T> proxy) {
        // Without a proxy, the response type falls back to a raw ResponseBody.
        Type type = proxy != null ? proxy.getType() : new TypeToken<ResponseBody>() {
        }.getType();

        //得到rx对象-上一步获取的将要被执行的observable
        Observable<CacheResult<T>> cacheObservable = observable
                .map(new ApiResultFunc(type))
                .compose(isSyncRequest ? RxThreadHelper._main() : RxThreadHelper._io_main())
                .compose(rxCache.transformer(cacheMode, proxy.getCallBack().getType()))
                .retryWhen(new RetryExceptionFunc(retryCount, retryDelay, retryIncreaseDelay));

        return cacheObservable;
    }

    /**
     * Delegates to the proxy overload with a CallClazzProxy built from the given type, so the
     * parsed data is delivered as T.
     */
    public <T> Observable<T> execute(Type type) {
        return execute(new CallClazzProxy<ApiResult<T>, T>(type) {
        });
    }

    @Override
    public Observable<ResponseBody> generateRequest() {
        // The part is labelled image/jpeg whatever the file's actual format or extension.
        RequestBody requestFile = RequestBody.create(file, MediaType.parse("image/jpeg"));

        MultipartBody.Part filePart = MultipartBody.Part.createFormData(
                "f",
                file.getName(),
                requestFile
        );

        return apiService.uploadFile(url, null, filePart);
    }

    public <T> Observable<T> execute(CallClazzProxy<? extends ApiResult<T>, T> proxy) {

        // build() applies the configured settings before the call is generated. The final
        // CacheResultFunc stage strips the cache wrapper so subscribers receive plain T.
        FileUploadRequest request = build();
        Observable<ResponseBody> applyResult = request.generateRequest();
        Observable<T> observable = applyResult
                .map(new ApiResultFunc(proxy.getType()))
                .compose(isSyncRequest ? RxThreadHelper._main() : RxThreadHelper._io_main())
                .compose(rxCache.transformer(cacheMode, proxy.getCallType()))
                .retryWhen(new RetryExceptionFunc(retryCount, retryDelay, retryIncreaseDelay))
                .compose(new ObservableTransformer<CacheResult<T>, T>() {
                    @Override
                    public ObservableSource<T> apply(Observable<CacheResult<T>> upstream) {
                        return upstream.map(new CacheResultFunc<T>());
                    }
                });
        return observable;
    }

    /**
     * Wraps the callback in a CallBackProxy and subscribes through the proxy overload, which
     * returns the live subscription.
     */
    public <T> Disposable execute(CallBack<T> callback) {
        return execute(new CallBackProxy<ApiResult<T>, T>(callback) {
        });
    }

    public <T> Disposable execute(CallBackProxy<? extends ApiResult<T>, T> proxy) {
        FileUploadRequest request = build();
        Observable<ResponseBody> applyResult = generateRequest();
        Observable<CacheResult<T>> observable = request.toObservable(applyResult, proxy);
        Disposable disposable;
        // The callback's raw type decides whether results are delivered wrapped or unwrapped.
        Type type = proxy.getCallBack().getRawType();
        // When the callback asks for CacheResult itself, the wrapper is passed through unchanged.
        // Otherwise it is unwrapped to T before reaching the CallBackSubscriber.
        if (CacheResult.class == type) {
            disposable = observable.subscribeWith(new CallBackSubscriber(context, proxy.getCallBack()));
        } else {
            disposable = observable.compose(new ObservableTransformer<CacheResult<T>, T>() {
                @Override
                public ObservableSource<T> apply(Observable<CacheResult<T>> upstream) {
                    return upstream.map(new CacheResultFunc<T>());
                }
            }).subscribeWith(new CallBackSubscriber<T>(context, proxy.getCallBack()));
        }
        return disposable;
    }
}
