/*
 * Base for requests that subclasses describe by path, method and parameters. buildRequest turns
 * that into a Muskmelon request with a Gson converter, sending the parameters as query parameters
 * for GET or as a JSON body for POST. executeRequest runs it with the caller's callback wrapped
 * for a ThanosApiResult response. Any method other than GET or POST yields null from both.
 */
package com.calterio.aichat.thanos.core.function.network.serverchange.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calterio.muskmelon.Muskmelon;
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod;
import com.calterio.muskmelon.aichatbiz.net.interfaces.JsonClosure;
import com.calterio.muskmelon.callback.CallBack;
import com.calterio.muskmelon.callback.CallBackProxy;
import com.calterio.muskmelon.request.GetRequest;
import com.calterio.muskmelon.request.PostRequest;
import com.calterio.muskmelon.request.base.BaseRequest;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ThanosSimpleBodyRequest {
    /**
     * 请求url
     */
    public abstract String requestPath();

    /**
     * 请求方式
     */
    public abstract IRequestMethod requestMethod();

    /**
     * 添加请求参数
     */
    public abstract Map<String, Object> addParams(TreeMap<String, Object> params);

    /**
     * 校验参数
     *
     * @return 负数表示参数无配置 0 表示参数有配置
     */
    private int checkParams(Map<String, Object> params) {
        // Returns -1 for no parameters so a POST can send an empty body instead of an empty JSON
        // object.
        if (params == null || params.size() == 0) {
            return -1;
        }
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> e : entries) {
            final String key = e.getKey();
            // Rejects keys with leading or trailing whitespace, e.g. " id" throws; an empty key is
            // let through.
            if(!TextUtils.isEmpty(key) && !key.equals(key.trim())) {
                throw new IllegalArgumentException(String.format("网络请求参数包含无效字符: *%s*", key));
            }
        }
        return 0;
    }

    public BaseRequest<?> buildRequest() {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        Map<String, Object> parseParam = addParams(treeMap);
        // Also runs the key check, so a bad key throws here before any request is created.
        int flag = checkParams(parseParam);
        if (requestMethod() == IRequestMethod.GET) {
            GetRequest get = (GetRequest) Muskmelon.get(requestPath()).params(addParams(new TreeMap<>()));
            return get.addConverterFactory(GsonConverterFactory.create(new Gson()));

        } else if (requestMethod() == IRequestMethod.POST) {
            PostRequest postRequest = Muskmelon.post(requestPath());
            // When checkParams found no parameters the body is an empty string; otherwise the
            // parameters are serialized to a JSON object.
            return ((PostRequest) postRequest.addConverterFactory(GsonConverterFactory.create(new Gson()))).upJson(flag < 0 ? "" : new Gson().toJson(addParams(new TreeMap<>())));
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> Disposable executeRequest(final CallBack<T> callBack) {
        BaseRequest<?> baseRequest = buildRequest();
        if (requestMethod() == IRequestMethod.GET && buildRequest() instanceof GetRequest) {
            // The empty braces make an anonymous subclass, so ThanosApiResult<T> stays in its
            // generic superclass signature, where it can be read at runtime despite erasure.
            return ((GetRequest) baseRequest).execute(new CallBackProxy<ThanosApiResult<T>, T>(callBack) {
            });
        }

        if (requestMethod() == IRequestMethod.POST && baseRequest instanceof PostRequest) {
            return ((PostRequest) baseRequest).execute(new CallBackProxy<ThanosApiResult<T>, T>(callBack) {
            });
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> Disposable executeRequest(BaseRequest<?> baseRequest, final CallBack<T> callBack) {

        if (requestMethod() == IRequestMethod.GET && baseRequest instanceof GetRequest) {
            return ((GetRequest) baseRequest).execute(new CallBackProxy<ThanosApiResult<T>, T>(callBack) {
            });
        }

        if (requestMethod() == IRequestMethod.POST && baseRequest instanceof PostRequest) {
            return ((PostRequest) baseRequest).execute(new CallBackProxy<ThanosApiResult<T>, T>(callBack) {
            });
        }
        return null;
    }

    public String generateJsonParam(JsonClosure jsonClosure) {
        // A HashMap, unlike the TreeMap used elsewhere, gives no set key order in the JSON.
        HashMap<String, Object> treeMap = new HashMap<>();
        jsonClosure.run(treeMap);
        return new Gson().toJson(treeMap);

    }
}
