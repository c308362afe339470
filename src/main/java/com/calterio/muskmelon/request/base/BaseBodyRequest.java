/*
 * Builds the body of a POST-style request from the chain's options and picks the matching
 * ApiService call. A body set with requestBody wins over upJson text. Only when neither is set are
 * the params sent, as multipart parts or as a form depending on uploadType.
 */
package com.calterio.muskmelon.request.base;

import com.calterio.muskmelon.request.UploadType;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * A request with a body: the given RequestBody, else the JSON of upJson, else the params as
 * multipart parts (UploadType.PART) or as a form.
 */
@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {
    /**
     * upJson text is sent with this type, encoded as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    protected RequestBody requestBody;
    protected String json;
    protected UploadType uploadType = UploadType.BODY;

    public BaseBodyRequest(String url) {
        super(url);
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    public R uploadType(UploadType uploadType) {
        this.uploadType = uploadType;
        return (R) this;
    }

    /**
     * The body as set (see the class).
     */
    protected RequestBody body() {
        if (requestBody != null) {
            return requestBody;
        }
        if (json != null) {
            return RequestBody.create(json, JSON);
        }
        return null;
    }

    @Override
    protected Observable<ResponseBody> generateRequest() {
        RequestBody body = body();
        // When a body is set, the params take no part in this call.
        if (body != null) {
            return apiService.postBody(url, body);
        }
        if (uploadType == UploadType.PART) {
            Map<String, RequestBody> parts = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                // Each param becomes a UTF-8 text/plain part named by its key, in the order the
                // params were put.
                parts.put(entry.getKey(), RequestBody.create(entry.getValue(), MediaType.parse("text/plain; charset=utf-8")));
            }
            return apiService.uploadFiles(url, parts);
        }
        return apiService.post(url, params.urlParamsMap);
    }
}
