/*
 * Collects header names and values in insertion order, skipping any pair whose name or value is
 * null.
 */
package com.calterio.muskmelon.options;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers added to every request (Muskmelon.addCommonHeaders) or to one request.
 */
public class HttpHeaders {
    public static final String HEAD_KEY_USER_AGENT = "User-Agent";

    /**
     * Putting a name again replaces its value but keeps its first position.
     */
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public void setUserAgent(String userAgent) {
        put(HEAD_KEY_USER_AGENT, userAgent);
    }
}
