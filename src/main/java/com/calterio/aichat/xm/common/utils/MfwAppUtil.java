/*
 * Finds the current process name and compares it with the package name to tell whether code runs
 * in the main process; it also reports whether debug behavior is on. getProcessName tries
 * Application.getProcessName first and falls back to scanning the running processes for this pid.
 * isMainProcess compares that result with the package name, which getPackageName turns into an
 * empty string when it is missing.
 */
package com.calterio.aichat.xm.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

import java.util.List;

public class MfwAppUtil {
    public static String getCurrentProcessNameByApplication() {
        return Application.getProcessName();
    }

    private static String getPackageName(Context context) {
        // A null context or a null package name gives "", so endsWith and equals below need no
        // null check.
        String packageName = context != null ? context.getPackageName() : null;
        if (packageName == null) {
            packageName = "";
        }
        return packageName;
    }

    public static String getProcessName(Context context) {
        String processName = getCurrentProcessNameByApplication();
        // 优先使用Application获取进程名，取不到时再查询运行中的进程
        if (TextUtils.isEmpty(processName)) {
            if (context != null) {
                int pid = android.os.Process.myPid();
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
                // A null process list counts as empty, so the loop does not run.
                int len = processInfoList != null ? processInfoList.size() : 0;
                for (int i = 0; i < len; i++) {
                    ActivityManager.RunningAppProcessInfo processInfo = processInfoList.get(i);
                    if (processInfo != null && processInfo.pid == pid) {
                        return processInfo.processName;
                    }
                }
            }
            // With no match the name becomes "". For example, with a null context and an empty
            // Application process name, both sides are "" and isMainProcess returns true.
            if (TextUtils.isEmpty(processName)) {
                processName = "";
            }
        }
        return processName;
    }

    public static boolean isDebugEnable(Context context) {
        return CommonParamsGlobal.isDebug || isDebugPackage(context);
    }

    public static boolean isDebugPackage(Context context) {
        // A package such as "x.dailybuild" counts as debug even when CommonParamsGlobal.isDebug is
        // false.
        return getPackageName(context).endsWith(".dailybuild");
    }

    public static boolean isMainProcess(Context context) {
        return isMainProcess(context, getProcessName(context));
    }

    public static boolean isMainProcess(Context context, String processName) {
        String mainProcessName = getPackageName(context);
        return TextUtils.equals(mainProcessName, processName);
    }
}
