// Plain stand-in for the Huawei HMS Push SDK (com.huawei.hms.push, not served): the push switch.
// With no HMS Core on this device there is nothing to switch, so both calls do nothing.
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public void turnOnPush() {
    }

    public void turnOffPush() {
    }
}
