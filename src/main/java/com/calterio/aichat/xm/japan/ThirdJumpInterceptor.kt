/*
 * Intercepts router requests. When g_2.a returns 5 and the request type is 206, it reads the
 * intent-extra Bundle and launches a WeChat mini program from its user_name, path and mini_type
 * entries, without calling callback.onNext. All other requests go on through callback.onNext, and
 * a missing Bundle is answered with code -10405.
 */
package com.calterio.aichat.xm.japan

import android.os.Bundle
import android.text.TextUtils

import c9.g_2

import com.calterio.aichat.xm.common.constant.AIChatXMConstant
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import v8.f_2
import v8.h_2
import v8.i_2

class ThirdJumpInterceptor : h_2 {
    override fun intercept(request: i_2, callback: f_2) {
        if (g_2.a(request) == 5) {
            val bundle: Bundle? = request.e()
                ?.get("com.calterio.router.activity.intent_extra") as Bundle?

            if (bundle == null) {
                callback.a(-10405)
                return
            }
            // A matching request of any other type still moves on through onNext once the Bundle
            // check has passed.
            if (request.i() == 206) {
                jumpActionToWXLaunchMiniProgram(bundle, request, callback)
            } else {
                callback.onNext()
            }
            return
        }
        callback.onNext()
    }

    private fun jumpActionToWXLaunchMiniProgram(bundle: Bundle, request: i_2, callback: f_2) {
        // This code reaches the callback before any check runs, so it is reported even when WeChat
        // is not installed and no request is sent.
        callback.a(-10600)

        val userName: String? = bundle.getString("user_name")
        val path: String? = bundle.getString("path")
        val api = WXAPIFactory.createWXAPI(request.b(), AIChatXMConstant.WX_APP_KEY)
        // Without WeChat, the user only sees a toast and the method returns.
        if (!api.isWXAppInstalled) {
            MfwToast.showMessage("请先安装微信以使用该功能")
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        // A null or empty path leaves req.path at its default.
        if (!TextUtils.isEmpty(path)) {
            req.path = path
        }
        // In debug builds mini_type picks the type: null or "0" gives 0, "1" gives 1, and anything
        // else ("2", "abc") gives 2.
        if (CommonParamsGlobal.isDebug) {
            when (bundle.getString("mini_type")) {
                null, "0" -> {
                    //拉起线上版小程序
                    req.miniprogramType = 0
                }
                "1" -> {
                    //拉起开发版小程序
                    req.miniprogramType = 1
                }
                else -> {
                    //拉起体验版小程序
                    req.miniprogramType = 2
                }
            }
        } else {
            // Release builds ignore mini_type and always use 0.
            req.miniprogramType = 0
        }

        // 可选打开 开发版 体验版或线上版本
        api.sendReq(req)
    }
}
