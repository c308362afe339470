/*
 * Monitor callbacks for a WebView's received page title and its load progress.
 */
package com.calterio.aichat.xm.common.hybrid.listener;

import android.webkit.WebView;

/**
 *
 * JS 数据监听
 *
 */
public interface IWebViewJSMonitor {
    void onMonitorReceivedTitle(WebView view, String title);

    void onMonitorProgressChanged(WebView view, int newProgress);
}
