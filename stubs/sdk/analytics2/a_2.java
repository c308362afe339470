// Plain stand-in for the OPPO Heytap push SDK (not served), under the obfuscated name the app's code
// uses: analytics2.a_2 is HeytapPushManager. There is no Heytap push service on this device:
// d (isSupportPush) is false, register answers onError with ERROR_NOT_SUPPORT, the notification
// switch answers that code too, and no register id is ever handed out.
package analytics2;

import android.content.Context;

import app.dispatch.NotificationSwitchListener;

public class a_2 {
    /** Code answered by every call here: the system has no Heytap push service. */
    public static final int ERROR_NOT_SUPPORT = -2;

    /** init(context, needLog) */
    public static void c(Context context, boolean needLog) {
    }

    /** isSupportPush(context) */
    public static boolean d(Context context) {
        return false;
    }

    /** register(context, appKey, appSecret, callback) */
    public static void e(Context context, String appKey, String appSecret, e6.a_2 callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORT, "Heytap push service is not available", appKey, appSecret);
        }
    }

    /** unRegister(): nothing was registered. */
    public static void g() {
    }

    /** disableAppNotificationSwitch(callback) */
    public static void a(NotificationSwitchListener callback) {
        callback.onSetAppNotificationSwitch(ERROR_NOT_SUPPORT);
    }

    /** enableAppNotificationSwitch(callback) */
    public static void b(NotificationSwitchListener callback) {
        callback.onSetAppNotificationSwitch(ERROR_NOT_SUPPORT);
    }
}
