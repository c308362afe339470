/*
 * Registers the device with Huawei push and toggles delivery. init starts a thread that reads the
 * app id from config and requests a token from HmsInstanceId. A non-empty token is stored as
 * Huawei push info with status "0", reported together with the notification-enabled flag, and
 * announced with a bind event. An ApiException instead stores status "-1" with "suspended" and
 * sends an error event carrying its status code. turnOn, turnOff and deleteToken forward directly
 * to the HMS APIs.
 */
package com.calterio.push.huawei

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessaging
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.push.IPushChannel
import com.calterio.push.PushTokenReporter
import com.calterio.push.events.PushEventManager
import com.calterio.push.tools.PushInfoTools
import com.calterio.push.tools.PushUtils
import config.AppConfig

class HuaWeiPushChannel: IPushChannel {
    override fun getChannelName(): String = "huawei"

    override fun init(application: Application, context: Activity?) {
        // The token request runs on a new thread, so init returns before any token exists and
        // results surface only through the stored info, the report and the event.
        val tokenThread = Thread {
            try {
                val instance: HmsInstanceId = HmsInstanceId.getInstance(application)
                val appId = AppConfig.fromContext(application).getString("client/app_id")
                // A null or empty token skips all three steps; MfwHmsMessageService.bindToken
                // performs the same binding when a token arrives through onNewToken.
                val pushToken: String? = instance.getToken(appId, "HCM")
                if (!TextUtils.isEmpty(pushToken)) {
                    // 绑定Token 到Server端
                    PushInfoTools.setPushInfo(
                        application,
                        PushInfoTools.HUAWEI,
                        "0",
                        pushToken
                    )
                    // The request model pairs the token with the current notification permission
                    // state at bind time.
                    PushTokenReporter().reportToken(getChannelName(), HuaweiRegRequestModel(pushToken, PushUtils.isPushOpen(application)), pushToken)
                    PushEventManager.sendPushOnbindHuaweiEvent(application, pushToken)
                }
            } catch (e: ApiException) {
                e.printStackTrace()
                PushInfoTools.setPushInfo(
                    application.applicationContext,
                    PushInfoTools.HUAWEI,
                    "-1",
                    "suspended"
                )
                // The failure event has no context, a fresh trigger model with a new uuid, status
                // "-1" and the numeric status code as text.
                PushEventManager.sendPushOnbindHuaweiEvent(null, ClickTriggerModel("Push", "Push", "Push", null, null, ClickTriggerModel.newUuid(), null), "-1", e.statusCode.toString(), "error")
            }
        }
        tokenThread.start()
    }

    override fun turnOff(application: Context) {
        HmsMessaging.getInstance(application).turnOffPush()
    }

    override fun turnOn(application: Context) {
        HmsMessaging.getInstance(application).turnOnPush()
    }

    /**
     * Deletes exactly the token passed in; any exception is printed and swallowed, so callers
     * never see a failure.
     */
    override fun deleteToken(application: Context, oldToken: String?, needRefresh: Boolean) {
        try {
            val instance: HmsInstanceId = HmsInstanceId.getInstance(application)
            instance.deleteToken(oldToken)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
