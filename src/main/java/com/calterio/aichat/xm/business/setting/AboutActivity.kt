/*
 * Shows the app's About page with its icon, a fixed display name and a version line built from the
 * installed package's metadata. `initContentView` fills these views first and then calls
 * `setListener`, which wires each row to one action: closing the page, dialling a support number,
 * copying a report email address to the clipboard, or opening the ICP filing site in a web view.
 */
package com.calterio.aichat.xm.business.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import app.util.DialUtils
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.router.jump.WebJumpHelper
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ActivityAichatAboutBinding
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal
import com.calterio.router.interfaces.annotation.RouterUri

@RouterUri(path = ["/aichatxm/settings/about"], name = ["AITA关于我们"])
class AboutActivity : AIChatXMBaseActivity<ActivityAichatAboutBinding>() {

    companion object {
        /**
         * The trigger travels in the intent extras under the key "click_trigger_model", so the
         * started page receives the caller's click context.
         */
        fun open(context: Context, trigger: ClickTriggerModel) {
            val intent = Intent(context, AboutActivity::class.java)
            intent.putExtra("click_trigger_model", trigger)
            context.startActivity(intent)
        }
    }

    override fun getPageName(): String {
        return "AITA关于我们"
    }

    override fun initContentView() {
        val pm = applicationContext.packageManager
        val packageName = applicationContext.packageName
        val packageInfo = pm.getPackageInfo(packageName, 0)
        val appIcon = pm.getApplicationIcon(packageName)
        val appName =
            pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0 ))
        // `longVersionCode` needs API 28 or newer and joins the major version code with the plain
        // version code into one long value.
        val verCode = packageInfo.longVersionCode
        val verName = packageInfo.versionName
        aiChatXMBinding.appIconIV.disableImageLoad()
        aiChatXMBinding.appIconIV.setImageDrawable(appIcon)
        aiChatXMBinding.appNameTv.text = "AI旅行助手"
        // With versionName "2.3.0" and verCode 230, the text reads "版本V2.3.0 (<devVersion>-230)".
        aiChatXMBinding.appInfoTv.text =
            "版本V$verName (${CommonParamsGlobal.devVersion}-${verCode})"

        setListener()
    }

    private fun setListener() {
        aiChatXMBinding.backBtn.fastClick { finish() }
        aiChatXMBinding.domesticCustomerServiceLayout.fastClick {
            DialUtils.dialPhone(
                this,
                "400-0000-000"
            )
        }
        aiChatXMBinding.overseasCustomerServiceLayout.fastClick {
            DialUtils.dialPhone(
                this,
                "+86-10-0000-0001"
            )
        }
        aiChatXMBinding.reportPhoneLayout.fastClick {
            DialUtils.dialPhone(
                this,
                "010-00000002"
            )
        }

        aiChatXMBinding.reportMinorsLayout.fastClick {
            copyText("minors.report@mail.example")
            MfwToast.showMessage("邮箱复制成功")
        }
        aiChatXMBinding.reportAlgorithmicLayout.fastClick {
            copyText("algorithm.report@mail.example")
            MfwToast.showMessage("邮箱复制成功")
        }
        aiChatXMBinding.icpLayout.fastClick {
            val url = "https://beian.miit.gov.cn/#/home"
            val title = resources.getString(R.string.app_setting_icp_tip)
            // `trigger` is the base activity's click context, handed on to the web page it opens.
            WebJumpHelper.openWebViewAct(this, url, title, trigger)
        }
    }

    /**
     * `content` may be null, and the clip is created with a null label, so only the text is put on
     * the clipboard.
     */
    fun copyText(content: String?) {
        //获取剪贴板管理器：
        val manage =
            this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText(null, content);
        // 将ClipData内容放到系统剪贴板里。
        manage.setPrimaryClip(mClipData)
    }
}
