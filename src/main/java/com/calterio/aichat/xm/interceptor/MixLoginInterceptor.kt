/*
 * Router interceptor that turns a mode-5 request of router type 0 into a share jump. It reads the
 * click-tracking model and the share URL from the intent-extra bundle, ends the route, and then
 * starts the jump, running login first when the bundle asks for it. Requests of any other mode or
 * type go on to the next interceptor unchanged. A missing bundle or tracking model ends the route
 * with -10405.
 */
package com.calterio.aichat.xm.interceptor

import android.os.Bundle
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.common.base.login.LoginHelper
import com.calterio.aichat.xm.common.base.login.interfaces.ILoginActionObserver
import com.calterio.aichat.xm.common.router.RouterAction
import router.RouterCallback
import router.RouterInterceptor
import router.RouterRequest
import routerutils.RequestUtils

/**
 * 按需登录后再执行分享跳转
 */
class MixLoginInterceptor : RouterInterceptor {
    override fun intercept(request: RouterRequest, callback: RouterCallback) {
        if (RequestUtils.getRequestMode(request) == 5) {
            val bundle = request.getFields().get("com.calterio.router.activity.intent_extra") as Bundle?
            if (bundle == null) {
                callback.onComplete(-10405)
                return
            }
            val clickTriggerModel =
                bundle.getParcelable<ClickTriggerModel>("click_trigger_model")
            if (clickTriggerModel == null) {
                callback.onComplete(-10405)
                return
            }
            // Type 0 is the type declared on MixLoginJumpActivity's route, so only that page's
            // requests take the share path.
            if (request.getRouterType() == 0) {
                // The route is ended with -10600 before the jump starts, so the share jump runs in
                // place of the route going on to the next step.
                callback.onComplete(-10600)

                val jumpUrl = bundle.getString("url")
                // Only the exact string "1" needs login; null or any other value, such as "0",
                // jumps at once.
                val needLogin = "1" == bundle.getString("need_login")
                if (needLogin) {
                    LoginHelper.login(request.getContext(), clickTriggerModel, object : ILoginActionObserver{
                        // If the user cancels login, nothing runs and no jump is made.
                        override fun onCancel() {
                        }

                        override fun onSuccess() {
                            RouterAction.startShareJump(request.getContext(), jumpUrl, clickTriggerModel)
                        }
                    })
                } else {
                    RouterAction.startShareJump(request.getContext(), jumpUrl, clickTriggerModel)
                }
            } else {
                callback.onNext()
            }
        } else {
            callback.onNext()
        }
    }
}
