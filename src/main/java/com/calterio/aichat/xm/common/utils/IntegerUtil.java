package com.calterio.aichat.xm.common.utils;

public class IntegerUtil {

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    /**
     * Surrounding blanks are ignored; null, empty or non-numeric text gives defaultValue.
     */
    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
