/*
 * Contract for one vendor push channel, which must be initialised, switched on or off, have its
 * local token deleted and report its name. It also holds shared constants for channel names,
 * message kinds and the initial token value.
 */
package com.calterio.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IPushChannel {

    String LOG_TAG = "VivoPushChannel";

    /**
     * Lower-case channel names. PushChannelFactory compares a configured name against these after
     * lowercasing it, and maps only huawei, vivo, oppo, honor and xiaomi to an implementation.
     */
    String PUSH_CHANNEL_JPUSH = "jpush";//极光
    String PUSH_CHANNEL_MEIZU = "meizu";//魅族
    String PUSH_CHANNEL_HUAWEI = "huawei";//华为
    String PUSH_CHANNEL_VIVO = "vivo";//ViVo的push
    String PUSH_CHANNEL_XIAOMI = "xiaomi";//小米
    String PUSH_CHANNEL_OPPO = "oppo";//Oppo的push
    String PUSH_CHANNEL_UMENG = "umeng";//友盟
    String PUSH_CHANNEL_GETUI = "getui";//个推
    String PUSH_CHANNEL_HONOR = "honor";//荣耀

    String PUSH_NOTIFICATION = "notification";
    String PUSH_PASS_THROUGH = "pass_through";

    //初始化的token值
    String INITCODE = "-655000";

    /**
     * 初始化
     */
    void init(@NonNull Application context, @Nullable Activity activity);

    /**
     * 关闭推送
     */
    void turnOff(@NonNull Context context);
    /**
     * 开启推送
     */
    void turnOn(@NonNull Context context);

    /**
     * 删除本地token
     *
     * @param needSend 是否需要统计
     */
    void deleteToken(@NonNull Context context, @Nullable String token, boolean needSend);

    /**
     * 通道名字
     */
    String getChannelName();


}
