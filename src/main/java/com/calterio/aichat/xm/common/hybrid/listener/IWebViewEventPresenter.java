/*
 * Presenter contract for WebView page events. It is set up with a URL and a click trigger, then
 * receives page-finish, progress, back-navigation and error callbacks. It also checks the H5 page
 * name from a URL and title, loads URLs, and has a hook to inject script into the view.
 */
package com.calterio.aichat.xm.common.hybrid.listener;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;

/**
 *
 * WebView事件监听
 *
 */
public interface IWebViewEventPresenter {
    void init(String url, ClickTriggerModel trigger);
    void checkH5PageName(String url, String title);
    void loadUrl(String url);
    void onPageFinished(WebView view, String url);
    void onProgressChanged(WebView view, int newProgress);
    void injectJS(WebView view);
    void onGoBack(WebView view);
    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
}
