/*
 * Holds one app install's identity and usage dates: package name and version from PackageManager,
 * the original channel, the install time, and the first-use and last-launch days kept in AppPrefs.
 * create() builds an instance from InitConfig, and initialize() stores the context, loads package
 * data and then loads the persisted dates. Day gaps come from daysBetween, which compares today
 * with a stored yyyyMMdd string. EventBuilder reads the getters and day counts when it builds each
 * event's common parameters.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.device.DeviceInfo;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 设备信息和基本值
 */
public class DeviceEventInfo {
    public String openUdid;
    public String packageName;
    public int versionCode;//这是指版本号
    public String versionName;//这是指版本号
    public String channelCode;
    public String channelOrigin;//原始渠道
    public String appCode;
    public String extraId;//附加字段
    public Date installDate = new Date();//安装时间
    public String dayFirst = null;//首次使用时间
    /**
     * Both day fields stay null until initialize or the day-count getters resolve them from
     * AppPrefs; once set, they hold yyyyMMdd strings.
     */
    public String lastLaunch = null;//上一次第一次打开的时间

    /**
     * With the pattern yyyyMMdd, each eight-digit day string parses to local midnight of that day,
     * which is what lets daysBetween count whole days.
     */
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Set by initialize and used later by the day-count getters for AppPrefs; while it is null,
     * the resolve methods return today without storing anything.
     */
    public Context context;
    public DeviceInfo deviceIdInfo = new DeviceInfo();

    public DeviceEventInfo() {
    }

    /**
     * Rejects a null context or config. The three-argument constructor takes getAppCode,
     * getAppName and getRealAppCode as openUdid, channelCode and extraId, in that order, and
     * appCode is then filled from getVersionName.
     */
    public static DeviceEventInfo create(Context context, InitConfig config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("new Instance DeviceEventInfo failure");
        }
        DeviceEventInfo deviceEventInfo = new DeviceEventInfo(config.getAppCode(), config.getAppName(), config.getRealAppCode());
        deviceEventInfo.appCode = config.getVersionName();
        deviceEventInfo.initialize(context);
        return deviceEventInfo;
    }

    // 计算两个时间之间相差的天数
    public final synchronized int daysBetween(SimpleDateFormat sdf, String second) {
        // Today is formatted and parsed back to get midnight, matching the parsed second date. Two
        // days apart gives 2 and a later second date gives a negative count; the span is rounded,
        // so a 23- or 25-hour day across a clock change still counts as one. If either parse
        // throws, both values reset to 0 and the result is 0.
        long end = 0;
        long start = 0;
        String first = sdf.format(new Date());
        try {
            if (sdf.parse(first) != null) {
                start = sdf.parse(first).getTime();
            }

            if (sdf.parse(second) != null) {
                end = sdf.parse(second).getTime();
            }

        } catch (Exception e) {
            e.printStackTrace();
            start = 0;
            end = 0;
        }

        return (int) Math.round((start - end) / (double) TimeUnit.DAYS.toMillis(1));
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelOrigin() {
        return channelOrigin;
    }

    /**
     * Returns the gap to the stored last-launch day and then saves today to prefs. The lastLaunch
     * field itself is not updated, so if the first call on a new day returns 3, later calls on the
     * same instance that day also return 3.
     */
    public int getDaysSinceLastLaunch() {
        if (TextUtils.isEmpty(lastLaunch)) {
            lastLaunch = resolveLastLaunch(context);
        }
        int gap = daysBetween(dayFormat, lastLaunch);
        String date = formatToday();
        if (!lastLaunch.equals(date)) {//只有日期不同才记录
            AppPrefs.setLastLaunch(context, date);
        }

        return gap;
    }

    public int getDaysSinceDayFirst() {
        if (TextUtils.isEmpty(dayFirst)) {
            dayFirst = resolveDayFirst(context);
        }
        return daysBetween(dayFormat, dayFirst);
    }

    /**
     * installDate is formatted to a day first, so the count is in whole calendar days; a fresh
     * install gives 0.
     */
    public int getDaysSinceInstall() {
        return daysBetween(dayFormat, dayFormat.format(installDate));
    }

    /**
     * Reads the stored first day; on first run it stores today, so later runs measure from that
     * day.
     */
    public final String resolveDayFirst(Context context) {
        if (context == null) {
            return formatToday();
        }
        String date = AppPrefs.getDayFirst(context);
        if (TextUtils.isEmpty(date)) {
            date = formatToday();

            AppPrefs.setDayFirst(context, date);
        }
        return date;
    }

    public final String resolveLastLaunch(Context context) {
        if (context == null) {
            return formatToday();
        }
        String date = AppPrefs.getLastLaunch(context);
        if (TextUtils.isEmpty(date)) {
            date = formatToday();

            AppPrefs.setLastLaunch(context, date);
        }
        return date;
    }

    public final synchronized String formatToday() {
        return dayFormat.format(new Date());
    }

    public String getOpenUdid() {
        return openUdid;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public final void initialize(Context context) {
        this.context = context;

        loadPackageInfo(context);

        loadPersistedInfo(context);
    }

    /**
     * Reads firstInstallTime by reflection and falls back to the current time on any of the caught
     * failures, in which case the install gap reads as 0.
     */
    public final Date getInstallTime(PackageManager packageManager, String packageName) {
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            Field f = PackageInfo.class.getField("firstInstallTime");
            long firstInstallTime = f.getLong(info);
            return new Date(firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return new Date();
        } catch (IllegalAccessException e) {
            return new Date();
        } catch (NoSuchFieldException e) {
            return new Date();
        } catch (IllegalArgumentException e) {
            return new Date();
        } catch (SecurityException e) {
            return new Date();
        }

    }

    /**
     * If the package lookup fails, versionName stays null and versionCode stays 0. The original
     * channel is saved only once: when none is stored, the current channelCode is copied and
     * persisted, so later channel changes leave channelOrigin as first seen.
     */
    public final void loadPackageInfo(Context context) {
        this.packageName = context.getPackageName();

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            try {
                this.versionName = pi.versionName;
            } catch (Exception e) {
                this.versionName = "0";
            }
            try {
                this.versionCode = pi.versionCode;
            } catch (Exception e) {
                this.versionCode = 0;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.channelOrigin = AppPrefs.getChannelOrigin(context);
        if (TextUtils.isEmpty(channelOrigin)) {
            this.channelOrigin = this.channelCode;
            AppPrefs.setChannelOrigin(context, this.channelOrigin);
        }
    }

    public final void loadPersistedInfo(Context context) {
        this.installDate = getInstallTime(context.getPackageManager(), context.getPackageName());

        this.dayFirst = resolveDayFirst(context);

        // Each initialize call appends a launch timestamp, so calling it more than once per launch
        // records extra entries.
        AppPrefs.recordLaunchTime(context);

        this.lastLaunch = resolveLastLaunch(context);

    }

    public void setAndroidId(String deviceId) {
        if (deviceIdInfo != null) {
            deviceIdInfo.androidId = deviceId;
        }
    }

    /**
     * Carries the current androidId into the replacement object, so a value set earlier through
     * setAndroidId survives the swap; a null argument is ignored.
     */
    public void setDeviceIdInfo(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            deviceInfo.androidId = deviceIdInfo.androidId;
            deviceIdInfo = deviceInfo;
        }
    }

    public DeviceEventInfo(String openUdid, String channelCode, String extraId) {
        this.openUdid = openUdid;
        this.channelCode = channelCode;
        this.extraId = extraId;
    }

}
