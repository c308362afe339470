/*
 * Exposes a JavaScript-callable "location" module to a WebView. onJSCall turns the JSON params
 * into a JSLocationOpenInMapModel and routes the method name to one of two handlers. Both handlers
 * queue their work with mWebView.post, so it runs on the UI thread, and both rely on mContext and
 * trigger from JSPluginModule.
 */
package com.calterio.aichat.xm.common.hybrid.business.plugin

import android.app.Activity
import android.webkit.WebView

import com.google.gson.JsonObject
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallMethod
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallModule
import com.calterio.aichat.xm.common.hybrid.data.location.JSLocationOpenInMapModel
import com.calterio.aichat.xm.common.hybrid.model.JSCallbackModel
import com.calterio.aichat.xm.common.hybrid.plugin.JSPluginModule
import com.calterio.aichat.xm.common.hybrid.utils.HybridWebHelper
import com.calterio.aichat.xm.common.router.jump.WebJumpHelper
import com.calterio.aichat.xm.common.router.service.AIXMModuleGlobalManager

@JSCallModule(name = "location")
class JsModuleLocation(val webView: WebView?) : JSPluginModule(webView) {
    override fun onJSCall(
        method: String?,
        params: JsonObject?,
        callback: JSCallbackModel?
    ): String? {
        // Method names other than the two constants are ignored, and every call returns null, so
        // nothing is returned synchronously and the callback is not passed on.
        if (SHOW_NAVI_MAP_SELECTOR == method) {
            showNaviMapSelector(
                HybridWebHelper.generateParamData(params, JSLocationOpenInMapModel::class.java)
            )
        } else if (OPEN_IN_MAP == method) {
            openInMap(
                HybridWebHelper.generateParamData(params, JSLocationOpenInMapModel::class.java)
            )
        }
        return null
    }


    @JSCallMethod(method = "openInMap")
    fun openInMap(data: JSLocationOpenInMapModel?) {
        // Returns without doing anything when the view, the parsed model or trigger is null.
        // Latitude and longitude are passed on as strings.
        if (mWebView == null || data == null || trigger == null) return
        mWebView.post {
            WebJumpHelper.openSinglePoiAct(
                mContext,
                data.latitude.toString(),
                data.longitude.toString(),
                data.title,
                data.desc,
                trigger
            )
        }
    }

    @JSCallMethod(method = "showNaviMapSelector")
    fun showNaviMapSelector(mapModel: JSLocationOpenInMapModel?) {
        if (mWebView == null || mapModel == null || trigger == null) return
        // The app service is only called when mContext is an Activity and the global manager
        // returns a service. Otherwise the request is dropped without an error.
        mWebView.post {
            (mContext as? Activity)?.let {
                AIXMModuleGlobalManager.getAIXMAppService()?.locationOpenInMap(
                    it,
                    mapModel.name, mapModel.longitude, mapModel.latitude
                )
            }
        }
    }

    companion object {
        /**
         * 打开地图
         */
        private const val SHOW_NAVI_MAP_SELECTOR = "showNaviMapSelector"

        /**
         * 打开地图
         */
        private const val OPEN_IN_MAP = "openInMap"
    }
}
