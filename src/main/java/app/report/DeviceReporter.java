/*
 * Builds and sends a "device" analytics event from collected device information. requestDeviceInfo
 * starts DeviceInfoCollector.collectAsync with the SDK version as the agent string, and its
 * callback calls sendDeviceInfo, which builds the event. buildDeviceReport copies the collected
 * info into GlobalParams, reads every attribute back from there, stores the serialized attributes
 * in AppPrefs and adds flags for first report and unchanged attributes, then hands the event to
 * PageTracker.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.AppPrefs;
import app.analytics.EventModel;
import app.analytics.GlobalParams;
import app.analytics.PageTracker;

import app.device.DeviceInfo;
import app.device.DeviceInfoCollector;

public class DeviceReporter {
    public static void sendDeviceInfo(Context context, DeviceInfo info) {
        buildDeviceReport(context, info);
    }

    /**
     * Returns at once; the report is built later on an RxJava io thread inside the callback.
     */
    public static void requestDeviceInfo(final Context context) {
        DeviceInfoCollector.collectAsync(context, GlobalParams.sdkVersion, new DeviceInfoCollector.Callback() {
            @Override
            public void onResult(DeviceInfo info) {
                sendDeviceInfo(context, info);
            }
        });
    }

    public static void buildDeviceReport(Context context, DeviceInfo info) {
        // Starts true and becomes false once preferences show an earlier report.
        boolean firstReport = true;
        final EventModel event = new EventModel("device");
        // Read before the new text is saved, so it holds the previous report's attributes for the
        // unchanged comparison.
        final String sentJson = AppPrefs.getSendDeviceInfoText(context);

        // Any exception stops adding attributes, but the event is still sent with those already
        // set.
        try {
            // Either the stored sent flag or any stored previous text marks this as a repeat
            // report.
            if (AppPrefs.isSendDeviceInfo(context) || !TextUtils.isEmpty(sentJson)) {
                firstReport = false;
            }

            // A null info leaves GlobalParams as it was, so the event reports the values it
            // already held.
            if (info != null) {
                GlobalParams.deviceInfo.setDeviceIdInfo(info);
            }

            // Values are read from GlobalParams rather than from info, so the event always matches
            // the global copy.
            event.putAttribute("has_notch", GlobalParams.deviceInfo.deviceIdInfo.hasNotch);
            event.putAttribute("time_zone", GlobalParams.deviceInfo.deviceIdInfo.timeZone);
            event.putAttribute("country_code", GlobalParams.deviceInfo.deviceIdInfo.country);
            event.putAttribute("language_code", GlobalParams.deviceInfo.deviceIdInfo.language);
            event.putAttribute("device_model", GlobalParams.deviceInfo.deviceIdInfo.model);
            event.putAttribute("board", GlobalParams.deviceInfo.deviceIdInfo.board);
            event.putAttribute("bootloader", GlobalParams.deviceInfo.deviceIdInfo.bootloader);
            event.putAttribute("brand", GlobalParams.deviceInfo.deviceIdInfo.brand);
            event.putAttribute("cpu_abi", GlobalParams.deviceInfo.deviceIdInfo.cpuAbi);
            event.putAttribute("cpu_abi2", GlobalParams.deviceInfo.deviceIdInfo.cpuAbi2);
            event.putAttribute("device", GlobalParams.deviceInfo.deviceIdInfo.device);
            event.putAttribute("display", GlobalParams.deviceInfo.deviceIdInfo.display);
            event.putAttribute("hardware", GlobalParams.deviceInfo.deviceIdInfo.hardware);
            event.putAttribute("host", GlobalParams.deviceInfo.deviceIdInfo.host);
            event.putAttribute("id", GlobalParams.deviceInfo.deviceIdInfo.buildId);
            event.putAttribute("product", GlobalParams.deviceInfo.deviceIdInfo.product);
            event.putAttribute("tags", GlobalParams.deviceInfo.deviceIdInfo.tags);
            event.putAttribute("manufacturer", GlobalParams.deviceInfo.deviceIdInfo.manufacturer);
            event.putAttribute("time", GlobalParams.deviceInfo.deviceIdInfo.buildTime);
            event.putAttribute("type", GlobalParams.deviceInfo.deviceIdInfo.buildType);
            event.putAttribute("sys_ver", GlobalParams.deviceInfo.deviceIdInfo.sysVersion);
            event.putAttribute("android_id", GlobalParams.deviceInfo.deviceIdInfo.androidId);
            event.putAttribute("platform", GlobalParams.deviceInfo.deviceIdInfo.platform);
            // base_band_info is filled from the incremental build version.
            event.putAttribute("base_band_info", GlobalParams.deviceInfo.deviceIdInfo.incrementalVersion);
            // memory_size and available_memory_size carry data partition byte counts; ram_size
            // carries total RAM.
            event.putAttribute("memory_size", GlobalParams.deviceInfo.deviceIdInfo.totalStorageSize);
            event.putAttribute("available_memory_size", GlobalParams.deviceInfo.deviceIdInfo.availableStorageSize);
            event.putAttribute("ram_size", GlobalParams.deviceInfo.deviceIdInfo.ramSize);
            event.putAttribute("ui_sys", GlobalParams.deviceInfo.deviceIdInfo.uiSys);
            event.putAttribute("ui_sys_version", GlobalParams.deviceInfo.deviceIdInfo.uiSysVersion);
            event.putAttribute("boot_time", GlobalParams.deviceInfo.deviceIdInfo.bootTime);
            event.putAttribute("is_debugger", GlobalParams.deviceInfo.deviceIdInfo.isDebugger);
            event.putAttribute("is_proxy", GlobalParams.deviceInfo.deviceIdInfo.isProxy);
            event.putAttribute("http_agent", GlobalParams.deviceInfo.deviceIdInfo.httpAgent);
            event.putAttribute("is_xposed", GlobalParams.deviceInfo.deviceIdInfo.isXposed);
            event.putAttribute("is_root", GlobalParams.deviceInfo.deviceIdInfo.isRoot);
            event.putAttribute("is_emulator", GlobalParams.deviceInfo.deviceIdInfo.isEmulator);
            event.putAttribute("is_virtual_apk", GlobalParams.deviceInfo.deviceIdInfo.isVirtualApk);
            event.putAttribute("airplane_mode_on", GlobalParams.deviceInfo.deviceIdInfo.airplaneModeOn);
            // Width first, e.g. 1080 by 2340 pixels gives "1080x2340".
            event.putAttribute("resolution", GlobalParams.deviceInfo.deviceIdInfo.screenWidth + "x" + GlobalParams.deviceInfo.deviceIdInfo.screenHeight);

            if (!TextUtils.isEmpty(GlobalParams.sourceTag)) {
                event.putAttribute("huawei_referrer", GlobalParams.sourceTag);
            }
        } catch (Throwable ex) {
            // keep going with whatever attributes were set
        }

        try {
            // Serialized before the two flags are added, so they never enter the stored text or
            // the comparison.
            String attributes = event.getAllAttributes().toString();
            // Saved before comparing, which works because sentJson already holds the old text.
            AppPrefs.setSendDeviceInfoText(context, attributes);
            // Example: an identical second report gives unchanged 1 and first 0; the very first
            // report compares against no stored text and gives unchanged 0 and first 1.
            event.putAttribute("unchanged", attributes.equals(sentJson) ? "1" : "0");
            event.putAttribute("first", firstReport ? "1" : "0");
        } catch (Throwable ex) {
            // skip unchanged/first flags
        }

        // Sent even when both blocks above failed.
        PageTracker.sendEvent(event);
    }
}
