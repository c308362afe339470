/*
 * Registers the device with OPPO push and records the outcome in two places. PushInfoTools keeps a
 * status and message pair under the OPPO slot, and PushEventManager gets a bind event marked
 * success or error. On a successful registration the register ID is also sent to the server
 * through PushTokenReporter, wrapped in an OppoRegRequestModel. When the a_2.d check fails, no
 * registration is attempted and the fixed code "102" is recorded instead.
 */
package com.calterio.push.oppo;

import android.content.Context;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.push.PushTokenReporter;
import com.calterio.push.events.PushEventManager;
import com.calterio.push.tools.PushInfoTools;
import com.calterio.push.tools.PushUtils;

import analytics2.a_2;

import log.Logger;

public class OppoPushManager {
    public static void register(Context context) {
        a_2.c(context, false);
        if (a_2.d(context)) {
            a_2.e(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new e6.a_2() {
                @Override
                public void onError(int errorCode, String appKey, String appSecret, String taskId) {
                    // onError stores the code as the status and the literal "error" as the
                    // message, so errorCode 12 is read back later as status "12", message "error".
                    PushInfoTools.setPushInfo(context, PushInfoTools.OPPO, errorCode + "", "error");
                    PushEventManager.sendPushOnbindOppoEvent(context, new ClickTriggerModel("Push", "Push", "Push", null, null, ClickTriggerModel.newUuid(), null), "", errorCode + "", "error");

                }

                @Override
                public void onGetNotificationStatus(int retCode, int status) {
                }

                @Override
                public void onGetPushStatus(int retCode, int status) {
                }

                @Override
                public void onRegister(int registerState, String registerID, String appKey, String appSecret) {
                    if (CommonParamsGlobal.isDebug) {
                        Logger.debug("OppoPushManager", "onRegister  registerID== " + registerID);
                    }
                    // A registerState of 0 is the only success path. It reports the token, stores
                    // status "0" with the register ID as the message, and sends the success event
                    // carrying the ID.
                    if (registerState == 0) {
                        new PushTokenReporter().reportToken("oppo", new OppoRegRequestModel(registerID, PushUtils.INSTANCE.isPushOpen(context)), registerID);
                        PushInfoTools.setPushInfo(context, PushInfoTools.OPPO, "0", registerID);
                        PushEventManager.sendPushOnbindOppoEvent(context, new ClickTriggerModel("Push", "Push", "Push", null, null, ClickTriggerModel.newUuid(), null), registerID, "0", "success");
                    } else {
                        // Any non-zero state is handled like onError: the state becomes the status
                        // string and the event carries an empty token.
                        PushInfoTools.setPushInfo(context, PushInfoTools.OPPO, registerState + "", "error");
                        PushEventManager.sendPushOnbindOppoEvent(context, new ClickTriggerModel("Push", "Push", "Push", null, null, ClickTriggerModel.newUuid(), null), "", registerState + "", "error");
                    }
                }

                @Override
                public void onSetPushTime(int retCode, String pushTime) {
                }

                @Override
                public void onUnRegister(int registerState, String registerID, String appKey) {

                }
            });
        } else {
            // Status "102" is stored with message "error", and the event carries the same code
            // with a reason text in place of "error".
            PushInfoTools.setPushInfo(context, PushInfoTools.OPPO, "102", "error");
            PushEventManager.sendPushOnbindOppoEvent(context, new ClickTriggerModel("Push", "Push", "Push", null, null, ClickTriggerModel.newUuid(), null), "", "102", "系统不支持");
        }
    }
}
