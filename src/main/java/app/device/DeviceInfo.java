/*
 * Holds one snapshot of device attributes as public string fields, most of them read straight from
 * android.os.Build when an instance is created. The constructor then replaces the two CPU ABI
 * fields with the first two entries of the supported ABI list, joins the whole list into one
 * comma-separated string, and records the default time zone name and the locale's country and
 * language. Most of the other fields start null and are set later by DeviceInfoCollector.collect.
 */
package app.device;

import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo {
    public String hasNotch;
    /**
     * Pixel sizes, zero until the collector writes them; they are refreshed on every collect call.
     */
    public int screenWidth, screenHeight;

    public String timeZone;
    public String country;
    public String language;
    public String androidId;
    public String platform;
    public String totalStorageSize;
    public String availableStorageSize;
    public String ramSize;
    /**
     * Flag fields such as this one hold the strings "1" or "0" once set.
     */
    public String isProxy;
    public String isEmulator;
    public String uiSys;
    public String uiSysVersion;
    public String bootTime;
    public String uuid;
    public String isVirtualApk;
    public String airplaneModeOn;
    public String isDebugger;
    public String isXposed;
    public String isRoot;
    public String httpAgent;

    public String model = Build.MODEL;
    public String board = Build.BOARD;
    public String bootloader = Build.BOOTLOADER;
    public String brand = Build.BRAND;
    /**
     * Build.CPU_ABI and CPU_ABI2 are only defaults; the constructor overwrites them from
     * SUPPORTED_ABIS when that list has entries.
     */
    public String cpuAbi = Build.CPU_ABI;
    public String cpuAbi2 = Build.CPU_ABI2;
    public String device = Build.DEVICE;
    public String display = Build.DISPLAY;
    public String fingerprint = Build.FINGERPRINT;
    public String hardware = Build.HARDWARE;
    public String host = Build.HOST;
    public String buildId = Build.ID;
    public String product = Build.PRODUCT;
    public String tags = Build.TAGS;
    public String manufacturer = Build.MANUFACTURER;
    /**
     * Build time in epoch milliseconds, stored as a decimal string.
     */
    public String buildTime = String.valueOf(Build.TIME);
    public String buildType = Build.TYPE;
    public String abiList;

    public String sysVersion = Build.VERSION.RELEASE;
    public String incrementalVersion = Build.VERSION.INCREMENTAL;

    public DeviceInfo() {
        String abi1;

        int totalAbi = 0;

        // A null list leaves totalAbi at 0, so the loop is skipped and abiList becomes an empty
        // string.
        if (Build.SUPPORTED_ABIS != null) {
            totalAbi = Build.SUPPORTED_ABIS.length;
        }

        StringBuilder abiListBuffer = new StringBuilder();
        for (int i = 0; i < totalAbi; i++) {
            abi1 = Build.SUPPORTED_ABIS[i];
            // Example: ["arm64-v8a","armeabi-v7a","armeabi"] gives cpuAbi arm64-v8a, cpuAbi2
            // armeabi-v7a and abiList "arm64-v8a,armeabi-v7a,armeabi"; a one-entry list leaves
            // cpuAbi2 at its Build default.
            if (i == 0) {
                cpuAbi = abi1;
            } else if (i == 1) {
                cpuAbi2 = abi1;
            }
            abiListBuffer.append(abi1);
            // The separator is skipped after the last entry, so there is no trailing comma.
            if (i < totalAbi - 1) {
                abiListBuffer.append(",");
            }
        }
        abiList = abiListBuffer.toString();

        TimeZone timeZone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();

        // The long display name in English, whatever the device language is.
        this.timeZone = timeZone.getDisplayName(Locale.ENGLISH);
        this.country = locale.getCountry();
        this.language = locale.getLanguage();
    }
}
