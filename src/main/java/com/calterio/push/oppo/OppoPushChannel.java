/*
 * Fits OPPO push into the shared IPushChannel contract. init hands registration to OppoPushManager
 * and then sends a bind event for the attempt. Token deletion and the notification switch calls go
 * to a_2 methods.
 */
package com.calterio.push.oppo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.push.IPushChannel;
import com.calterio.push.events.PushEventManager;

import analytics2.a_2;

import app.dispatch.NotificationSwitchListener;

import log.Logger;

public class OppoPushChannel implements IPushChannel {
    @Override
    public void deleteToken(@NonNull Context context, @Nullable String deleteAction, boolean isTimer) {
        // Exceptions from a_2.g() are caught and printed rather than passed to the caller.
        try {
            a_2.g();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getChannelName() {
        // The lowercase "oppo" matches the channel string OppoPushManager passes to
        // PushTokenReporter and the prefix PushInfoTools uses for the OPPO slot.
        return "oppo";
    }

    @Override
    public void init(Application application, Activity activity) {
        // Registration runs on the application context, which outlives any single Activity and is
        // what OppoPushManager's callbacks capture.
        Context context = application.getApplicationContext();
        if (CommonParamsGlobal.isDebug) {
            Logger.debug("MPushManager", "--initOPPOPush");
        }
        OppoPushManager.register(context);
        // This event is sent right after register returns, with an empty token and the "init"
        // stage. The success or error outcome is reported separately by OppoPushManager's
        // callbacks.
        PushEventManager.sendPushOnbindOppoEvent(context, new ClickTriggerModel("Push", "Push", "Push", null, null, ClickTriggerModel.newUuid(), null), "", "-655000", "init");
    }

    @Override
    public void turnOff(@NonNull Context context) {
        // The listener ignores the result code, so turnOff and turnOn give the caller no
        // confirmation.
        a_2.a(new NotificationSwitchListener() {
            @Override
            public void onSetAppNotificationSwitch(int code) {

            }
        });
    }

    @Override
    public void turnOn(@NonNull Context context) {
        a_2.b(new NotificationSwitchListener() {
            @Override
            public void onSetAppNotificationSwitch(int code) {

            }
        });
    }
}
