package com.calterio.aichat.xm.common.hybrid.override;

import android.net.Uri;

import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;
import com.calterio.aichat.xm.common.router.jump.JumpToApp;

/**
 * Marks the URL as overridden when JumpToApp opens another app for its Uri. Otherwise it returns
 * the same model untouched.
 */
public class AppOpenOverrideInterceptor implements UrlOverrideInterceptor{
    @Override
    public UrlOverrideModel shouldOverride(MfwHybridWebView webView, UrlOverrideModel override, String url, Uri uri) {
        // 拉起第三方App
        if (JumpToApp.tryOpenApp(webView.getContext(), uri)) {
            override.shouldOverride = true;
        }
        return override;
    }
}
