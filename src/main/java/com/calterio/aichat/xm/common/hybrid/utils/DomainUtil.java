package com.calterio.aichat.xm.common.hybrid.utils;

import com.calterio.muskmelon.aichatbiz.domain.AIBaseDomainUtil;

import okhttp3.HttpUrl;

public class DomainUtil {
    /**
     * True only for an http(s) URL on the app's own sites, the cookie domains of the product and
     * development environments and their subdomains.
     */
    public static boolean isMFWRequest(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return false;
        }
        String host = "." + httpUrl.host();
        return host.endsWith(AIBaseDomainUtil.CN_COOKIE_DOMAIN) || host.endsWith(AIBaseDomainUtil.DEV_COOKIE_DOMAIN);
    }
}
