package com.calterio.aichat.xm.common.hybrid.interaction;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Both forms of shouldInterceptRequest and shouldOverrideUrlLoading reach one url-based hook each.
 */
public class HybridWebViewClient extends WebViewClient {

    /**
     * null lets the WebView load the url itself.
     */
    public WebResourceResponse onInterceptRequest(WebView view, String url) {
        return null;
    }

    /**
     * true stops the WebView from loading the url.
     */
    public boolean onOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return onInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return onInterceptRequest(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return onOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return onOverrideUrlLoading(view, request.getUrl().toString());
    }
}
