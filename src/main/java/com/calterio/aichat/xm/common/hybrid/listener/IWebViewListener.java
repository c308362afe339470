/*
 * Listener for a WebView's load lifecycle: load start, resource loads, progress, network and HTTP
 * errors, load finish and download requests, plus two flags telling whether another site's URL is
 * being loaded and whether back was pressed.
 */
package com.calterio.aichat.xm.common.hybrid.listener;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 *
 * WebView 状态监听
 *
 */
public interface IWebViewListener {
    void onLoadStart(WebView view);

    void onLoadResource(WebView view, String url);

    void onProgressChanged(WebView view, int newProgress);

    /**
     * Reports a load error as a code, description and failing URL, unlike the request and response
     * pair passed to onReceivedHttpError.
     */
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error);

    void onLoadFinish(WebView view, String url);

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
    long contentLength);

    void isLoadOtherSiteUrl(boolean isOtherUrl);

    void isBackClick(boolean isBackClick);
}
