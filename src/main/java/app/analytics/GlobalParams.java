/*
 * Process-wide mutable state that EventBuilder reads when it builds each event: flags, session and
 * launch-source values, location, device ids and the shared DeviceEventInfo.
 */
package app.analytics;

import android.location.Location;
import android.text.TextUtils;

public final class GlobalParams {
    public static boolean trackingEnabled = false;
    public static boolean debugMode = false;
    public static String appSecret = null;
    public static String appKey;
    public static String accountId;
    public static String sessionKey;

    /**
     * Starts as an empty instance whose fields are null or 0 until it is replaced or loaded.
     */
    public static DeviceEventInfo deviceInfo = new DeviceEventInfo();
    public static int startCount = 0;
    public static int sessionCount = 0;
    public static String referrer;
    public static String regionCode;
    public static String launchSourceId, launchSourceName, launchSourceHistory, launchSourceData;
    public static String devVersion, sdkVersion, patchVersion;
    public static Location location;
    public static String sourceTag = "";

    public static String pushToken;
    public static String oaid;

    public static String shumengDid;

    public GlobalParams() {

    }

    /**
     * True when tracking is on, when the app code is empty, or when the app code ends in
     * .dailybuild.
     */
    public static boolean isDevelopmentBuild() {
        return trackingEnabled || TextUtils.isEmpty(deviceInfo.getAppCode()) || deviceInfo.getAppCode().endsWith(".dailybuild");
    }

    public static void setAndroidId(String androidId) {
        if (deviceInfo != null) {
            deviceInfo.setAndroidId(androidId);
        }
    }
}
