package com.calterio.aichat.xm.common.hybrid.interaction;

import android.webkit.JavascriptInterface;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 注入为 MFWWebView：原生写入的键值，H5 通过 get(key) 读取
 */
public class MfwQueryJSBridge {

    private final ConcurrentHashMap<String, String> mQuery = new ConcurrentHashMap<>();

    /**
     * A null key is ignored; a null value removes the key.
     */
    public void set(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            mQuery.remove(key);
        } else {
            mQuery.put(key, value);
        }
    }

    /**
     * Called from JavaScript; an unknown key gives "".
     */
    @JavascriptInterface
    public String get(String key) {
        String value = key == null ? null : mQuery.get(key);
        return value == null ? "" : value;
    }
}
