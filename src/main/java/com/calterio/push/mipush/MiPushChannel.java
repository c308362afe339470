package com.calterio.push.mipush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.push.IPushChannel;
import com.calterio.push.MPushConfig;
import com.calterio.push.MPushManager;
import com.calterio.push.PushTokenReporter;
import com.calterio.push.events.PushEventManager;
import com.calterio.push.tools.PushInfoTools;
import com.calterio.push.tools.PushUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import log.Logger;

/**
 * Push channel for Xiaomi devices, tagged "xiaomi" in events, stored records and token uploads. The
 * app id and key come from MPushConfig (setXiaomiPushId / setXiaomiPushKey).
 */
public class MiPushChannel implements IPushChannel {

    @Override
    public String getChannelName() {
        return "xiaomi";
    }

    @Override
    public void init(@NonNull Application application, @Nullable Activity activity) {
        Context context = application.getApplicationContext();
        MPushConfig config = MPushManager.getInstance(context).getPushConfig();
        if (CommonParamsGlobal.isDebug) {
            Logger.debug(MPushManager.TAG, "--initXiaomiPush");
        }
        MiPushClient.registerPush(context, config.getXiaomiPushId(), config.getXiaomiPushKey());
        // The reg id is the one kept from an earlier registration: on the very first start it may
        // not be there yet, and the next start reports it.
        String regId = MiPushClient.getRegId(context);
        if (!TextUtils.isEmpty(regId)) {
            new PushTokenReporter().reportToken("xiaomi", new MiRegRequestModel(regId, PushUtils.INSTANCE.isPushOpen(context)), regId);
            PushInfoTools.setPushInfo(context, PushInfoTools.XIAOMI, "0", regId);
            PushEventManager.sendPushOnbindXiaomiEvent(context, newTrigger(), regId, "0", "success");
        } else {
            PushInfoTools.setPushInfo(context, PushInfoTools.XIAOMI, "-1", "error");
            PushEventManager.sendPushOnbindXiaomiEvent(context, newTrigger(), "", "-1", "no reg id");
        }
    }

    @Override
    public void turnOff(@NonNull Context context) {
        MiPushClient.disablePush(context);
    }

    @Override
    public void turnOn(@NonNull Context context) {
        MiPushClient.enablePush(context);
    }

    @Override
    public void deleteToken(@NonNull Context context, @Nullable String token, boolean needSend) {
        MiPushClient.unregisterPush(context);
    }

    private static ClickTriggerModel newTrigger() {
        return new ClickTriggerModel("Push", "Push", "Push", null, null, ClickTriggerModel.newUuid(), null);
    }
}
