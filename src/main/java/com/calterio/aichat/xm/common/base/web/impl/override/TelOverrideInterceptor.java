package com.calterio.aichat.xm.common.base.web.impl.override;

import android.app.Activity;
import android.net.Uri;

import com.calterio.aichat.xm.common.hybrid.override.UrlOverrideInterceptor;
import com.calterio.aichat.xm.common.hybrid.override.UrlOverrideModel;
import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;

import app.util.DialUtils;

/**
 * tel: 链接打开拨号盘
 */
public class TelOverrideInterceptor implements UrlOverrideInterceptor {
    @Override
    public UrlOverrideModel shouldOverride(MfwHybridWebView webView, UrlOverrideModel override, String url, Uri uri) {
        if ("tel".equalsIgnoreCase(uri.getScheme())) {
            // Without an activity there is nothing to dial from; the link is still kept from the
            // WebView, which cannot load it.
            Activity activity = webView.getSafeActivity();
            if (activity != null) {
                DialUtils.dialPhone(activity, uri.getSchemeSpecificPart());
            }
            override.shouldOverride = true;
        }
        return override;
    }
}
