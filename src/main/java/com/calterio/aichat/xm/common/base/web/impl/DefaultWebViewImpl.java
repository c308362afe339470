/*
 * Default hybrid WebView setup. defaultImpl installs a URL presenter, a long-click handler and URL
 * override interceptors on the wrapped MfwHybridWebView. WebViewInitial registers this class as
 * the default implementation.
 */
package com.calterio.aichat.xm.common.base.web.impl;

import android.webkit.WebView;

import com.calterio.aichat.xm.common.base.web.impl.listener.DefaultOnLongClickListener;
import com.calterio.aichat.xm.common.base.web.impl.listener.DefaultWebViewUrlPresenter;
import com.calterio.aichat.xm.common.base.web.impl.override.InverifyOverrideInterceptor;
import com.calterio.aichat.xm.common.base.web.impl.override.ShareJumpOverrideInterceptor;
import com.calterio.aichat.xm.common.base.web.impl.override.TelOverrideInterceptor;
import com.calterio.aichat.xm.common.hybrid.override.AppOpenOverrideInterceptor;
import com.calterio.aichat.xm.common.hybrid.override.LoginOverrideInterceptor;
import com.calterio.aichat.xm.common.hybrid.widget.HybridWebViewImpl;
import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;

public class DefaultWebViewImpl extends HybridWebViewImpl {
    public DefaultWebViewImpl(WebView webview) {
        super(webview);
    }

    @Override
    public void defaultImpl() {
        MfwHybridWebView webView = getMfwWebView();
        // With no wrapped MfwHybridWebView, nothing is installed.
        if (webView == null) {
            return;
        }
        webView.setWebViewUrlPresenter(new DefaultWebViewUrlPresenter(webView));
        // Regular interceptors are added in the order login, app-open, share-jump, tel. The
        // inverify interceptor goes to its own list.
        webView.addUrlOverrideInterceptor(new LoginOverrideInterceptor());
        webView.addUrlOverrideInterceptor(new AppOpenOverrideInterceptor());
        webView.setOnLongClickListener(new DefaultOnLongClickListener(webView));
        webView.addInverifyUrlOverrideInterceptor(new InverifyOverrideInterceptor());
        webView.addUrlOverrideInterceptor(new ShareJumpOverrideInterceptor());
        webView.addUrlOverrideInterceptor(new TelOverrideInterceptor());
    }

    @Override
    public void release() {
        // Adds no cleanup beyond the base class release.
        super.release();

    }
}
