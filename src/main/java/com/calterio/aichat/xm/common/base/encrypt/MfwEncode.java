package com.calterio.aichat.xm.common.base.encrypt;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Reads a "_mfwencode" payload of the server: Base64 of the JSON of the object.
 */
public class MfwEncode {

    /**
     * Null when the payload is not Base64 of such JSON.
     */
    public static <T> T decodeData(String data, Class<T> cls) {
        try {
            return new Gson().fromJson(new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8), cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
