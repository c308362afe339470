/*
 * Reads and writes launch-related values in the "mfwclick_pref" preference store through PrefUtil.
 * Missing values default to false, "" or 0. LaunchTracker keeps day_first and last_launch here as
 * yyyyMMdd text, and an empty result from their getters makes it store today's date.
 */
package com.calterio.core.eventsdk;

import android.content.Context;

import com.calterio.muskmelon.aichatbiz.utils.pref.PrefUtil;

public class EventPrefs {

    public static boolean isSendDeviceInfo(Context context) {
        return PrefUtil.getBoolean(context, "mfwclick_pref", "send_deviceinfo", false);
    }

    /**
     * LaunchTracker.loadFirstDay writes this only when the stored value is empty.
     */
    public static void setDayFirst(Context context, String first) {
        PrefUtil.putString(context, "mfwclick_pref", "day_first", first);
    }

    public static String getDayFirst(Context context) {
        return PrefUtil.getString(context, "mfwclick_pref", "day_first", "");
    }

    /**
     * LaunchTracker.getDayBefore updates this whenever its remembered last-launch day differs from
     * today.
     */
    public static void setLastLaunch(Context context, String lastLaunch) {
        PrefUtil.putString(context, "mfwclick_pref", "last_launch", lastLaunch);
    }

    public static String getLastLaunch(Context context) {
        return PrefUtil.getString(context, "mfwclick_pref", "last_launch", "");
    }

    public static void setSendDeviceInfoText(Context context, String text) {
        PrefUtil.putString(context, "mfwclick_pref", "send_deviceinfo_text", text);
    }

    public static String getSendDeviceInfoText(Context context) {
        return PrefUtil.getString(context, "mfwclick_pref", "send_deviceinfo_text", "");
    }

    public static void setLaunchGap(Context context, long launchGap) {
        PrefUtil.putLong(context, "mfwclick_pref", "launch_gap", launchGap);
    }

    public static long getLaunchGap(Context context) {
        return PrefUtil.getLong(context, "mfwclick_pref", "launch_gap", 0L);
    }

}
