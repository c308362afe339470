/*
 * Registers the app with Honor push and tracks the outcome: init checks device support,
 * initialises the client and asks for a token, which arrives asynchronously in the callback. A
 * received token is uploaded with the current push-open state, stored under PushInfoTools.HONOR
 * with status "0" and announced with a bind event. A failure stores its error code with message
 * "error" and sends a bind event carrying a fresh trigger. The on, off and delete calls pass
 * straight to the Honor client and ignore its answers.
 */
package com.calterio.push.honor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.push.IPushChannel;
import com.calterio.push.MPushManager;
import com.calterio.push.PushTokenReporter;
import com.calterio.push.events.PushEventManager;
import com.calterio.push.tools.PushInfoTools;
import com.calterio.push.tools.PushUtils;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;

import log.Logger;

/**
 * Push channel for Honor devices, tagged "honor" in events, stored records and token uploads.
 * Notification clicks come back through PushActivity (action com.travelassistant.www.honor.push).
 */
public class HonorPushChannel implements IPushChannel {

    @Override
    public String getChannelName() {
        return "honor";
    }

    @Override
    public void init(@NonNull Application application, @Nullable Activity activity) {
        // The token callback below keeps this application context, so it does not hold on to an
        // activity.
        Context context = application.getApplicationContext();
        if (CommonParamsGlobal.isDebug) {
            Logger.debug(MPushManager.TAG, "--initHonorPush");
        }
        // Unsupported devices are recorded with "102", as for OPPO, and nothing is registered.
        if (!HonorPushClient.getInstance().checkSupportHonorPush(context)) {
            PushInfoTools.setPushInfo(context, PushInfoTools.HONOR, "102", "error");
            PushEventManager.sendPushOnbindHonorEvent(newTrigger(), "", "102", "系统不支持");
            return;
        }
        // The client is initialised before the token is asked for; the token comes only through
        // the callback, never as a return value.
        HonorPushClient.getInstance().init(context, true);
        HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
            @Override
            public void onSuccess(String token) {
                if (CommonParamsGlobal.isDebug) {
                    Logger.debug(MPushManager.TAG, "honor token = " + token);
                }
                // An empty token is neither uploaded nor stored.
                if (!TextUtils.isEmpty(token)) {
                    // The push-open flag is read when the token arrives, not when init began.
                    new PushTokenReporter().reportToken("honor", new HonorRegRequestModel(token, PushUtils.INSTANCE.isPushOpen(context)), token);
                    PushInfoTools.setPushInfo(context, PushInfoTools.HONOR, "0", token);
                    PushEventManager.sendPushOnbindHonorEvent(context, token);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                // The int code becomes the status string, e.g. code 5 is stored as status "5" with
                // message "error", the same shape as the unsupported-device record.
                PushInfoTools.setPushInfo(context, PushInfoTools.HONOR, errorCode + "", "error");
                PushEventManager.sendPushOnbindHonorEvent(newTrigger(), "", errorCode + "", errorString);
            }
        });
    }

    @Override
    public void turnOff(@NonNull Context context) {
        HonorPushClient.getInstance().turnOffNotificationCenter(new IgnoredCallback());
    }

    @Override
    public void turnOn(@NonNull Context context) {
        HonorPushClient.getInstance().turnOnNotificationCenter(new IgnoredCallback());
    }

    @Override
    public void deleteToken(@NonNull Context context, @Nullable String token, boolean needSend) {
        HonorPushClient.getInstance().deletePushToken(new IgnoredCallback());
    }

    /**
     * Each call builds a new trigger with a new uuid, so every failure event gets its own id.
     */
    private static ClickTriggerModel newTrigger() {
        return new ClickTriggerModel("Push", "Push", "Push", null, null, ClickTriggerModel.newUuid(), null);
    }

    /**
     * The switch and delete answers are not acted on, as for the other channels.
     */
    private static class IgnoredCallback implements HonorPushCallback<Void> {
        @Override
        public void onSuccess(Void result) {
        }

        @Override
        public void onFailure(int errorCode, String errorString) {
        }
    }
}
