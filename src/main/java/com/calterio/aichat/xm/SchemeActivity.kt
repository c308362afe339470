package com.calterio.aichat.xm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.utils.JumpHubUtils

/**
 * 跳转中转页: where a push click lands (MfwReceiver, through util.JumpHubUtils.handlePushIntent).
 * It shows nothing: over a running home the push's url opens at once; otherwise the app starts
 * from the launch screen, which hands the url on to the home (source_jump_url). A launch without
 * a url only brings the app up.
 */
class SchemeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = if (intent.getBooleanExtra("url_jump", false)) intent.getStringExtra("url") else null
        val way = intent.getStringExtra("_source_way")
        val source = intent.getStringExtra(JumpHubUtils._SOURCE)
        val home = AIChatXMApplication.application.mainActivity?.get()
        if (home == null) {
            startActivity(
                Intent(this, StartActivity::class.java)
                    .putExtra(JumpHubUtils._SOURCE_JUMP_URL, url)
                    .putExtra(JumpHubUtils._SOURCE_WAY, way)
                    .putExtra(JumpHubUtils._SOURCE, source)
            )
        } else if (!url.isNullOrEmpty()) {
            RouterAction.startShareJump(home, url, JumpHubUtils.getSourceTrigger(way, url, source))
        }
        finish()
    }
}
