package com.calterio.muskmelon.aichatbiz.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import appcontext.AppContextHolder;

/**
 * Static SharedPreferences access: every call names the file and the key. A file is opened by its
 * plain name in MODE_PRIVATE, exactly as context.getSharedPreferences(name, MODE_PRIVATE), so a
 * value written here reads back through any other opener of that name and the other way round.
 * Writes apply(): the in-memory values change at once, the disk write follows.
 * The short forms (getString, putString, setString, contains, ...) are the same calls under the
 * names other callers use; the two-argument int forms use the app's default file.
 */
public class PrefUtil {

    public static SharedPreferences getPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor edit(Context context, String name) {
        return getPrefs(context, name).edit();
    }

    public static boolean getBooleanPref(Context context, String name, String key, boolean defValue) {
        return getPrefs(context, name).getBoolean(key, defValue);
    }

    public static int getIntPref(Context context, String name, String key, int defValue) {
        return getPrefs(context, name).getInt(key, defValue);
    }

    public static long getLongPref(Context context, String name, String key, long defValue) {
        return getPrefs(context, name).getLong(key, defValue);
    }

    public static float getFloatPref(Context context, String name, String key, float defValue) {
        return getPrefs(context, name).getFloat(key, defValue);
    }

    public static String getStringPref(Context context, String name, String key, String defValue) {
        return getPrefs(context, name).getString(key, defValue);
    }

    public static void setBooleanPref(Context context, String name, String key, boolean value) {
        edit(context, name).putBoolean(key, value).apply();
    }

    public static void setIntPref(Context context, String name, String key, int value) {
        edit(context, name).putInt(key, value).apply();
    }

    public static void setLongPref(Context context, String name, String key, long value) {
        edit(context, name).putLong(key, value).apply();
    }

    public static void setFloatPref(Context context, String name, String key, float value) {
        edit(context, name).putFloat(key, value).apply();
    }

    public static void setStringPref(Context context, String name, String key, String value) {
        edit(context, name).putString(key, value).apply();
    }

    /**
     * Writes String, Integer, Boolean, Long and Float values in one edit; other types are skipped.
     */
    public static void apply(Context context, String name, HashMap<String, Object> param) {
        SharedPreferences.Editor editor = edit(context, name);
        for (String key : param.keySet()) {
            Object obj = param.get(key);
            if (obj instanceof String) {
                editor.putString(key, (String) obj);
            } else if (obj instanceof Integer) {
                editor.putInt(key, (Integer) obj);
            } else if (obj instanceof Boolean) {
                editor.putBoolean(key, (Boolean) obj);
            } else if (obj instanceof Long) {
                editor.putLong(key, (Long) obj);
            } else if (obj instanceof Float) {
                editor.putFloat(key, (Float) obj);
            }
        }
        editor.apply();
    }

    public static boolean contains(Context context, String name, String key) {
        return getPrefs(context, name).contains(key);
    }

    public static void remove(Context context, String name, String key) {
        edit(context, name).remove(key).apply();
    }

    /**
     * Empties the whole file.
     */
    public static void clear(Context context, String name) {
        edit(context, name).clear().apply();
    }

    // The same calls under the other callers' names.

    public static boolean hasKey(Context context, String name, String key) {
        return contains(context, name, key);
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return getBooleanPref(context, name, key, defValue);
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        return getIntPref(context, name, key, defValue);
    }

    public static long getLong(Context context, String name, String key, long defValue) {
        return getLongPref(context, name, key, defValue);
    }

    public static String getString(Context context, String name, String key, String defValue) {
        return getStringPref(context, name, key, defValue);
    }

    public static void setBoolean(Context context, String name, String key, boolean value) {
        setBooleanPref(context, name, key, value);
    }

    public static void setInt(Context context, String name, String key, int value) {
        setIntPref(context, name, key, value);
    }

    public static void setLong(Context context, String name, String key, long value) {
        setLongPref(context, name, key, value);
    }

    public static void setString(Context context, String name, String key, String value) {
        setStringPref(context, name, key, value);
    }

    public static void putLong(Context context, String name, String key, long value) {
        setLongPref(context, name, key, value);
    }

    public static void putString(Context context, String name, String key, String value) {
        setStringPref(context, name, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getIntPref(context, PrefConstant.DEFAULT_PREFERENCE_AICHATXM_NAME, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        setIntPref(context, PrefConstant.DEFAULT_PREFERENCE_AICHATXM_NAME, key, value);
    }

    /**
     * A namespace's store: every namespace shares the app's default file, its keys told apart by
     * {@link #buildKey}.
     */
    public static SharedPreferences getPrefs(String space) {
        return getPrefs(AppContextHolder.get(), PrefConstant.DEFAULT_PREFERENCE_AICHATXM_NAME);
    }

    /**
     * "space^key", the prefix MfwSpImpl.getAll looks for.
     */
    public static String buildKey(String space, String key) {
        return space + "^" + key;
    }
}
