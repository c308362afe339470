/*
 * Registers this activity under the router path with type 206 and attaches ThirdJumpInterceptor to
 * that route. The activity itself sets no content, returns an empty page name and opts out of page
 * events.
 */
package com.calterio.aichat.xm.japan

import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.databinding.ActivityThirdJumpBinding
import com.calterio.router.interfaces.annotation.RouterUri

@RouterUri(
    path = ["/aichatxm/third/third_jump/index"],
    type = [206],
    interceptors = arrayOf(ThirdJumpInterceptor::class)
)
class ThirdJumpActivity : AIChatXMBaseActivity<ActivityThirdJumpBinding>() {

    override fun initContentView() {

    }

    override fun getPageName(): String {
        return ""
    }

    override fun needPageEvent(): Boolean {
        return false
    }

}
