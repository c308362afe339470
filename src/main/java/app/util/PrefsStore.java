package app.util;

import base.AppContextHolder;
import prefs.PrefsHelper;

/**
 * Static facade over PrefsHelper that always passes the application context, so callers need no
 * Activity or View. prefsName selects which preferences store is read or written, and every method
 * forwards its arguments unchanged.
 */
public class PrefsStore {

    public static void clear(String prefsName) {
        PrefsHelper.clear(AppContextHolder.getAppContext(), prefsName);
    }

    public static boolean getBoolean(String prefsName, String key, boolean defValue) {
        return PrefsHelper.getBoolean(AppContextHolder.getAppContext(), prefsName, key, defValue);
    }

    public static int getInt(String prefsName, String key, int defValue) {
        return PrefsHelper.getInt(AppContextHolder.getAppContext(), prefsName, key, defValue);
    }

    public static long getLong(String prefsName, String key, long defValue) {
        return PrefsHelper.getLong(AppContextHolder.getAppContext(), prefsName, key, defValue);
    }

    public static String getString(String prefsName, String key, String defValue) {
        return PrefsHelper.getString(AppContextHolder.getAppContext(), prefsName, key, defValue);
    }

    public static void remove(String prefsName, String key) {
        PrefsHelper.remove(AppContextHolder.getAppContext(), prefsName, key);
    }

    public static void setBoolean(String prefsName, String key, boolean value) {
        PrefsHelper.setBoolean(AppContextHolder.getAppContext(), prefsName, key, value);
    }

    public static void setInt(String prefsName, String key, int value) {
        PrefsHelper.setInt(AppContextHolder.getAppContext(), prefsName, key, value);
    }

    public static void setLong(String prefsName, String key, long value) {
        PrefsHelper.setLong(AppContextHolder.getAppContext(), prefsName, key, value);
    }

    public static void setString(String prefsName, String key, String value) {
        PrefsHelper.setString(AppContextHolder.getAppContext(), prefsName, key, value);
    }
}
