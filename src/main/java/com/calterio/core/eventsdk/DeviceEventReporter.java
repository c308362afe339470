/*
 * Gathers device properties into a single "device" event and sends it through EventTracker. init
 * starts an asynchronous collection keyed by EventConfig.appKey, and when it delivers, the result
 * is reported and a package-size event follows. reportDeviceInfo reads every value from the shared
 * EventConfig.deviceInfoHolder, so a null result still reports whatever that holder last stored.
 * The serialized parameters are kept in EventPrefs, which lets the next report flag whether
 * anything changed and whether this is the first report.
 */
package com.calterio.core.eventsdk;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import device.DeviceInfo;
import app.device.DeviceInfoCollector;
import app.device.HmsInfo;
import log.Logger;

public class DeviceEventReporter {

    public static void init(final Context context) {
        // The callback runs once collection finishes, and the device event is queued before the
        // package-size event because both calls sit in this order in the same callback.
        DeviceInfoCollector.collectAsync(
                context,
                EventConfig.appKey,
                new DeviceInfoCollector.Callback() {
                    @Override
                    public void onResult(DeviceInfo info) {
                        reportDeviceInfo(context, info);
                        PackageSizeReporter.reportPackageSize(context);
                    }
                });
    }

    public static void reportDeviceInfo(Context context, DeviceInfo info) {
        Event event = new Event("device");
        boolean first = false;
        // The previously stored content is read before it is overwritten below, because the new
        // content is compared against it to set "unchanged".
        String text = EventPrefs.getSendDeviceInfoText(context);
        try {
            // "first" is set only when the sent flag is unset and no earlier content is stored;
            // either one being present marks a later report.
            if (!EventPrefs.isSendDeviceInfo(context) && TextUtils.isEmpty(text)) {
                first = true;
            }
            // A null info keeps the holder's earlier values, so the parameters below come from the
            // last successful collection.
            if (info != null) {
                EventConfig.deviceInfoHolder.setDeviceInfo(info);
            }
            event.putParam("has_notch", EventConfig.deviceInfoHolder.deviceInfo.hasNotch);
            event.putParam("time_zone", EventConfig.deviceInfoHolder.deviceInfo.timeZone);
            event.putParam("country_code", EventConfig.deviceInfoHolder.deviceInfo.country);
            event.putParam("language_code", EventConfig.deviceInfoHolder.deviceInfo.language);

            event.putParam("device_model", EventConfig.deviceInfoHolder.deviceInfo.model);
            event.putParam("board", EventConfig.deviceInfoHolder.deviceInfo.board);
            event.putParam("bootloader", EventConfig.deviceInfoHolder.deviceInfo.bootloader);
            event.putParam("brand", EventConfig.deviceInfoHolder.deviceInfo.brand);
            event.putParam("cpu_abi", EventConfig.deviceInfoHolder.deviceInfo.cpuAbi);
            event.putParam("cpu_abi2", EventConfig.deviceInfoHolder.deviceInfo.cpuAbi2);
            event.putParam("supported_abis", EventConfig.deviceInfoHolder.deviceInfo.abiList);
            event.putParam("device", EventConfig.deviceInfoHolder.deviceInfo.device);
            event.putParam("display", EventConfig.deviceInfoHolder.deviceInfo.display);
            event.putParam("hardware", EventConfig.deviceInfoHolder.deviceInfo.hardware);
            event.putParam("host", EventConfig.deviceInfoHolder.deviceInfo.host);
            event.putParam("id", EventConfig.deviceInfoHolder.deviceInfo.buildId);
            event.putParam("product", EventConfig.deviceInfoHolder.deviceInfo.product);
            event.putParam("tags", EventConfig.deviceInfoHolder.deviceInfo.tags);
            event.putParam("manufacturer", EventConfig.deviceInfoHolder.deviceInfo.manufacturer);
            event.putParam("time", EventConfig.deviceInfoHolder.deviceInfo.buildTime);
            event.putParam("type", EventConfig.deviceInfoHolder.deviceInfo.buildType);
            event.putParam("sys_ver", EventConfig.deviceInfoHolder.deviceInfo.sysVersion);
            event.putParam("android_id", EventConfig.deviceInfoHolder.deviceInfo.androidId);
            event.putParam("platform", EventConfig.deviceInfoHolder.deviceInfo.platform);
            event.putParam("base_band_info", EventConfig.deviceInfoHolder.deviceInfo.incrementalVersion);
            event.putParam("memory_size", EventConfig.deviceInfoHolder.deviceInfo.totalStorageSize);
            event.putParam(
                    "available_memory_size", EventConfig.deviceInfoHolder.deviceInfo.availableStorageSize);
            event.putParam("ram_size", EventConfig.deviceInfoHolder.deviceInfo.ramSize);
            event.putParam("ui_sys", EventConfig.deviceInfoHolder.deviceInfo.uiSys);
            event.putParam("ui_sys_version", EventConfig.deviceInfoHolder.deviceInfo.uiSysVersion);
            event.putParam("boot_time", EventConfig.deviceInfoHolder.deviceInfo.bootTime);
            event.putParam("is_debugger", EventConfig.deviceInfoHolder.deviceInfo.isDebugger);
            event.putParam("is_proxy", EventConfig.deviceInfoHolder.deviceInfo.isProxy);
            event.putParam("http_agent", EventConfig.deviceInfoHolder.deviceInfo.httpAgent);
            event.putParam("is_xposed", EventConfig.deviceInfoHolder.deviceInfo.isXposed);
            event.putParam("is_root", EventConfig.deviceInfoHolder.deviceInfo.isRoot);
            event.putParam("is_emulator", EventConfig.deviceInfoHolder.deviceInfo.isEmulator);
            event.putParam("is_virtual_apk", EventConfig.deviceInfoHolder.deviceInfo.isVirtualApk);

            event.putParam("bluetooth_address", EventConfig.deviceInfoHolder.deviceInfo.uuid);
            event.putParam("airplane_mode_on", EventConfig.deviceInfoHolder.deviceInfo.airplaneModeOn);

            // Width and height are joined with "x", so 1080 and 2340 give "1080x2340".
            String resolution = EventConfig.deviceInfoHolder.deviceInfo.screenWidth
                    + "x"
                    + EventConfig.deviceInfoHolder.deviceInfo.screenHeight;
            event.putParam("resolution", resolution);

            // Optional identifiers are added only when non-empty, so an absent one leaves no key
            // rather than an empty value.
            if (!TextUtils.isEmpty(EventConfig.shumengDid)) {
                event.putParam("shumeng_did", EventConfig.shumengDid);
            }

            if (!TextUtils.isEmpty(EventConfig.shumeiDid)) {
                event.putParam("shumei_did", EventConfig.shumeiDid);
            }

            if (!TextUtils.isEmpty(EventConfig.huaweiReferrer)) {
                event.putParam("huawei_referrer", EventConfig.huaweiReferrer);
            }

            // hmos
            if (HmsInfo.isHmos()) {
                event.putParam("hmos_ver", "HMOS_" + HmsInfo.getHmosVersion());
            }

            // honor
            if (HmsInfo.isHonorSupported()) {
                // The two OAID values and is_new_honor are sent only when HmsInfo reports support;
                // otherwise none of these keys appear.
                boolean isNewHonor = HmsInfo.isNewHonor();
                event.putParam("android_hms_oaid", EventConfig.hmsOaid);
                event.putParam("android_honor_oaid", EventConfig.honorOaid);
                event.putParam("is_new_honor", isNewHonor);
            }
        } catch (Throwable t) {
            // A failure while filling parameters is only logged in debug builds, and the event is
            // still sent with the parameters added before the failure.
            if (EventConfig.isDebug()) {
                Logger.error("GeneralDeviceEvent", t.getMessage());
            }
        }
        try {
            // The JSON is taken before "unchanged" and "first" are added, so the stored text and
            // the comparison cover only device values; two reports with identical values give
            // equal strings and "unchanged" becomes "1".
            JSONObject json = event.getAllParams();
            String content = json.toString();
            // The new content replaces the stored text even when it is unchanged, so the next
            // report compares against this one.
            EventPrefs.setSendDeviceInfoText(context, content);
            event.putParam("unchanged", content.equals(text) ? "1" : "0");
            event.putParam("first", first ? "1" : "0");
        } catch (Throwable e) {
            if (EventConfig.isDebug()) {
                Logger.error("GeneralDeviceEvent", e.getMessage());
            }
        }
        // This is reached even if both blocks failed, so every call queues a device event.
        EventTracker.reportEvent(event);
    }
}
