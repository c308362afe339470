/*
 * Reads and writes launch and channel values in the preference store named mfwclick_pref through
 * PrefUtil. Each getter falls back to an empty string, or to false, when its key is unset.
 * DeviceEventInfo uses these values to remember the original channel and the first and last launch
 * days across runs.
 */
package app.analytics;

import android.content.Context;

import com.calterio.muskmelon.aichatbiz.utils.pref.PrefUtil;

/**
 * APP数据类
 */
public class AppPrefs {
    /**
     * @return 原始渠道
     */
    public static String getChannelOrigin(Context activity) {
        return PrefUtil.getString(activity,
                "mfwclick_pref", "channel_origin", "");

    }

    /**
     * 获取deviceinfo文本信息
     */
    public static String getSendDeviceInfoText(Context activity) {
        return PrefUtil.getString(activity,
                "mfwclick_pref", "send_deviceinfo_text", "");

    }

    /**
     * @return 首次打开日期
     */
    public static String getDayFirst(Context activity) {
        return PrefUtil.getString(activity,
                "mfwclick_pref", "day_first", "");
    }

    /**
     * @return 上次打开日期
     */
    public static String getLastLaunch(Context activity) {
        return PrefUtil.getString(activity,
                "mfwclick_pref", "last_launch", "");
    }

    /**
     * @return 是否发送过deviceInfo信息
     */
    public static boolean isSendDeviceInfo(Context activity) {
        return PrefUtil.getBoolean(activity,
                "mfwclick_pref", "send_deviceinfo", false);
    }

    /**
     * 记录用户启动时间
     */
    public static void recordLaunchTime(Context activity) {
        // Seconds since the epoch, not milliseconds.
        long time = System.currentTimeMillis() / 1000;
        String times = PrefUtil.getString(activity,
                "mfwclick_pref", "last_launch_time", "");
        // Appends to a semicolon-joined history that only grows, so it keeps a leading separator:
        // starting from empty, launches at 100 and 160 seconds give ";100;160".
        times += ";" + time;
        PrefUtil.putString(activity,
                "mfwclick_pref", "last_launch_time", times);
    }

    /**
     * 设置原始渠道
     */
    public static void setChannelOrigin(Context activity, String originChannel) {
        PrefUtil.putString(activity,
                "mfwclick_pref", "channel_origin", originChannel);
    }

    /**
     * 设置deviceinfo文本信息
     */
    public static void setSendDeviceInfoText(Context activity, String deviceInfoText) {
        PrefUtil.putString(activity,
                "mfwclick_pref", "send_deviceinfo_text", deviceInfoText);
    }

    /**
     * Stores the first-use day as given; DeviceEventInfo passes yyyyMMdd strings, which
     * daysBetween later parses back.
     */
    public static void setDayFirst(Context activity, String day) {
        PrefUtil.putString(activity,
                "mfwclick_pref", "day_first", day);
    }

    /**
     * DeviceEventInfo writes here only when the stored day was empty or differs from today.
     */
    public static void setLastLaunch(Context activity, String day) {
        PrefUtil.putString(activity,
                "mfwclick_pref", "last_launch", day);
    }

    /**
     * 设置启动时间间隔
     *
     * @param launchGap 启动间隔时间
     */
    public static void setLaunchGap(Context activity, long launchGap) {
        PrefUtil.putLong(activity,
                "mfwclick_pref", "launch_gap", launchGap);
    }
}
