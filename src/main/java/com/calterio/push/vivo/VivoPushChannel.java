/*
 * Drives the vivo push SDK through the IPushChannel contract. init checks device support,
 * registers PushMessageReceiverImpl for the vivo action and initialises PushClient. It then turns
 * push on and, once that reports a state, queries the register ID and reports it to the server and
 * to PushInfoTools. Bind events go to PushEventManager at each stage: start, init failure,
 * unsupported device, token failure and the query outcome.
 */
package com.calterio.push.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.push.IPushChannel;
import com.calterio.push.MPushManager;
import com.calterio.push.PushTokenReporter;
import com.calterio.push.events.PushEventManager;
import com.calterio.push.tools.PushInfoTools;
import com.calterio.push.tools.PushUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

import log.Logger;

public class VivoPushChannel implements IPushChannel {

    private void registerReceiver(Context context) {
        // A new receiver instance is created and registered on each call. It is filtered to the
        // vivo RECEIVE action and registered with RECEIVER_NOT_EXPORTED, which keeps other apps
        // from sending to it.
        PushMessageReceiverImpl pushReceiver = new PushMessageReceiverImpl();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.vivo.pushclient.action.RECEIVE");
        context.registerReceiver(pushReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void deleteToken(@NonNull Context context, @Nullable String deleteAction, boolean isTimer) {
        PushClient.getInstance(context).deleteRegid(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {

            }
        });
    }

    @Override
    public String getChannelName() {
        return "vivo";
    }

    @Override
    public void init(Application application, Activity activity) {
        // The application context is used for every PushClient call, including inside the nested
        // listeners that capture it.
        Context context = application.getApplicationContext();

        if (CommonParamsGlobal.isDebug) {
            Logger.debug(MPushManager.TAG, "--initVivoPush");
        }

        // This first event carries the flag true and no code, and it is sent before support is
        // checked.
        PushEventManager.sendPushChannelOnbindEvent("vivo", true, null, null, null);

        // On an unsupported device the receiver, SDK init and token query are all skipped, and
        // only the event with code "101" is sent.
        if (PushClient.getInstance(context).isSupport()) {
            // init reciever
            registerReceiver(context);
            // If initialize throws VivoPushException, it is caught, an event with code "102" is
            // sent, and execution still continues to turnOnPush.
            try {
                PushConfig pushConfig = new PushConfig.Builder()
                        .agreePrivacyStatement(true)
                        .build();
                PushClient.getInstance(context).initialize(pushConfig);

                if (CommonParamsGlobal.isDebug) {
                    // The manifest check runs only in debug builds.
                    PushClient.getInstance(context).checkManifest();
                }
            } catch (VivoPushException e) {
                PushEventManager.sendPushChannelOnbindEvent("vivo", false, "102", null, "初始化异常");
            }

            // The register ID is queried only after turnOnPush calls back, and the state it
            // delivers is not checked. That state is copied into the final event as its code, so
            // state 0 becomes "0".
            PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(final int state) {
                    PushClient.getInstance(context).getRegId(new IPushQueryActionListener() {
                        // On failure, the SDK error code is sent as a string with the flag false
                        // and no token.
                        @Override
                        public void onFail(Integer errorCode) {
                            // 失败
                            PushEventManager.sendPushChannelOnbindEvent("vivo", false, errorCode.toString(), null, "获取token失败");
                        }

                        @Override
                        public void onSuccess(String regId) {
                            // 成功
                            if (CommonParamsGlobal.isDebug) {
                                Logger.debug(MPushManager.TAG, "id = " + regId);
                            }
                            // An empty regId skips reporting and storage but still reaches the
                            // event below, with the turnOnPush state as its code.
                            if (!TextUtils.isEmpty(regId)) {
                                new PushTokenReporter().reportToken("vivo", new VivoRegRequestModel(regId, PushUtils.INSTANCE.isPushOpen(context)), regId);
                                // The ID is stored as status "0" with the ID as the message, the
                                // same layout OppoPushManager uses on success.
                                PushInfoTools.setPushInfo(context, PushInfoTools.VIVO, "0", regId);
                            }
                            PushEventManager.sendPushChannelOnbindEvent("vivo", false, state + "", regId, "");
                        }
                    });
                }
            });
        } else {
            PushEventManager.sendPushChannelOnbindEvent("vivo", false, "101", null, "系统不支持");
        }
    }

    @Override
    public void turnOff(@NonNull Context context) {
        // The result states from turnOffPush, turnOnPush and deleteRegid are ignored, so callers
        // get no confirmation.
        PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {

            }
        });
    }

    @Override
    public void turnOn(@NonNull Context context) {
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {

            }
        });
    }
}
