/*
 * Builds default request headers on top of HttpHeaders, always forcing Content-Type to
 * application/json and then handing the whole map to the inherited put.
 */
package com.calterio.muskmelon.aichatbiz.base;

import com.calterio.muskmelon.options.HttpHeaders;

import java.util.HashMap;
import java.util.Map;

public class AppBaseHeadersHelper extends HttpHeaders implements CommonKey.IHttpBaseHeadersKey {

    protected static final String DEFAULT_CONTENT_TYPE = "application/json";

    private Map<String, String> header;

    public AppBaseHeadersHelper(String userAgent) {
        setUserAgent(userAgent);
        initHeaders();
    }

    /**
     * The caller's map is used directly, so its own Content-Type entry is overwritten; a null map
     * is replaced by a new HashMap.
     */
    public AppBaseHeadersHelper(Map<String, String> headers) {
        this.header = headers;
        initHeaders();
    }

    private void initHeaders() {
        if (header == null) {
            header = new HashMap<>();
        }
        header.put(HTTP_BASE_HEADER_CONTENT_TYPE, DEFAULT_CONTENT_TYPE);
        put(header);

    }
}
