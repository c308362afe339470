package com.calterio.aichat.xm

import android.content.Context
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.utils.JumpHubUtils
import com.calterio.aichat.xm.databinding.ActivityStartBinding
import com.calterio.aichat.xm.net.request.PrivacyConfigRequest
import com.calterio.aichat.xm.net.response.PrivacyConfigResponse
import com.calterio.aichat.xm.security.ProtocolManager
import com.calterio.muskmelon.aichatbiz.utils.security.ProtocolUtils
import com.calterio.router.interfaces.annotation.RouterUri
import router.Router
import router.RouterRequest

/**
 * 启动页: asks for consent to the privacy policy in force (ProtocolManager), then opens the home
 * with the answer (isPrivacyAgree) and any jump a launch from outside the app brought along. The
 * home takes this page off the stack once it is up (isNeedFinishActivity).
 */
@RouterUri(path = ["/aichatxm/launch"], name = ["启动页"])
class StartActivity : AIChatXMBaseActivity<ActivityStartBinding>() {

    /**
     * Set when the home has been opened from here; the home then closes this page.
     */
    var isNeedFinishActivity = false

    override fun getPageName(): String {
        return "启动页"
    }

    override fun initContentView() {
        // The version in force decides whether consent is asked again; without an answer the last
        // known version counts.
        PrivacyConfigRequest.getPrivacyConfig(object : PrivacyConfigRequest.ConfigCallback {
            override fun onPrivacyConfig(result: PrivacyConfigResponse?) {
                if (result != null) {
                    ProtocolUtils.setPrivacyNewVersion(this@StartActivity, result.privacyVersion)
                }
                ProtocolUtils.needShowPermissionDialog = ProtocolUtils.hasNewPrivacy(this@StartActivity)
                checkProtocol()
            }
        })
    }

    /**
     * Agreeing (now or earlier) opens the full home; disagreeing opens it in basic mode, where
     * the home asks again before anything that needs consent.
     */
    private fun checkProtocol() {
        ProtocolManager.showProtocol(this, trigger, object : ProtocolManager.AIChatXMProtocolCallback() {
            override fun onDisAgree() {
                super.onDisAgree()
                openHome(false)
            }

            override fun onAgree(context: Context?, isDialogShow: Boolean) {
                super.onAgree(context, isDialogShow)
                openHome(true)
            }
        })
    }

    private fun openHome(isPrivacyAgree: Boolean) {
        val builder = RouterRequest(this, "/aichatxm/index/japan")
        builder.setMode(2)
        builder.setTransition(0, 0)
        builder.putSerializable("click_trigger_model", trigger.clone())
        builder.putBoolean(JumpHubUtils._IS_PRIVACY_AGREE, isPrivacyAgree)
        // A launch from outside the app hands its jump on to the home.
        for (key in arrayOf(JumpHubUtils._SOURCE_JUMP_URL, JumpHubUtils._SOURCE_WAY, JumpHubUtils._SOURCE)) {
            intent.getStringExtra(key)?.let { builder.putString(key, it) }
        }
        isNeedFinishActivity = true
        Router.open(builder)
    }
}
