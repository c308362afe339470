/*
 * Receives vivo push callbacks. A notification click is parsed, reported as a click event and then
 * handed to the shared message handler, and a received register ID is reported to the server.
 */
package com.calterio.push.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.calterio.push.PushContentModel;
import com.calterio.push.PushMessageHandler;
import com.calterio.push.PushTokenReporter;
import com.calterio.push.events.PushEventManager;
import com.calterio.push.tools.PushUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        // The skip content string is used three times: it is parsed into a model under the "vivo"
        // source, sent raw with the click event, and passed with the model to the handler.
        String skipContent = msg.getSkipContent();
        PushContentModel model = PushMessageHandler.parseMsg(skipContent, "vivo");
        PushEventManager.sendPushClickEvent(context, model, skipContent, true, "vivo");
        PushMessageHandler.handleNotificationMessage(context, skipContent, model);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        // Empty or null IDs are dropped. Unlike the query path in VivoPushChannel, this path does
        // not record the ID in PushInfoTools.
        if (!TextUtils.isEmpty(regId)) {
            new PushTokenReporter().reportToken("vivo", new VivoRegRequestModel(regId, PushUtils.INSTANCE.isPushOpen(context)), regId);
        }
    }
}
