package log;

import android.util.Log;

/**
 * The app's logger: a static wrapper over android.util.Log. Callers put their own chatty output
 * behind {@link #enabled} (or {@link #debugMode}); both stay off until the app turns them on.
 */
public class Logger {

    public static boolean enabled = false;

    public static boolean debugMode = false;

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * String.format style: d(tag, "stored %s", file).
     */
    public static void d(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }
}
