/*
 * Full-screen page that shows one block of text, reached through the router path with a login
 * interceptor attached. initContentView pads topBar down by the status bar height so its content
 * sits below the status bar, makes the back button finish the activity, and writes the text field
 * into textContent.
 */
package com.calterio.aichat.xm.business.recognition

import android.os.Bundle
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.login.LoginInterceptor
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ActivityRecognitionTextDetailBinding
import com.calterio.router.interfaces.annotation.RouterUri

@RouterUri(path = ["/aichatxm/link_extraction_text"], name = ["链接提取文本结果页"],
    interceptors = [LoginInterceptor::class])
class RecognitionTextDetailActivity: AIChatXMBaseActivity<ActivityRecognitionTextDetailBinding>() {

    /**
     * Tagged as the "text" page parameter; it defaults to an empty string, which leaves
     * textContent blank.
     */
    @PageParams("text")
    private var text: String = ""

    /**
     * Returns the same string that the router annotation uses as the route name.
     */
    override fun getPageName(): String = "链接提取文本结果页"

    override fun initContentView() {
        aiChatXMBinding.apply {
            topBar.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0)
            backBtn.fastClick {
                finish()
            }
            textContent.text = text
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setWindowStyle(this, true)
        StatusBarUtil.setLightStatusBar(this, false)
    }
}
