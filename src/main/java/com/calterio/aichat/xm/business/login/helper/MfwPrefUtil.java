/*
 * Static facade over PrefUtil that supplies CommonSDK.getApplication() as the context on every
 * call, so callers only name the preference file and the key. Each getter passes its default value
 * to PrefUtil unchanged, and each setter, remove and clear forward their arguments as given;
 * nothing is cached here. The context is fetched on each call, so CommonSDK must already return an
 * application before any method runs.
 */
package com.calterio.aichat.xm.business.login.helper;

import com.calterio.aichat.xm.common.CommonSDK;
import com.calterio.muskmelon.aichatbiz.utils.pref.PrefUtil;

public class MfwPrefUtil {

    /**
     * Takes only a file name, so the whole file goes to PrefUtil.clear; remove targets a single
     * key instead.
     */
    public static void clear(String filename) {
        PrefUtil.clear(CommonSDK.getApplication(), filename);
    }

    public static boolean getBoolean(String filename, String key, boolean defVal) {
        return PrefUtil.getBooleanPref(CommonSDK.getApplication(), filename, key, defVal);
    }

    public static int getInt(String filename, String key, int defVal) {
        return PrefUtil.getIntPref(CommonSDK.getApplication(), filename, key, defVal);
    }

    public static long getLong(String filename, String key, long defVal) {
        return PrefUtil.getLongPref(CommonSDK.getApplication(), filename, key, defVal);
    }

    public static String getString(String filename, String key, String defVal) {
        return PrefUtil.getStringPref(CommonSDK.getApplication(), filename, key, defVal);
    }

    public static void remove(String filename, String key) {
        PrefUtil.remove(CommonSDK.getApplication(), filename, key);
    }

    public static void setBoolean(String filename, String key, boolean value) {
        PrefUtil.setBooleanPref(CommonSDK.getApplication(), filename, key, value);
    }

    public static void setInt(String filename, String key, int value) {
        PrefUtil.setIntPref(CommonSDK.getApplication(), filename, key, value);
    }

    public static void setLong(String filename, String key, long value) {
        PrefUtil.setLongPref(CommonSDK.getApplication(), filename, key, value);
    }

    public static void setString(String filename, String key, String value) {
        PrefUtil.setStringPref(CommonSDK.getApplication(), filename, key, value);
    }

}
