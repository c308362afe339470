package com.calterio.aichat.xm.common.hybrid.override;

import android.net.Uri;
import android.text.TextUtils;

import com.calterio.aichat.xm.common.base.login.LoginHelper;
import com.calterio.aichat.xm.common.base.login.interfaces.ILoginActionObserver;
import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;

public class LoginOverrideInterceptor implements UrlOverrideInterceptor {
    @Override
    public UrlOverrideModel shouldOverride(MfwHybridWebView webView, UrlOverrideModel override, String url, Uri uri) {
        // 处理登陆逻辑
        if (url.startsWith("travelguide://page/login")) {
            // H5跳转登录页面, travelguide://page/login
            Uri uriParse = Uri.parse(url.replace("travelguide://", "http://"));
            String type = uriParse.getQueryParameter("type");
            String callback = uriParse.getQueryParameter("callback");
            h5Login(webView, callback);
            override.shouldCheckToFinish = true;
            override.shouldOverride = true;
        }
        return override;
    }

    /**
     * The callback is captured by the login observer, so it is only used once login reports
     * success.
     */
    private void h5Login(MfwHybridWebView webView, final String callback) {
        LoginHelper.login(webView.getContext(), webView.getTrigger(), new ILoginActionObserver() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess() {
                // Re-checks the login state inside onSuccess before acting on it.
                if (LoginHelper.isUserLogin()) {
                    // Only a non-empty http or https callback is loaded; an empty callback or one
                    // with another scheme leaves the page as it is.
                    if (!TextUtils.isEmpty(callback) && isWebUrl(callback)) {
                        webView.loadUrl(callback);
                    }
                }
            }
        });
    }

    private static boolean isWebUrl(String url) {
        // Trims first so surrounding spaces don't hide the scheme; the comparison ignores case, so
        // HTTPS also counts.
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
