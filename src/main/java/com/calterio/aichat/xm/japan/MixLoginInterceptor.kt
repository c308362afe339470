/*
 * Routing interceptor for the mix login page. When g_2.a gives 5 for the request, it reads the
 * intent-extra Bundle and a ClickTriggerModel from it, and passes -10405 to callback.a if either
 * is missing. When request.i() is 0, it passes -10600 to callback.a and starts the share jump
 * itself, first running login if the extras ask for it. Every other request goes on through
 * onNext.
 */
package com.calterio.aichat.xm.japan

import android.os.Bundle

import c9.g_2

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.common.base.login.LoginHelper
import com.calterio.aichat.xm.common.base.login.interfaces.ILoginActionObserver
import com.calterio.aichat.xm.common.router.RouterAction

import v8.f_2
import v8.h_2
import v8.i_2

class MixLoginInterceptor : h_2 {
    override fun intercept(request: i_2, callback: f_2) {
        val type =  g_2.a(request)
        if(type == 5){
            val intent = request.e()
            val intentExtra = intent["com.calterio.router.activity.intent_extra"] as Bundle?
            if(intentExtra == null){
                callback.a(-10405)
                return
            }
            val model = intentExtra.getParcelable<ClickTriggerModel>("click_trigger_model")
            if(model == null){
                callback.a(-10405)
                return
            }

            // If request.i() is not 0, control falls out of this block and reaches onNext.
            if(request.i() == 0){
                callback.a(-10600)

                val url = intentExtra.getString("url")
                // Only the exact string "1" asks for login; a missing or other value jumps at
                // once.
                val needLogin = "1" == intentExtra.getString("need_login")
                if(needLogin){
                    LoginHelper.login(request.b(), model, object : ILoginActionObserver{
                        override fun onSuccess() {
                            RouterAction.startShareJump(request.b(), url, model)
                        }

                        // Cancelling login starts no jump.
                        override fun onCancel() {

                        }
                    })
                }else{
                    RouterAction.startShareJump(request.b(), url, model)
                }
                return
            }
        }
        // Reached when the type is not 5, or when both extras are present but request.i() is not
        // 0.
        callback.onNext()
    }
}
