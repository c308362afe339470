/*
 * Reads and writes boolean, int, long and String preference values, and can remove one key or
 * clear a whole store. The class holds no state of its own, so nothing is cached between calls and
 * each call resolves the context again.
 */
package app.util;

import appcontext.AppContextHolder;
import com.calterio.muskmelon.aichatbiz.utils.pref.PrefUtil;

/**
 * Static facade over PrefUtil that always passes the application context, so callers need no
 * Activity or View. prefsName selects which preferences store is read or written, and every method
 * forwards its arguments unchanged.
 */
public class PrefsStore {

    public static void clear(String prefsName) {
        PrefUtil.clear(AppContextHolder.getAppContext(), prefsName);
    }

    /**
     * defValue goes to PrefUtil, which decides when the default is returned instead of a stored
     * value.
     */
    public static boolean getBoolean(String prefsName, String key, boolean defValue) {
        return PrefUtil.getBoolean(AppContextHolder.getAppContext(), prefsName, key, defValue);
    }

    public static int getInt(String prefsName, String key, int defValue) {
        return PrefUtil.getInt(AppContextHolder.getAppContext(), prefsName, key, defValue);
    }

    public static long getLong(String prefsName, String key, long defValue) {
        return PrefUtil.getLong(AppContextHolder.getAppContext(), prefsName, key, defValue);
    }

    public static String getString(String prefsName, String key, String defValue) {
        return PrefUtil.getString(AppContextHolder.getAppContext(), prefsName, key, defValue);
    }

    public static void remove(String prefsName, String key) {
        PrefUtil.remove(AppContextHolder.getAppContext(), prefsName, key);
    }

    public static void setBoolean(String prefsName, String key, boolean value) {
        PrefUtil.setBoolean(AppContextHolder.getAppContext(), prefsName, key, value);
    }

    public static void setInt(String prefsName, String key, int value) {
        PrefUtil.setInt(AppContextHolder.getAppContext(), prefsName, key, value);
    }

    public static void setLong(String prefsName, String key, long value) {
        PrefUtil.setLong(AppContextHolder.getAppContext(), prefsName, key, value);
    }

    /**
     * A value written here is read back with getString using the same prefsName and key.
     */
    public static void setString(String prefsName, String key, String value) {
        PrefUtil.setString(AppContextHolder.getAppContext(), prefsName, key, value);
    }
}
