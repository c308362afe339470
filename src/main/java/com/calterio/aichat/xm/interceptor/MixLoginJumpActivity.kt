/*
 * Empty route target for "/aichatxm/mix/login" that shows no content, has no page name and sends
 * no page events, because MixLoginInterceptor handles its type-0 requests.
 */
package com.calterio.aichat.xm.interceptor

import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.databinding.ActivityThirdJumpBinding
import com.calterio.router.interfaces.annotation.RouterUri

@RouterUri(path = ["/aichatxm/mix/login"], interceptors = [MixLoginInterceptor::class], type = [0])
class MixLoginJumpActivity: AIChatXMBaseActivity<ActivityThirdJumpBinding>() {

    override fun getPageName(): String {
        return ""
    }

    override fun needPageEvent(): Boolean {
        return false
    }

    override fun initContentView() {

    }
}
