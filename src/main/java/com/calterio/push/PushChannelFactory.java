/*
 * Maps a configured channel name to a new IPushChannel instance, comparing case-insensitively.
 * Null, empty or unmapped names, such as jpush, meizu, umeng or getui, give null. The caller then
 * skips that name.
 */
package com.calterio.push;

import android.text.TextUtils;

import com.calterio.push.honor.HonorPushChannel;
import com.calterio.push.huawei.HuaWeiPushChannel;
import com.calterio.push.mipush.MiPushChannel;
import com.calterio.push.oppo.OppoPushChannel;
import com.calterio.push.vivo.VivoPushChannel;

class PushChannelFactory {

    public static IPushChannel createPushChannel(String channelName) {
        if(!TextUtils.isEmpty(channelName)) {
            // The name is lowercased before matching, so "XiaoMi" gives MiPushChannel. Every call
            // returns a new instance.
            switch (channelName.toLowerCase()) {
                case IPushChannel.PUSH_CHANNEL_HUAWEI:
                    return new HuaWeiPushChannel();
                case IPushChannel.PUSH_CHANNEL_VIVO:
                  return new VivoPushChannel();
                case IPushChannel.PUSH_CHANNEL_OPPO:
                    return new OppoPushChannel();
                case IPushChannel.PUSH_CHANNEL_HONOR:
                  return new HonorPushChannel();
                case IPushChannel.PUSH_CHANNEL_XIAOMI:
                  return new MiPushChannel();
            }
        }
        return null;
    }

    public PushChannelFactory() {}
}
