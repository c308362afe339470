/*
 * Marks as overridden every url whose scheme is not one the WebView loads itself, so the WebView
 * never tries it and shows no failure page. A uri without a scheme, or with one of the listed
 * schemes, leaves the model exactly as it came in.
 */
package com.calterio.aichat.xm.common.base.web.impl.override;

import android.net.Uri;

import com.calterio.aichat.xm.common.hybrid.override.UrlOverrideInterceptor;
import com.calterio.aichat.xm.common.hybrid.override.UrlOverrideModel;
import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;

/**
 * 最后一道拦截：其他拦截器都没处理、WebView 又加载不了的 scheme 不再交给 WebView，
 * 以免显示加载失败页
 */
public class InverifyOverrideInterceptor implements UrlOverrideInterceptor {
    @Override
    public UrlOverrideModel shouldOverride(MfwHybridWebView webView, UrlOverrideModel override, String url, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null) {
            return override;
        }
        // Lowercasing first lets "HTTPS" and "https" reach the same case.
        switch (scheme.toLowerCase()) {
            case "http":
            case "https":
            case "file":
            case "about":
            case "data":
            case "javascript":
            case "blob":
                break;
            default:
                // The flag is only ever set to true here, so a model that arrives already marked
                // stays marked.
                override.shouldOverride = true;
                break;
        }
        return override;
    }
}
