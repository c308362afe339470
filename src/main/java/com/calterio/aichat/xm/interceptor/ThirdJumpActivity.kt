/*
 * Empty route target for "/aichatxm/third/third_jump/index" that shows no content and sends no
 * page events, because ThirdJumpInterceptor handles its type-206 requests by opening a WeChat
 * mini-program.
 */
package com.calterio.aichat.xm.interceptor

import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.databinding.ActivityThirdJumpBinding
import com.calterio.router.interfaces.annotation.RouterUri

/**
 * 第三方app跳转中间页
 */
@RouterUri(path = ["/aichatxm/third/third_jump/index"], interceptors = [ThirdJumpInterceptor::class], type = [206])
class ThirdJumpActivity: AIChatXMBaseActivity<ActivityThirdJumpBinding>() {

    override fun getPageName(): String {
        return ""
    }

    override fun needPageEvent(): Boolean {
        return false
    }

    override fun initContentView() {

    }
}
