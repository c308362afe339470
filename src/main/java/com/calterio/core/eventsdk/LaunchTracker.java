/*
 * Holds app and device identity values and derives two day counts for tracking: days since the
 * first recorded launch day and days since the previous launch day. Both days are yyyyMMdd strings
 * loaded lazily from EventPrefs, which receives today's date when nothing is saved yet.
 * daysBetween and formatToday lock on this instance around the shared SimpleDateFormat, which is
 * not thread-safe on its own.
 */
package com.calterio.core.eventsdk;

import android.content.Context;
import android.text.TextUtils;

import device.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class LaunchTracker {
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public Context context;
    public DeviceInfo config = new DeviceInfo();
    public String appCode;
    public int sequence;
    public String appVersion;//application ver
    public String channelCode;
    public String channelOrigin;
    public String openUdid;
    public String userAgent;
    public String mfwDid;

    // date
    public Date today = new Date();
    public String firstDay = null;
    public String lastLaunch = null;

    public int getSequence() {
        return sequence;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelOrigin() {
        return channelOrigin;
    }

    /**
     * The in-memory lastLaunch is kept for the life of the process while prefs move to today.
     * Repeated calls therefore return the same count, and the next process sees today's date. If
     * the stored day was three days ago, this returns 3 now and 0 after a restart on the same day.
     */
    public int getDayBefore() {
        if (TextUtils.isEmpty(lastLaunch)) {
            lastLaunch = loadLastLaunch(context);
        }
        int db = daysBetween(dateFormat, lastLaunch);
        String tf = formatToday();
        if (!lastLaunch.equals(tf)) {
            EventPrefs.setLastLaunch(context, tf);
        }
        return db;
    }

    /**
     * Returns 0 on the first recorded day, because loadFirstDay then stores today.
     */
    public int getDayFirst() {
        if (TextUtils.isEmpty(firstDay)) {
            firstDay = loadFirstDay(context);
        }
        return daysBetween(dateFormat, firstDay);
    }

    /**
     * Counts whole days since this object was created, as today is fixed at construction.
     */
    public int getTodayDays() {
        return daysBetween(dateFormat, dateFormat.format(today));
    }

    /**
     * Both dates are parsed back to midnight, so only calendar days matter, and rounding absorbs
     * 23- or 25-hour days around clock shifts. The result is positive when startDay is in the
     * past, and 0 when either parse fails.
     */
    public final synchronized int daysBetween(SimpleDateFormat dateFormat, String startDay) {
        String to = dateFormat.format(new Date());
        long start;
        long end;
        try {
            start = dateFormat.parse(to).getTime();
            end = dateFormat.parse(startDay).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            start = 0;
            end = 0;
        }
        return (int) Math.round((start - end) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * A null context yields today's date without storing it.
     */
    public final String loadFirstDay(Context context) {
        String firstDay = null;
        if (context == null) {
            firstDay = formatToday();
        } else {
            firstDay = EventPrefs.getDayFirst(context);
            if (TextUtils.isEmpty(firstDay)) {
                firstDay = formatToday();
                EventPrefs.setDayFirst(context, firstDay);
            }
        }
        return firstDay;
    }

    public final String loadLastLaunch(Context context) {
        String lastLaunch = null;
        if (context == null) {
            lastLaunch = formatToday();
        } else {
            lastLaunch = EventPrefs.getLastLaunch(context);
            if (TextUtils.isEmpty(lastLaunch)) {
                lastLaunch = formatToday();
                EventPrefs.setLastLaunch(context, lastLaunch);
            }
        }
        return lastLaunch;
    }

    public String getMfwDid() {
        return mfwDid;
    }

    public final synchronized String formatToday() {
        return dateFormat.format(new Date());
    }

    public String getOpenUdid() {
        return openUdid;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * The new config inherits the current androidId before it replaces the old one; null is
     * ignored.
     */
    public void setConfig(DeviceInfo config) {
        if (config != null) {
            config.androidId = this.config.androidId;
            this.config = config;
        }
    }
}
