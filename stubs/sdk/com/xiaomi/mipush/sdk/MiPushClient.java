// Plain stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk, not served). There is no Xiaomi
// push service on this device: registering records nothing, so getRegId stays null and no token is
// ever handed out; the push switch has nothing to switch.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static String getRegId(Context context) {
        return null;
    }

    public static void enablePush(Context context) {
    }

    public static void disablePush(Context context) {
    }

    public static void unregisterPush(Context context) {
    }
}
