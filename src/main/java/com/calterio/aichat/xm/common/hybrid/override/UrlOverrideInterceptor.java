/*
 * One step of URL override handling: it receives the WebView, the current override model, the raw
 * URL and its parsed Uri, and returns the model.
 */
package com.calterio.aichat.xm.common.hybrid.override;

import android.net.Uri;

import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;

/**
 *
 * WebView URL 拦截处理器
 *
 */
public interface UrlOverrideInterceptor {
    UrlOverrideModel shouldOverride(MfwHybridWebView webView, UrlOverrideModel override, String url, Uri uri);
}
