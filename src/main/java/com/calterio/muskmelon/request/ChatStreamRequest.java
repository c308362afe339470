package com.calterio.muskmelon.request;

import com.google.gson.Gson;
import com.calterio.muskmelon.callback.CallBack;
import com.calterio.muskmelon.callback.StreamProgressCallBack;
import com.calterio.muskmelon.exception.ApiException;
import com.calterio.muskmelon.options.ApiResult;
import com.calterio.muskmelon.request.base.BaseBodyRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * A POST answered by a server-sent event stream (text/event-stream). execute hands each "data: ..."
 * line to the StreamProgressCallBack's updateData on the main thread as it arrives; an answer that is
 * not a stream is read as ApiResult, and one that is not ok goes to onError.
 */
public class ChatStreamRequest extends BaseBodyRequest<ChatStreamRequest> {

    public ChatStreamRequest(String url) {
        super(url);
    }

    @Override
    protected Observable<ResponseBody> generateRequest() {
        return apiService.postStream(url, body());
    }

    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        build();
        return generateRequest()
                .flatMap(this::lines)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    protected void onStart() {
                        callBack.onStart();
                    }

                    @Override
                    public void onNext(String line) {
                        ((StreamProgressCallBack<T>) callBack).updateData(line);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(ApiException.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        callBack.onCompleted();
                    }
                });
    }

    private Observable<String> lines(ResponseBody body) {
        return Observable.create(emitter -> {
            // Stopping the request cancels its call (the upstream's disposal), which ends a read that
            // waits for the next line; the body is closed here, on the thread that reads it.
            try (ResponseBody closing = body) {
                MediaType type = body.contentType();
                if (type == null || !"event-stream".equals(type.subtype())) {
                    ApiResult<?> result = new Gson().fromJson(body.string(), ApiResult.class);
                    if (result != null && !result.isOk()) {
                        throw new ApiException(result.getCode(), result.getMessage());
                    }
                    emitter.onComplete();
                    return;
                }
                BufferedSource source = body.source();
                String line;
                while (!emitter.isDisposed() && (line = source.readUtf8Line()) != null) {
                    line = line.trim();
                    if (line.startsWith("data:")) {
                        emitter.onNext(line);
                    }
                }
                emitter.onComplete();
            } catch (Exception e) {
                // After a stop there is no one to tell.
                emitter.tryOnError(e);
            }
        });
    }
}
