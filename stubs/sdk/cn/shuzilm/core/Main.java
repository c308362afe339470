// Stand-in for the ShuMeng device-id SDK (cn.shuzilm.core, not served): a plain device id that
// stays the same for this install (made once, kept in the stand-in's own prefs), and no OAID ("NA",
// as on a device without an OAID provider). Nothing is sent anywhere.
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Main {
    private static final String PREFS = "shuzilm_stand_in";
    private static final String KEY_ID = "query_id";
    private static final Map<String, String> CONFIG = new ConcurrentHashMap<>();
    private static String appKey;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setConfig(String name, String value) {
        CONFIG.put(name, value);
    }

    /** Answers the install's device id (an empty one before init). */
    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        if (listener == null) {
            return;
        }
        if (appKey == null) {
            listener.handler("");
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        listener.handler(id);
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        if (listener != null) {
            listener.handler("NA");
        }
    }
}
