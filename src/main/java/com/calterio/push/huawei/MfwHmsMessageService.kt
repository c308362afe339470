/*
 * Receives token callbacks from the HMS push service. Both onNewToken overloads funnel into
 * bindToken, which writes the same status "0" record, report and bind event that
 * HuaWeiPushChannel.init writes for a fetched token. Only the one-argument onTokenError records a
 * failure. Received and delivered messages are passed to the base class only.
 */
package com.calterio.push.huawei

import android.os.Bundle
import com.huawei.hms.push.BaseException
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.push.PushTokenReporter
import com.calterio.push.events.PushEventManager
import com.calterio.push.tools.PushInfoTools
import com.calterio.push.tools.PushUtils

class MfwHmsMessageService:HmsMessageService() {
    /**
     * 厂商通道
     * @param token
     */
    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        bindToken(token)
    }

    override fun onNewToken(token: String?, bundle: Bundle?) {
        super.onNewToken(token, bundle)
        bindToken(token)
    }

    /**
     * Unlike the init path, the token is not checked for null or empty here, so whatever HMS
     * delivers is stored, reported and sent as is.
     */
    private fun bindToken(token: String?) {
        PushInfoTools.setPushInfo(
            applicationContext,
            PushInfoTools.HUAWEI,
            "0",
            token
        )
        // The channel name is written out here and matches HuaWeiPushChannel.getChannelName.
        PushTokenReporter().reportToken("huawei", HuaweiRegRequestModel(token, PushUtils.isPushOpen(applicationContext)), token)
        PushEventManager.sendPushOnbindHuaweiEvent(applicationContext, token)
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)
    }

    override fun onMessageDelivered(msgId: String?, exception: Exception?) {
        super.onMessageDelivered(msgId, exception)
    }

    override fun onTokenError(exception: Exception?) {
        super.onTokenError(exception)
        // Only a BaseException carries an error code; null and other exception types produce no
        // record or event.
        if (exception is BaseException) {
            val errorCode = exception.errorCode
            PushInfoTools.setPushInfo(
                application.applicationContext,
                PushInfoTools.HUAWEI,
                "-1",
                "suspended"
            )
            // The event has the same shape as the failure event in HuaWeiPushChannel.init: status
            // "-1", the code as text, and "error".
            PushEventManager.sendPushOnbindHuaweiEvent(null, ClickTriggerModel("Push", "Push", "Push", null, null, ClickTriggerModel.newUuid(), null),"-1",  errorCode.toString(), "error")
        }
    }

    /**
     * This overload only calls the base class, so errors delivered with a bundle are not recorded.
     */
    override fun onTokenError(exception: Exception?, bundle: Bundle?) {
        super.onTokenError(exception, bundle)
    }
}
