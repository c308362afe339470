/*
 * Creates requests whose execute methods read responses as CustomApiResult wrapping the business
 * type, returned as the plain GetRequest and PostRequest types.
 */
package com.calterio.muskmelon.aichatbiz.net.custom;

import com.calterio.muskmelon.request.GetRequest;
import com.calterio.muskmelon.request.PostRequest;

/**
 * 请求封装使用的自定义get、post请求，可参考CustomGetRequest、CustomPostRequest
 */
public class AIXiMAGo {
    public static GetRequest get(String url) {
        return new CustomGetRequest(url);
    }

    public static PostRequest post(String url) {
        return new CustomPostRequest(url);
    }
}
