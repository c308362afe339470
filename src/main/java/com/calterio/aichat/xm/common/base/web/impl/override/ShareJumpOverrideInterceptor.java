package com.calterio.aichat.xm.common.base.web.impl.override;

import android.net.Uri;

import com.calterio.aichat.xm.common.hybrid.override.UrlOverrideInterceptor;
import com.calterio.aichat.xm.common.hybrid.override.UrlOverrideModel;
import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;
import com.calterio.aichat.xm.common.router.RouterAction;
import com.calterio.aichat.xm.common.router.jump.JumpHost;

/**
 * sharejump.php 链接和 travelguide:// 链接交给 app 内的路由处理
 */
public class ShareJumpOverrideInterceptor implements UrlOverrideInterceptor {
    @Override
    public UrlOverrideModel shouldOverride(MfwHybridWebView webView, UrlOverrideModel override, String url, Uri uri) {
        // The share-jump test runs first, so a url matching both goes to startShareJump.
        if (RouterAction.isShareJumpAction(uri)) {
            RouterAction.startShareJump(webView.getContext(), url, webView.getTrigger());
            override.shouldOverride = true;
        } else if (url.startsWith("travelguide://")) {
            JumpHost.parseToLocalPage(webView.getContext(), url, webView.getTrigger());
            override.shouldOverride = true;
        }
        return override;
    }
}
