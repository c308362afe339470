/*
 * Handles expired authorization through the hooks of BaseExpiredInterceptor. isResponseExpired
 * treats a text/event-stream response as expired on HTTP status 401, and any other response on a
 * 401 code parsed from its JSON body. responseExpired then notifies the optional listener with
 * that code and body and resends the original request through the chain, returning the new
 * response.
 */
package com.calterio.muskmelon.aichatbiz.net.interceptor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.calterio.muskmelon.aichatbiz.net.constant.CustomNetConstant;
import com.calterio.muskmelon.aichatbiz.net.custom.CustomApiResult;
import com.calterio.muskmelon.aichatbiz.net.interfaces.ITokenErrorListener;
import com.calterio.muskmelon.interceptor.BaseExpiredInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class AIChatXMTokenInterceptor extends BaseExpiredInterceptor {
    /**
     * May be null; it is set once in the constructor and only read afterwards.
     */
    private ITokenErrorListener tokenErrorListener;

    public AIChatXMTokenInterceptor(ITokenErrorListener tokenErrorListener) {
        this.tokenErrorListener = tokenErrorListener;
    }
    /**
     * 判断响应是否是流数据
     */
    public static boolean isStreamResponse(Response response) {
        // text/event-stream
        if (null == response || null == response.body() ||
                null == response.body().contentType()) {
            return false;
        }
        // Matches the whole content-type string, so "text/event-stream; charset=utf-8" counts as
        // not a stream.
        return response.body().contentType().toString().equals("text/event-stream");
    }

    /**
     * Answers whether Gson can parse the text as some JSON element, returning false when parsing
     * throws a syntax or I/O error.
     */
    public static boolean isValidStrictly(String jsonString) {
        TypeAdapter<JsonElement> strictAdapter = new Gson().getAdapter(JsonElement.class);
        try {
            strictAdapter.fromJson(jsonString);
            return true;
        } catch (JsonSyntaxException | IOException e) {
            return false;
        }
    }

    @Override
    public boolean isResponseExpired(Response response, String bodyString) {
        if (isStreamResponse(response)) {
            return response.code() == CustomNetConstant.ILoginResponseCode.CODE_AUTHORIZATION_EXCEPTION;
        }
        // Gson returns null for a null or empty body, which counts as not expired.
        CustomApiResult apiResult = new Gson().fromJson(bodyString, CustomApiResult.class);
        if (apiResult != null) {
            return apiResult.getCode() == CustomNetConstant.ILoginResponseCode.CODE_AUTHORIZATION_EXCEPTION;
        }
        return false;
    }

    @Override
    public Response responseExpired(Interceptor.Chain chain, String bodyString) throws IOException {
        // A body that is not JSON, as after a stream response, counts as the authorization code.
        // The request is still sent again below.
        try {
            CustomApiResult result = isValidStrictly(bodyString)
                    ? new Gson().fromJson(bodyString, CustomApiResult.class) : null;
            int code = result != null ? result.getCode()
                    : CustomNetConstant.ILoginResponseCode.CODE_AUTHORIZATION_EXCEPTION;
            // 处理结果的回调，如果tokenErrorListener为null，则进行到proceed方法
            if (code == CustomNetConstant.ILoginResponseCode.CODE_AUTHORIZATION_EXCEPTION) {
                if (null != tokenErrorListener) {
                    // The listener receives the code, which inside this branch is always 401, plus
                    // the raw body text.
                    tokenErrorListener.onAuthorizationExp(code, bodyString);
                }
            }
        } catch (Exception e) {
            // Parse or listener errors are only printed, so the resend below still happens.
            e.printStackTrace();
        }
        try {
            // 默认继续原request请求，返回结果
            return chain.proceed(chain.request());
        } catch (IOException e) {
            // A failed resend fails the call with its own error.
            throw e;
        }
    }
}
