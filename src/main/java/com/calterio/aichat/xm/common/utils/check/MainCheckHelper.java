/*
 * Runs the Xposed check at app start and, only when it reports a hook framework, sends one
 * analytics event recording the device's root, emulator, virtual-app, proxy and VPN state
 * alongside it. The check result is returned either way, so callers can act on it whether or not
 * the event is sent.
 */
package com.calterio.aichat.xm.common.utils.check;

import android.content.Context;

import app.analytics.EventFacade;
import app.analytics.EventModel;

import app.device.DeviceStateChecker;
import app.device.EmulatorDetector;
import app.device.NetworkChecker;
import app.device.SettingsUtils;
import app.device.VirtualApkDetector;

public class MainCheckHelper {

    private static final String KEY_IS_VPN = "is_vpn";
    private static final String KEY_IS_PROXY = "is_proxy";
    private static final String KEY_HTTP_PROXY = "http_proxy";

    private static final String EVENT_CODE_SECURITY_CHECK = "app_start_security_check";
    private static final String KEY_IS_XPOSED = "is_xposed";
    private static final String KEY_IS_ROOT = "is_root";
    private static final String KEY_IS_EMULATOR = "is_emulator";
    private static final String IS_VIRTUAL_APK = "is_virtual_apk";

    /**
     * Boolean attributes are encoded as the strings "1" for true and "0" for false through
     * getBooleanStr.
     */
    private static final String BOOLEAN_STR_TRUE = "1";
    private static final String BOOLEAN_STR_FALSE = "0";

    /**
     * xposed 检测
     */
    public static boolean checkXposed(Context context) {
        boolean isXposed = DeviceStateChecker.getInstance().isXposed(context);
        // Only a positive result triggers the extra device probes and the upload; a negative
        // result returns at once and sends nothing.
        if (isXposed) {
            // 有xposed时，把一些相关的字段上传
            EventModel xposedModel = new EventModel(EVENT_CODE_SECURITY_CHECK);
            xposedModel.putAttribute(KEY_IS_XPOSED, BOOLEAN_STR_TRUE);
            xposedModel.putAttribute(KEY_IS_ROOT, getBooleanStr(DeviceStateChecker.getInstance().isRoot()));
            xposedModel.putAttribute(KEY_IS_EMULATOR, getBooleanStr(EmulatorDetector.getInstance().isEmulator()));
            xposedModel.putAttribute(IS_VIRTUAL_APK, getBooleanStr(VirtualApkDetector.isVirtualApk(context)));
            // The proxy host is read from a static field of SettingsUtils, not probed here, so it
            // carries whatever that field holds at call time.
            xposedModel.putAttribute(KEY_HTTP_PROXY, SettingsUtils.proxyHost);
            xposedModel.putAttribute(KEY_IS_PROXY, getBooleanStr(NetworkChecker.hasProxy()));
            xposedModel.putAttribute(KEY_IS_VPN, getBooleanStr(NetworkChecker.hasVpn()));
            EventFacade.sendEvent(xposedModel);
        }
        return isXposed;
    }

    private static String getBooleanStr(boolean value) {
        return value ? BOOLEAN_STR_TRUE : BOOLEAN_STR_FALSE;
    }
}
