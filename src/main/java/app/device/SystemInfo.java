/*
 * Static readers for device-wide values: Android ID, data partition sizes, board platform, boot
 * time and total RAM. Sizes are in bytes and boot time is epoch milliseconds.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

public class SystemInfo {
    public static final SystemInfo INSTANCE = new SystemInfo();
    /**
     * Caches the Android ID after the first non-empty lookup.
     */
    public static String androidIdCache;

    public static String getAndroidId(Context mContext) {
        // With an empty cache and a context, queries Settings.Secure and returns a lowercased copy
        // while the cache keeps the original case; later calls return the cached value as stored,
        // and a null context with an empty cache returns the cache itself, possibly null.
        if (TextUtils.isEmpty(androidIdCache) && mContext != null) {
            androidIdCache = android.provider.Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            return TextUtils.isEmpty(androidIdCache) ? "" : androidIdCache.toLowerCase();
        }
        return androidIdCache;
    }

    public static long getAvailableStorage() {
        final StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());

        long blockSize = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        // Available bytes are available blocks times block size, e.g. 1,000,000 blocks of 4096
        // bytes give 4,096,000,000.
        return availableBlocks * blockSize;
    }

    public static String getPlatform() {
        return ShellUtils.getSystemProperty("ro.board.platform");
    }

    public static long getBootTime() {
        // Wall-clock now minus time since boot, including deep sleep; changing the wall clock
        // shifts the result.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static long getTotalMemory(Context context) {
        long res = 0;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // A null ActivityManager leaves the result at 0.
        if (am != null) {
            am.getMemoryInfo(mi);
            res = mi.totalMem;
        }
        return res;
    }

    public static long getTotalStorage() {
        final StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());

        long blockSize = statFs.getBlockSizeLong();
        long totalBlocks = statFs.getBlockCountLong();
        // Total bytes of the data partition, computed the same way as available storage.
        return totalBlocks * blockSize;
    }
}
