/*
 * Delivers a received page title together with the MfwHybridWebView it came from.
 */
package com.calterio.aichat.xm.common.hybrid.listener;

import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;

/**
 *
 * Title 落地
 *
 */
public interface IWebViewTitleListener {
    void onReceivedTitle(MfwHybridWebView webView, String title);
}
