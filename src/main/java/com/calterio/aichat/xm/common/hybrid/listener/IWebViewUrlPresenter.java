/*
 * Contract for URL handling in the hybrid WebView. It decides whether a URL is overridden, given a
 * UrlOverrideModel that carries the outcome flags. It also reacts to page start, back navigation,
 * touch events, SSL errors and requested URLs.
 */
package com.calterio.aichat.xm.common.hybrid.listener;

import android.net.http.SslError;
import android.view.MotionEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.calterio.aichat.xm.common.hybrid.override.UrlOverrideModel;
import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;

/**
 *
 * Url 解析
 *
 */
public interface IWebViewUrlPresenter {
    boolean shouldOverrideUrlLoading(MfwHybridWebView webView, UrlOverrideModel overrideModel, String url);
    void onPageStarted(WebView view, String url);
    void goBack(WebView view);
    void onInterceptTouchEvent(MotionEvent event);
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
    /**
     * Returns nothing, so unlike InterceptUrlListener it cannot supply a replacement response for
     * the request.
     */
    void shouldInterceptRequest(WebView view, String url);
}
