package com.calterio.aichat.xm.common.utils.check;

import java.lang.reflect.Field;

/**
 * Reads and writes a static field of a class loaded through the system class loader (XposedCheck).
 * A class or field that is not there reads as null and is not written.
 */
public class Utils {

    public static Object getStaticFieldOjbectCL(String className, String fieldName) {
        try {
            Field field = ClassLoader.getSystemClassLoader().loadClass(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    public static void setStaticOjbectCL(String className, String fieldName, Object value) {
        try {
            Field field = ClassLoader.getSystemClassLoader().loadClass(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Throwable e) {
            // the class or field is not there
        }
    }
}
