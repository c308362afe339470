/*
 * Base for declarative API calls: a subclass names the path, the request kind and its parameters,
 * and buildRequest turns them into a Muskmelon GET, JSON POST or chat-stream request.
 * executeRequest then runs it, matching the declared kind against the built request's class and
 * wrapping plain callbacks so responses are read as CustomApiResult of the caller's type.
 * addParams receives a fresh empty TreeMap on each call, so parameters come out sorted by key, and
 * it runs again for each place that uses them.
 */
package com.calterio.muskmelon.aichatbiz.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calterio.muskmelon.Muskmelon;
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod;
import com.calterio.muskmelon.aichatbiz.net.custom.CustomApiResult;
import com.calterio.muskmelon.aichatbiz.net.interfaces.JsonClosure;
import com.calterio.muskmelon.callback.CallBack;
import com.calterio.muskmelon.callback.CallBackProxy;
import com.calterio.muskmelon.callback.StreamProgressCallBack;
import com.calterio.muskmelon.request.ChatStreamRequest;
import com.calterio.muskmelon.request.GetRequest;
import com.calterio.muskmelon.request.PostRequest;
import com.calterio.muskmelon.request.base.BaseRequest;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.converter.gson.GsonConverterFactory;

public abstract class SimpleBodyRequest {

    /**
     * 请求路径
     */
    public abstract String requestPath();

    /**
     * 请求方式
     */
    public abstract IRequestMethod requestMethod();

    /**
     * 请求参数
     */
    public abstract Map<String, Object> addParams(TreeMap<String, Object> params);

    /**
     * Returns -1 for null or no parameters, which makes POST and stream bodies empty, else 0; a
     * non-empty name with leading or trailing whitespace, such as " id", throws, while empty names
     * are skipped.
     */
    private int checkParams(Map<String, Object> params) {
        if (params == null || params.size() == 0) {
            return -1;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String nameStr = entry.getKey();
            if (TextUtils.isEmpty(nameStr)) {
                continue;
            }
            if (!nameStr.equals(nameStr.trim())) {   //只检测 name
                throw new IllegalArgumentException("网络请求参数包含无效字符: *" + nameStr + "*");
            }
        }
        return 0;
    }

    public BaseRequest<?> buildRequest() {   //Request请求转换为BaseRequest
        BaseRequest<?> baseRequest = null;
        int result = checkParams(addParams(new TreeMap<>()));
        if (requestMethod() == IRequestMethod.GET) {
            baseRequest = Muskmelon.get(requestPath())
                    .params(addParams(new TreeMap<>()))
                    .addConverterFactory(GsonConverterFactory.create(new Gson()));
        } else if (requestMethod() == IRequestMethod.POST) {

            baseRequest = Muskmelon.post(requestPath())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .upJson(result < 0 ? "" : new Gson().toJson(addParams(new TreeMap<>())));
        }   else if (requestMethod() == IRequestMethod.CHAT_STREAM) {
            // The stream body is JSON sent with 60-second read, write and connect timeouts; a kind
            // that matches no branch leaves the result null.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    result < 0 ? "" : new Gson().toJson(addParams(new TreeMap<>()))
            );
            baseRequest = Muskmelon.chatStream(requestPath())
                    .readTimeOut(60 * 1000L)
                    .writeTimeOut(60 * 1000L)
                    .connectTimeout(60 * 1000L)
                    .requestBody(requestBody);
        }
        return baseRequest;
    }
    /***
     * 泛型化 Request请求解析bean
     */
    public <T> Disposable executeRequest(BaseRequest<?> request, CallBack<T> callBack) {
        // A mismatch between the declared kind and the request's class, or a stream call without a
        // StreamProgressCallBack, returns null and starts nothing.
        if (requestMethod() == IRequestMethod.GET && request instanceof GetRequest) {
            // The empty braces declare an anonymous subclass, whose superclass signature keeps
            // CustomApiResult<T> and T visible to reflection despite erasure.
            return (((GetRequest) request)).execute(new CallBackProxy<CustomApiResult<T>, T>(callBack) {
            });
        } else if (requestMethod() == IRequestMethod.POST && request instanceof PostRequest) {
            return ((PostRequest) request).execute(new CallBackProxy<CustomApiResult<T>, T>(callBack) {
            });
        } else if (requestMethod() == IRequestMethod.CHAT_STREAM && request instanceof ChatStreamRequest
                && callBack instanceof StreamProgressCallBack) {
            return ((ChatStreamRequest) request).execute(callBack);
        }
        return null;
    }

    /**
     * Lets a closure fill a HashMap and serializes it with Gson; it uses none of the declared
     * path, kind or params.
     */
    public String generateJsonParam(JsonClosure closure) {
        HashMap<String, Object> params = new HashMap<>();
        closure.run(params);
        return new Gson().toJson(params);
    }

    /***
     * 构建并执行请求
     */
    public <T> Disposable executeRequest(final CallBack<T> callBack) {
        // Builds from the subclass's declarations and dispatches like the two-argument overload,
        // including returning null when nothing matches.
        BaseRequest<?> request = buildRequest();
        if (requestMethod() == IRequestMethod.GET && buildRequest() instanceof GetRequest) {
            return ((GetRequest) request).execute(new CallBackProxy<CustomApiResult<T>, T>(callBack) {
            });
        } else if (requestMethod() == IRequestMethod.POST && request instanceof PostRequest) {
            return ((PostRequest) request).execute(new CallBackProxy<CustomApiResult<T>, T>(callBack) {
            });
        } else if (requestMethod() == IRequestMethod.CHAT_STREAM && request instanceof ChatStreamRequest
                && callBack instanceof StreamProgressCallBack) {
            return ((ChatStreamRequest) request).execute(callBack);
        }
        return null;
    }
}
