/*
 * Detects an Xposed hooking framework in the current process through several probes: loading its
 * classes with the system class loader, looking for its jar on disk, scanning the current call
 * stack for its bridge class or a virtual-app package, and reading the process memory map.
 * checkXposed is the only public entry. It first tries to set the framework's disableHooks static
 * field to true. It then evaluates four probes with a short-circuit OR, so the first positive
 * skips the rest. The probes swallow their own exceptions and report false, so an error inside a
 * probe does not count as a detection.
 */
package com.calterio.aichat.xm.common.utils.check;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import log.Logger;

public class XposedCheck {

    private static String TAG = "XposedCheck";
    private static StringBuffer sb = new StringBuffer();

    /**
     * 断定类加载器加载了 Xposed
     */
    private static boolean checkCache() {
        boolean result = false;
        try {
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            Logger.debug(TAG, "checkCache IN");
            // newInstance is called after loadClass, so the probe succeeds only if the class both
            // resolves and can be instantiated. Any failure, including a missing class, lands in
            // the catch and leaves result false.
            classLoader.loadClass("de.robv.android.xposed.XposedHelpers").newInstance();
            result = true;
            Logger.debug(TAG, "cache content -> " + sb.length() + " -> " + sb);
        } catch (Throwable e) {
            Logger.debug(TAG, " xposed checkCache " + e.getMessage());
        }
        return result;
    }

    /**
     * 从异常堆栈中查找 Xposed 或 VirtualXposed 的类
     */
    private static boolean checkException() {
        try {
            // The exception is thrown only to capture the current call stack, so that framework
            // classes sitting above this call show up in its trace.
            throw new Exception("xppp");
        } catch (Exception e) {
            try {
                for (StackTraceElement element : e.getStackTrace()) {
                    // The bridge class is matched by exact name, while the virtual-app package is
                    // matched by substring, so any class under that package counts.
                    if (element.getClassName().equals("de.robv.android.xposed.XposedBridge")) {
                        Logger.debug(TAG, "found exception of xposed");
                        return true;
                    }
                    if (element.getClassName().contains("com.lody.virtual")) {
                        Logger.debug(TAG, "found exception of virtual xposed");
                        return true;
                    }
                }
            } catch (Exception e1) {
                Logger.debug(TAG, " xposed checkException " + e.getMessage());
            }
            return false;
        }
    }

    /**
     * 断定类加载器加载了 Xposed
     */
    private static boolean checkJarClass() {
        boolean result = false;
        try {
            // loadClass throws rather than returning null when the class is absent, so the
            // not-found case is normally reached through the catch, not the else branch.
            if (ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge") != null) {
                Logger.debug(TAG, "system installed Xposed Class");
                result = true;
            } else {
                Logger.debug(TAG, "system not install Xposed Class");
            }
        } catch (Throwable e) {
            Logger.debug(TAG, " xposed checkJarClass " + e.getMessage());
        }
        return result;
    }

    /**
     * 断定磁盘文件存在
     */
    private static boolean checkJarFile() {
        boolean result = false;
        try {
            final File file = new File("/system/framework/XposedBridge.jar");
            // This only proves the jar file exists on disk, not that it is loaded into this
            // process.
            if (file.exists()) {
                Logger.debug(TAG, "system may installed Xposed find jar file");
                result = true;
            } else {
                Logger.debug(TAG, "system not install Xposed cannot find jar file");
            }
        } catch (Throwable e) {
            Logger.debug(TAG, " xposed checkJarFile " + e.getMessage());
        }
        return result;
    }

    /**
     * 检测进程的 maps 文件
     */
    private static boolean checkMaps() {
        try {
            // Each line of /proc/<pid>/maps describes one mapped region of this process and ends
            // with its backing file path when it has one. A line ending in XposedBridge.jar
            // therefore means that jar is mapped into memory.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/maps"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.endsWith("jar") && line.contains("XposedBridge.jar")) {
                    Logger.debug(TAG, "proc/pid/maps find Xposed.jar -> " + line);
                    return true;
                }
            }
        } catch (Throwable e) {
            Logger.debug(TAG, " xposed checkMaps " + e.getMessage());
        }
        return false;
    }

    /**
     * 检测多个方法，注意循序
     */
    public static boolean checkXposed(Context context) {
        // disableHooks runs before any probe. The order of the OR then fixes which probe is tried
        // first: the two class-loader checks, then the jar file, then the stack trace.
        disableHooks();
        return checkCache() || checkJarClass() || checkJarFile() || checkException();
    }

    /**
     * HOOK 之前，禁用它，阻止 HOOK
     */
    private static void disableHooks() {
        // The field is read before and after the write only so that both values are logged. The
        // class and field are addressed by name, so the framework class does not need to be
        // present at compile time.
        Object xp = Utils.getStaticFieldOjbectCL("de.robv.android.xposed.XposedBridge", "disableHooks");
        Logger.debug(TAG, "disableHooks seted  -> " + xp);
        Utils.setStaticOjbectCL("de.robv.android.xposed.XposedBridge", "disableHooks", Boolean.TRUE);
        xp = Utils.getStaticFieldOjbectCL("de.robv.android.xposed.XposedBridge", "disableHooks");
        Logger.debug(TAG, "disableHooks seted  -> " + xp);
    }
}
