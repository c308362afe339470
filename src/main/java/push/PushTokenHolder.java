/*
 * PushModel carrying only a push token, which starts as an empty string rather than null and is
 * stored exactly as set.
 */
package push;

import com.hihonor.push.sdk.g_2;

import app.push.task.PushModel;

/**
 * @desc: 推送 token 数据
 */

public class PushTokenHolder implements PushModel {
    @g_2
    private String pushToken = "";

    public PushTokenHolder() {
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
