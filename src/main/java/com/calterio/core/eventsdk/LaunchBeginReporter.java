package com.calterio.core.eventsdk;

import android.content.Context;

import java.util.Locale;

/**
 * Reports the beginning of a launch or of a return to the foreground.
 */
public class LaunchBeginReporter {

    /**
     * Seconds since the last launch event, with three decimals and a dot: 2500 ms gives "2.500".
     * Returns the string "null" when nothing is stored or the clock went backwards.
     */
    public static String getLaunchGap(Context context) {
        long launchGap = EventPrefs.getLaunchGap(context);
        String text = "null";
        if (launchGap > 0) {
            long gap = System.currentTimeMillis() - launchGap;
            if (gap > 0) {
                text = String.format(Locale.US, "%.3f", gap / 1000.0);
            }
        }
        return text;
    }

    public static void reportLaunchBegin(Context context, String launchType, long launchTime) {
        Event event = new Event("launch_begin");
        event.putParam("launch_time", String.valueOf(launchTime));
        event.putParam("launch_type", launchType);
        event.putParam("launch_gap", getLaunchGap(context));
        EventTracker.reportEvent(event);
    }
}
