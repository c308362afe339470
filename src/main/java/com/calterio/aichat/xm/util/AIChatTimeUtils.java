/*
 * Formats millisecond timestamps and Calendar values into Chinese display text for chat times: a
 * relative day tag, a weekday name, a 24-hour clock time and a part-of-day label. getAfterDayTag
 * uses getDayTime for its optional time suffix, while the other methods only read fields from the
 * Calendar they are given.
 */
package com.calterio.aichat.xm.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AIChatTimeUtils {

    public static final long SECOND = 1000;

    public static final long MINUTE = SECOND * 60;

    public static final long HOUR = MINUTE * 60;

    public static final long DAY = HOUR * 24;

    /**
     * 获取相对当前时间的文本
     * （今日，昨日，2天前，M月d日，yyyy年M月d日），非今日时可追加时间 HH:mm
     * @param timeStamp 时间戳（毫秒）
     * @param isTimeAfter 非今日时是否追加具体时间
     * @return 相对时间文本
     */
    public static String getAfterDayTag(long timeStamp,boolean isTimeAfter) {
        // The current day-of-year and year are read first, in the default time zone, before the
        // same Calendar is reused for the timestamp.
        Calendar rightNow = Calendar.getInstance();
        int today = rightNow.get(Calendar.DAY_OF_YEAR);
        int thisYear = rightNow.get(Calendar.YEAR);

        // From here rightNow holds the timestamp, so the date formats and getDayTime below render
        // the message time, not the current time.
        rightNow.setTimeInMillis(timeStamp);
        int dayOfYear = rightNow.get(Calendar.DAY_OF_YEAR);
        int year = rightNow.get(Calendar.YEAR);
        int delta = today - dayOfYear;

        String prefix = "";
        String postfix = "";
        boolean isAfterTimeTag = false;
        // Day difference is only counted within one year, so a timestamp from 31 Dec seen on 1 Jan
        // takes the full-date branch instead of showing 昨日.
        if (year - thisYear == 0) {
            // 同年
            if (delta == 0) {
                // 同天
                prefix = "今日";
            } else if (delta == 1) {
                prefix = "昨日";
                isAfterTimeTag = true;
            } else if (delta <= 6) {
                // 最近7天，显示天前
                prefix = delta + "天前";
                isAfterTimeTag = true;
            } else {
                // 同年，超过最近7天，显示月-日
                SimpleDateFormat format = new SimpleDateFormat("M月d日");
                prefix = format.format(rightNow.getTime());
                isAfterTimeTag = true;
            }
        } else {
            // 不同年，显示年-月-日
            SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日");
            prefix = format.format(rightNow.getTime());
            isAfterTimeTag = true;
        }
        // With isTimeAfter true, a timestamp three days back in the same year yields for example
        // "3天前 09:30", while today's tag never gets a time.
        if (isAfterTimeTag) {
            // 今日不显示具体时间，其余情况按需追加时间
            if(isTimeAfter){
                postfix = " " + getDayTime(rightNow);
            }
        }
        return prefix + postfix;
    }

    /**
     * 获取星期
     */
    public static String getDayOfWeek(Calendar cal) {
        if (cal == null) {
            return "";
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // array, which starts at Sunday; anything outside 0 to 6 falls back to Sunday.
        int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        String[] weeks = {"星期日", "星期一", "星期二", "星期三",
                "星期四", "星期五", "星期六"};
        if (index < 0 || index > 6) {
            index = 0;
        }
        return weeks[index];
    }

    /**
     * 获取时间 xx:xx
     */
    public static String getDayTime(Calendar cal) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(cal.getTime());
    }

    /**
     * 获取时间描述（上午、下午、凌晨）
     */
    public static String getTimeDescription(Calendar cal) {
        String timeTag = "";
        // Hours 0-5 map to 凌晨, 6-11 to 上午 and 12-23 to 下午.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour >= 0 && hour < 6) {
            timeTag = "凌晨";
        } else if (hour >= 6 && hour < 12) {
            timeTag = "上午";
        } else if (hour >= 12 && hour < 24) {
            timeTag = "下午";
        }
        return timeTag;
    }
}
