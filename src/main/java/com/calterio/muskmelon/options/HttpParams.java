package com.calterio.muskmelon.options;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in the order they were put: the query of a GET, the form or multipart fields
 * of a POST.
 */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value == null ? "" : value);
    }

    public void put(Map<String, ?> params) {
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // A null value is sent as an empty string rather than "null".
            urlParamsMap.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
    }

    public boolean isEmpty() {
        return urlParamsMap.isEmpty();
    }
}
