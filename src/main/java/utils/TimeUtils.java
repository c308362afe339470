package utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Formats epoch milliseconds with a SimpleDateFormat pattern, in the device's time zone.
     */
    public static String formatTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String format(long timeMillis, String pattern) {
        return formatTime(timeMillis, pattern);
    }
}
