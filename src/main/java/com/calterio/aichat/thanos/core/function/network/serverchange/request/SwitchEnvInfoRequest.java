/*
 * A GET request to a path given at construction, whose query parameters come from a map that
 * callers fill through getParams before the request is built.
 */
package com.calterio.aichat.thanos.core.function.network.serverchange.request;

import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;

public class SwitchEnvInfoRequest extends ThanosSimpleBodyRequest {

    private String url;
    private Map<String, Object> mParams;

    public SwitchEnvInfoRequest(String url) {
        this.url = url;
        // TreeMap keeps the parameters sorted by key.
        mParams = new TreeMap<>();
    }

    @Override
    public String requestPath() {
        return url;
    }

    @Override
    public IRequestMethod requestMethod() {
        return IRequestMethod.GET;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    @Override
    public Map<String, Object> addParams(TreeMap<String, Object> params) {
        // Copies every entry into the map handed in by buildRequest; an entry whose key is already
        // there replaces that value.
        mParams.forEach(new BiConsumer<String, Object>() {
            @Override
            public void accept(String key, Object value) {
                params.put(key, value);
            }
        });
        return params;
    }
}
