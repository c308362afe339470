/*
 * Router interceptor that, for a mode-5 request of router type 206, reads a mini-program user
 * name, a path and an optional version type from the intent-extra bundle. It then opens that
 * WeChat mini-program through the WeChat open SDK. The route is ended before the launch, a toast
 * is shown when WeChat is not installed, and a missing bundle ends the route with -10405. Requests
 * of any other mode or type go on to the next interceptor.
 */
package com.calterio.aichat.xm.interceptor

import android.os.Bundle
import android.text.TextUtils
import com.calterio.aichat.xm.common.constant.AIChatXMConstant
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import router.RouterCallback
import router.RouterInterceptor
import router.RouterRequest
import routerutils.RequestUtils

/**
 * 三方跳转拦截器
 */
class ThirdJumpInterceptor : RouterInterceptor {
    /**
     * 跳转到微信小程序
     */
    private fun jumpActionToWXLaunchMiniProgram(bundle: Bundle, request: RouterRequest,
                                                ifm: RouterCallback) {
        // The route is ended first, whether or not WeChat is installed, so a type-206 request does
        // not go on past this interceptor.
        ifm.onComplete(-10600)

        val userName = bundle.getString("user_name")
        val path = bundle.getString("path")

        val api = WXAPIFactory.createWXAPI(request.getContext(), AIChatXMConstant.WX_APP_KEY)
        if (api.isWXAppInstalled) {
            val req = WXLaunchMiniProgram.Req()
            req.userName = userName // 填小程序原始ID
            // A null or empty path leaves req.path unset.
            if (!TextUtils.isEmpty(path)) {
                req.path = path
            }
            // Only debug builds read mini_type. A null value or "0" gives 0, "1" gives 1, and any
            // other value, for example "5", gives 2. Release builds always send 0.
            if (CommonParamsGlobal.isDebug) {
                val miniType = bundle.getString("mini_type")
                req.miniprogramType = when (miniType) {
                    null,
                    // "0" 正式版  "1" 测试版  "2" 预览版
                    "0" -> {
                        0
                    }
                    "1" -> {
                        1
                    }
                    else -> {
                        2
                    }
                }
            } else {
                // 小程序主版本，发布后为正式版，不可修改
                req.miniprogramType = 0
            }
            api.sendReq(req)
        } else {
            MfwToast.showMessage("请先安装微信以使用该功能")
        }
    }

    override fun intercept(request: RouterRequest, callback: RouterCallback) {
        if (RequestUtils.getRequestMode(request) == 5) {
            val bundle = request.getFields().get("com.calterio.router.activity.intent_extra") as Bundle?
            if (bundle == null){
                callback.onComplete(-10405)
                return
            }

            // 206 is the type declared on ThirdJumpActivity's route.
            if (request.getRouterType() == 206) {
                jumpActionToWXLaunchMiniProgram(bundle, request, callback)
            } else {
                callback.onNext()
            }

        } else {
            callback.onNext()
        }
    }
}
