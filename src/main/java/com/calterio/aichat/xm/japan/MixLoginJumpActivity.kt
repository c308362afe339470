/*
 * Router target for /aichatxm/mix/login. It reports an empty page name, turns page events off and
 * sets up no content.
 */
package com.calterio.aichat.xm.japan

import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.databinding.ActivityThirdJumpBinding
import com.calterio.router.interfaces.annotation.RouterUri

// Empty page; the jump is handled by MixLoginInterceptor
@RouterUri(
    path = ["/aichatxm/mix/login"],
    type = [0],
    interceptors = [MixLoginInterceptor::class]
)
class MixLoginJumpActivity: AIChatXMBaseActivity<ActivityThirdJumpBinding>() {
    override fun getPageName(): String {
        // An empty page name is returned for this page.
        return ""
    }

    override fun needPageEvent(): Boolean {
        return false
    }

    override fun initContentView() {
    }
}
