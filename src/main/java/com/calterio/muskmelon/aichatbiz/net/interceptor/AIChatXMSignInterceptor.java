/*
 * Passes the proposed params back unchanged, so this interceptor contributes nothing; the
 * signature travels as a header from AIChatXMHeaderInterceptor.
 */
package com.calterio.muskmelon.aichatbiz.net.interceptor;

import com.calterio.muskmelon.interceptor.BaseDynamicInterceptor;

import java.util.TreeMap;

import okhttp3.Request;

public class AIChatXMSignInterceptor extends BaseDynamicInterceptor<AIChatXMSignInterceptor> {

    @Override
    public TreeMap<String, Object> dynamic(Request request, TreeMap<String, Object> proposedParams) {
        return proposedParams;
    }
}
