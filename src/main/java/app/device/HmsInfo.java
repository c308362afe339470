package app.device;

import android.text.TextUtils;

/**
 * The vendor UI system of the phone for the device report: HarmonyOS or EMUI on Huawei phones,
 * MagicUI on Honor phones, else "" (and "" as its version).
 */
public class HmsInfo {

    public static String getUiSys() {
        if (isHmos()) {
            return "HarmonyOS";
        }
        if (!TextUtils.isEmpty(ShellUtils.getSystemProperty("ro.build.version.emui"))) {
            return "EMUI";
        }
        if (!TextUtils.isEmpty(ShellUtils.getSystemProperty("ro.build.version.magic"))) {
            return "MagicUI";
        }
        return "";
    }

    public static String getUiSysVersion() {
        if (isHmos()) {
            return valueOf(ShellUtils.getSystemProperty("hw_sc.build.platform.version"));
        }
        String emui = ShellUtils.getSystemProperty("ro.build.version.emui");
        return !TextUtils.isEmpty(emui) ? emui : valueOf(ShellUtils.getSystemProperty("ro.build.version.magic"));
    }

    // HarmonyOS names itself "harmony" through com.huawei.system.BuildEx.getOsBrand()
    private static boolean isHmos() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            return "harmony".equalsIgnoreCase(String.valueOf(buildEx.getMethod("getOsBrand").invoke(null)));
        } catch (Throwable e) {
            return false;
        }
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
