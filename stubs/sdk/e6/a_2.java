// Plain stand-in for the OPPO Heytap push SDK (not served), under the obfuscated name the app's code
// uses: e6.a_2 is the register callback (ICallBackResultService).
package e6;

public interface a_2 {
    void onRegister(int responseCode, String registerID, String appKey, String appSecret);

    void onUnRegister(int responseCode, String registerID, String appKey);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onSetPushTime(int responseCode, String pushTime);

    void onError(int errorCode, String message, String appKey, String appSecret);
}
