/*
 * Builds a query-string URL by appending URL-encoded name=value pairs. It starts either from the
 * static URL prefix plus a type parameter, or from an existing URL whose query names are read
 * first, so that the & separators and containKey stay correct.
 */
package com.calterio.aichat.xm.util;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

public class JumpUrlBuilder {

    StringBuilder builder;

    /**
     * Read only when create(int) runs, so changing it affects only builders made afterwards.
     */
    public static String URL = "";

    private int paramsCount = 0;

    /**
     * URL 里所包含的参数名集合
     */
    private Set<String> paramNames;

    private JumpUrlBuilder(int type) {
        this.builder = new StringBuilder(URL);
        paramNames = new HashSet<>();
        appendParameter("type", String.valueOf(type));
    }

    public static JumpUrlBuilder create(int type) {
        return new JumpUrlBuilder(type);
    }

    public JumpUrlBuilder appendParameter(String name, String value) {
        // Empty names or values are dropped silently, and a repeated name is appended again while
        // the set keeps a single entry.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return this;
        }
        if (paramsCount > 0) {
            builder.append("&");
        }
        builder.append(name);
        builder.append("=");
        try {
            // Values are encoded as form data, so "a b" becomes a+b.
            builder.append(URLEncoder.encode(value, "UTF-8"));
        } catch (Exception e) {
        }

        paramNames.add(name);
        paramsCount++;

        return this;
    }

    public String build() {
        return builder.toString();
    }

    public boolean containKey(String key) {
        return paramNames.contains(key);
    }


    public static JumpUrlBuilder create(String jumpUrl) {
        return new JumpUrlBuilder(jumpUrl);
    }


    private JumpUrlBuilder(String jumpUrl) {
        this.builder = new StringBuilder(jumpUrl);
        Uri uri = Uri.parse(jumpUrl);
        this.paramNames = new HashSet<>();
        paramNames.addAll(uri.getQueryParameterNames());
        this.paramsCount = paramNames.size();
        // "page" becomes "page?", so the first appended pair gets no &, while "page?a=1" keeps its
        // text and counts one name.
        if (paramsCount == 0 && !jumpUrl.endsWith("?")) {
            builder.append("?");
        }
    }
}
