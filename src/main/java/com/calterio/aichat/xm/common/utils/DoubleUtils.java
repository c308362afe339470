/*
 * Parses strings to double without throwing, returning a fallback for null, empty or malformed
 * input.
 */
package com.calterio.aichat.xm.common.utils;

import app.util.StringUtils;

public class DoubleUtils {


    /**
     * 默认失败解析出来没有默认值
     */
    public static double parseDouble(String s) {
        // Double.MAX_VALUE marks failure here: empty or null input returns it at once, and a
        // NumberFormatException leaves it in place.
        double value = Double.MAX_VALUE;
        if (StringUtils.isEmptyOrNull(s)) {
            return value;
        }

        try {
            value = Double.parseDouble(s);
        } catch (NumberFormatException e) {

        }
        return value;
    }


    public static double parseDouble(String s, double defaultValue) {

        double value = Double.MAX_VALUE;
        // For example, "" with a default of 0 returns 0, and so does "abc".
        if (StringUtils.isEmptyOrNull(s)) {
            return defaultValue;
        }
        try {
            value = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            value = defaultValue;
        }
        return value;
    }

}
