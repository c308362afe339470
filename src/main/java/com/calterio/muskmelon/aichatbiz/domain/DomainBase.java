/*
 * Holds the AI chat API base URLs, three debug hosts and one online, plus the host that event
 * requests use; `isEventHost` checks a parsed URL against that host.
 */
package com.calterio.muskmelon.aichatbiz.domain;

import android.text.TextUtils;

import okhttp3.HttpUrl;

public class DomainBase {

    public static final String DEFAULT_DEBUG_MOCK_AICHATXM_API = "https://aitravelwebapi-mcommunity-dev-bh.devsite.example";
    public static final String DEFAULT_DEBUG_STAGE_AICHATXM_API = "https://aitravelwebapi-mcommunity-staging-bh.devsite.example";
    public static final String DEFAULT_DEBUG_TEST_AICHATXM_API = "https://aitravelwebapi-mcommunity-test-bh.devsite.example";

    public static final String DEFAULT_ONLINE_AICHATXM_API = "https://aita.travelsite.example";

    public static final String AICHATXM_EVENT_API_HOST = "mapi.travelsite.example";

    public static boolean isEventHost(HttpUrl httpUrl) {
        if (httpUrl == null) {
            return false;
        }
        String host = httpUrl.host();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return host.equals(AICHATXM_EVENT_API_HOST);
    }
}
