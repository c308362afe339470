package app.util;

import utils.TimeUtils;

public class DebugConfig {

    /**
     * The day of epoch seconds as yyyy-MM-dd, in the device's time zone.
     */
    public static String formatDate(long timeSeconds) {
        return TimeUtils.formatTime(timeSeconds * 1000L, "yyyy-MM-dd");
    }
}
