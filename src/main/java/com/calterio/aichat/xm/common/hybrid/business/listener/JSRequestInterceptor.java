/*
 * Chooses requests by tag and handles their parameters, answering through a JSRequestCallback.
 */
package com.calterio.aichat.xm.common.hybrid.business.listener;

public interface JSRequestInterceptor {

    boolean shouldInterceptJSRequest(String tag);

    void onInterceptJSRequest(String params, JSRequestCallback callback);
}
