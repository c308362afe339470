// Plain stand-in for the Honor push SDK (com.hihonor.push.sdk, not served). There is no Honor push
// service on this device: checkSupportHonorPush is false, and every call answers its callback with
// onFailure(ERROR_NOT_SUPPORT); no push token is ever handed out.
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {
    /** Code answered by every call here (stand-in value): the system has no Honor push service. */
    public static final int ERROR_NOT_SUPPORT = l_2.ERROR_NOT_SUPPORT.code;

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public void init(Context context, boolean isAutoInitEnabled) {
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        fail(callback);
    }

    public void deletePushToken(HonorPushCallback<Void> callback) {
        fail(callback);
    }

    public void turnOnNotificationCenter(HonorPushCallback<Void> callback) {
        fail(callback);
    }

    public void turnOffNotificationCenter(HonorPushCallback<Void> callback) {
        fail(callback);
    }

    private static void fail(HonorPushCallback<?> callback) {
        if (callback != null) {
            callback.onFailure(ERROR_NOT_SUPPORT, l_2.ERROR_NOT_SUPPORT.message);
        }
    }
}
