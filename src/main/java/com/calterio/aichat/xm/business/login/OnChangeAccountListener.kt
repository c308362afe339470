/*
 * Login observer that, when login succeeds, opens the route "/aichatxm/index/japan" with request
 * code 2, the new-task flag, no transition animation and a clone of the click trigger. Cancelling
 * does nothing.
 */
package com.calterio.aichat.xm.business.login

import android.content.Context
import android.content.Intent

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.common.base.login.interfaces.ILoginActionObserver

import router.Router

import router.RouterRequest

class OnChangeAccountListener(private val ctx: Context,
                              private val trigger: ClickTriggerModel) : ILoginActionObserver {
    override fun onSuccess() {
        Router.open(RouterRequest(ctx, "/aichatxm/index/japan").apply {
            setRequestCode(2)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            setAnimation(0, 0)
            putExtra("click_trigger_model", trigger.clone())
        })
    }

    override fun onCancel() {
    }

}
