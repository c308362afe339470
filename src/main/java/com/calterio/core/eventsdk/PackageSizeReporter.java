/*
 * Sums the app's code, data and cache bytes over the mounted storage volumes with
 * StorageStatsManager and reports them as one package_size event. queryStorageSizes returns null
 * only when a system service is missing; a volume that fails is skipped with a warning and the
 * others still count. reportPackageSize sends nothing on null and swallows any exception.
 */
package com.calterio.core.eventsdk;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.util.UUID;

import log.Logger;

/** Reports app package size (code, data, cache). */
public class PackageSizeReporter {

    public static class StorageSizes {
        public long codeSize;
        public long dataSize;
        public long cacheSize;
    }

    /**
     * Needs API level 26, where StorageStatsManager first exists.
     */
    @RequiresApi(26)
    public static StorageSizes queryStorageSizes(Context context) {
        final StorageManager storageManager =
                context.getSystemService(StorageManager.class);
        final StorageStatsManager storageStatsManager =
                context.getSystemService(StorageStatsManager.class);
        if (storageManager == null || storageStatsManager == null) {
            Logger.error(
                    "PackageMetrics", "StorageManager or StorageStatsManager is not found");
            return null;
        }
        final String packageName = context.getPackageName();
        final StorageSizes storageSizes = new StorageSizes();
        // Totals add up over each mounted volume, so a device with internal and adopted storage
        // reports their sum.
        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            // only query mounted volumes
            if (Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                // StorageStats of a volume can only be queried by its uuid.
                final String uuidStr = volume.getUuid();
                UUID uuid = null;
                try {
                    // A null uuid string means the primary volume, which is queried with
                    // UUID_DEFAULT; a string that isn't a UUID leaves uuid null and the volume is
                    // skipped.
                    uuid = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
                } catch (IllegalArgumentException e) {
                    Logger.warn("PackageMetrics", "Could not parse UUID " + uuidStr, e);
                }
                if (uuid == null) {
                    continue;
                }

                try {
                    final StorageStats storageStats =
                            storageStatsManager.queryStatsForPackage(
                                    uuid, packageName, Process.myUserHandle());
                    storageSizes.codeSize += storageStats.getAppBytes();
                    // Data size excludes cache: 50 MB of data with 10 MB of cache adds 40 MB here
                    // and 10 MB to cacheSize.
                    storageSizes.dataSize +=
                            storageStats.getDataBytes() - storageStats.getCacheBytes();
                    storageSizes.cacheSize += storageStats.getCacheBytes();
                } catch (IOException
                        | PackageManager.NameNotFoundException
                        | SecurityException e) { // This may throw SecurityException
                    Logger.warn("PackageMetrics", "Error calling into queryStatsForPackage", e);
                }
            }
        }
        return storageSizes;
    }

    public static void reportPackageSize(final Context context) {
        try {
            // A null result means a required service was missing, so no event is sent.
            StorageSizes storageSizes = queryStorageSizes(context);
            if (storageSizes != null) {
                Event event = new Event("package_size");
                event.putParam("code_size", storageSizes.codeSize);
                event.putParam("data_size", storageSizes.dataSize);
                event.putParam("cache_size", storageSizes.cacheSize);
                EventTracker.reportEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
