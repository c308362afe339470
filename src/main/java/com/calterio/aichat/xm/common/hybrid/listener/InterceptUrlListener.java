/*
 * Lets a caller answer a WebView request for a URL with its own WebResourceResponse.
 */
package com.calterio.aichat.xm.common.hybrid.listener;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 *
 * Url 拦截
 *
 */
public interface InterceptUrlListener {
    WebResourceResponse onInterceptRequest(WebView view, String url);
}
