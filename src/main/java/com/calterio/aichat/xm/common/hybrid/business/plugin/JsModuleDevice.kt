/*
 * Answers the "device" module's script calls. onJSCall returns screen metrics as a JSON string for
 * getSystemInfo and triggers a one-shot vibration for impactFeedback. It returns null for the
 * vibration and for any other method. The web view is kept in a property so vibrate can reach its
 * context.
 */
package com.calterio.aichat.xm.common.hybrid.business.plugin

import android.webkit.WebView
import com.google.gson.JsonObject
import com.calterio.aichat.xm.common.CommonSDK
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallMethod
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallModule
import com.calterio.aichat.xm.common.hybrid.model.JSCallbackModel
import com.calterio.aichat.xm.common.hybrid.plugin.JSPluginModule
import com.calterio.aichat.xm.common.utils.FeedbackConfigHelper
import com.calterio.aichat.xm.common.utils.StatusBarUtil

@JSCallModule(name = "device")
class JsModuleDevice(webView: WebView?) : JSPluginModule(webView) {
    val webView = webView

    companion object {
        private const val GET_SYSTEM_INFO = "getSystemInfo"
        private const val IMPACT_FEED_BACK = "impactFeedback"

    }

    @JSCallMethod(method = GET_SYSTEM_INFO)
    private fun getSystemInfo(): String {
        val jsonObject = JsonObject()
        jsonObject.addProperty("screenWidth", CommonSDK.getScreenWidth())
        jsonObject.addProperty("screenHeight", CommonSDK.getScreenHeight())
        jsonObject.addProperty("screenScale", CommonSDK.getDensity())
        jsonObject.addProperty("statusBarHeight", StatusBarUtil.getStatusBarHeight())
        return jsonObject.toString()
    }

    @JSCallMethod(method = IMPACT_FEED_BACK)
    public fun vibrate(callback: JSCallbackModel?){
        webView?.let {
            it.context?.let {context ->
                FeedbackConfigHelper.vibrationEffectOneShot(context,100,50)
            }
        }
    }

    override fun onJSCall(
        method: String?,
        params: JsonObject?,
        callback: JSCallbackModel?
    ): String? {
        // The method name is compared as a plain string, so a null or unknown name matches neither
        // branch and yields null.
        if (method == GET_SYSTEM_INFO) {
            return getSystemInfo()
        } else if (method == IMPACT_FEED_BACK){
            vibrate(callback)
        }
        return null
    }
}
