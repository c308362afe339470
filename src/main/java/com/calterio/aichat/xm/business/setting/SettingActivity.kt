/*
 * Builds a settings screen in which initContentView wires each row of the bound layout to a click
 * handler that opens a web page or route, toggles vibration feedback, logs out, or asks to confirm
 * account closure. The points score and point links come from the user-info LiveData of
 * ChatHelperListViewModel, and an observer copies the score into the text view. onResume asks both
 * UserInfoRefreshHelper and the view model to fetch user info each time the screen comes back. The
 * invite row calls a network request whose callback copies the returned link to the clipboard and
 * shows a toast. The view model has to be created first, because the later handlers and the
 * observer read it.
 */
package com.calterio.aichat.xm.business.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.chat.viewmodel.ChatHelperListViewModel
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.constant.AIChatXMConstant
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.router.jump.WebJumpHelper
import com.calterio.aichat.xm.common.utils.FeedbackConfigHelper
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.dialog.CustomDialog
import com.calterio.aichat.xm.databinding.ActivityAichatSettingBinding
import com.calterio.aichat.xm.helper.UserInfoRefreshHelper
import com.calterio.aichat.xm.net.request.InvitationLinkRequest
import com.calterio.aichat.xm.net.response.InvitationLinkResponse
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.login.UniLogin
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException
import com.calterio.router.interfaces.annotation.RouterUri

@RouterUri(path = ["/aichatxm/settings"], name = ["AITA我的"])
class SettingActivity : AIChatXMBaseActivity<ActivityAichatSettingBinding>() {
    /**
     * Null until initContentView assigns it. Every read uses ?., so a handler that runs while it
     * is still null does nothing.
     */
    private var listViewModel: ChatHelperListViewModel? = null
    override fun getPageName() = "AITA我的"
    override fun initContentView() {
        listViewModel = ViewModelProvider(this).get(ChatHelperListViewModel::class.java)
        aiChatXMBinding.vibrationToggle.initToggleState(FeedbackConfigHelper.isVibrateStatus(this, true))
        aiChatXMBinding.vibrationToggle.setOnSwitchStateChangeListener { _, isChecked ->
            FeedbackConfigHelper.vibrateSwitch(this, isChecked) // 保存状态
            if (isChecked) {
                // 开关开启时，立即发送一次震动预览
                FeedbackConfigHelper.vibrationEffectOneShot(this, 100, 50)
            }
        }
        aiChatXMBinding.backBtn.fastClick {
            finish()
        }
        aiChatXMBinding.closeAccountLayout.fastClick {
            // Confirming does not close the account here; it only opens the closure web page. The
            // dialog is not cancelable, so the user must press one of the two buttons.
            CustomDialog.Builder(this@SettingActivity)
                .setTitle("是否确认注销", 15)
                .setCancelable(false)
                .setPositiveButton("确认", { dialog: DialogInterface, which: Int ->
                    WebJumpHelper.openWebViewAct(
                        this@SettingActivity,
                        AIChatXMConstant.closeAccountUrl,
                        resources.getString(R.string.app_setting_account_close),
                        trigger
                    )
                    dialog.dismiss()
                })
                .setNegativeButton("取消", { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                })
                .create().show()
        }
        aiChatXMBinding.logoutBtn.fastClick {
            // Logout runs immediately with no confirmation, and the screen then closes itself.
            UniLogin.logout()
            finish()
        }
        aiChatXMBinding.feedbackLayout.fastClick {
            WebJumpHelper.openWebViewAct(
                this,
                AIChatXMConstant.feedbackUrl,
                resources.getString(R.string.app_setting_feedback),
                trigger
            )
        }
        aiChatXMBinding.serviceAgreementLayout.fastClick {
            RouterAction.startShareJump(
                this,
                "https://agreements.example/pages/userAgreement",
                trigger
            )
        }
        aiChatXMBinding.privacyAgreementLayout.fastClick {
            RouterAction.startShareJump(
                this,
                "https://agreements.example/pages/privacyAgreement",
                trigger
            )
        }
        aiChatXMBinding.icpText.fastClick {
            WebJumpHelper.openWebViewAct(
                this,
                "https://beian.miit.gov.cn/#/home",
                resources.getString(R.string.app_setting_icp_tip),
                trigger
            )
        }

        // TextUtils.isEmpty treats null and "" alike, so either value hides the whole more
        // section, invite row included.
        if (TextUtils.isEmpty(AIChatXMConstant.inviteMenuName)) {
            aiChatXMBinding.moreLayout.visibility = View.GONE
        } else {
            aiChatXMBinding.inviteMenuTv.text = AIChatXMConstant.inviteMenuName
            aiChatXMBinding.moreLayout.visibility = View.VISIBLE
        }

        aiChatXMBinding.inviteLinkLayout.fastClick {
            requestLinkUrl()
        }
        aiChatXMBinding.documentHolderLayout.fastClick {
            RouterAction.startShareJump(this, AIChatXMConstant.idCardHolderUrl, trigger)
        }
        aiChatXMBinding.myPointDetailLayout.fastClick {
            // The URL is read from the current LiveData value at click time. If user info has not
            // loaded yet or has no points, url is null and the click is ignored.
            val url = listViewModel?.getUserInfo()?.value?.points?.detailUrl
            if (!url.isNullOrEmpty()) {
                RouterAction.startShareJump(this, url, trigger)
            }
        }
        aiChatXMBinding.myPointsGoTv.fastClick {
            val url = listViewModel?.getUserInfo()?.value?.points?.buyUrl
            if (!url.isNullOrEmpty()) {
                RouterAction.startShareJump(this, url, trigger)
            }
        }
        aiChatXMBinding.aboutMeLayout.fastClick {
            AboutActivity.open(this,trigger)
        }
        aiChatXMBinding.myOrderLayout.fastClick {
            RouterAction.startShareJump(this, AIChatXMConstant.MY_ORDER_URL, trigger)
        }
        listViewModel?.getUserInfo()?.observe(this) {
            // Falls back to "0" when either the user info or its points object is null.
            aiChatXMBinding.myPointNumTV.text = (it?.points?.score ?: "0")
        }
    }

    private fun checkUserInfo() {
        // Passes a null callback, so this screen does not handle the refresh result directly.
        UserInfoRefreshHelper.getInstance().refreshUserInfo(null)
    }

    // 获取邀请链接
    private fun requestLinkUrl() {
        InvitationLinkRequest().getInvitationLinkUrl(object :
            SimpleCallBack<InvitationLinkResponse>() {
            override fun onSuccess(inviteLinkResponse: InvitationLinkResponse?) {
                // A null response and an empty linkUrl both fail this check, so they show the same
                // error toast as onError.
                if (!TextUtils.isEmpty(inviteLinkResponse?.linkUrl)) {
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("LinkUrl", inviteLinkResponse?.linkUrl)
                    clipboard.setPrimaryClip(clip)
                    // The server's clickTip replaces the default message. Only a null tip falls
                    // back; an empty tip is passed to the toast as it is.
                    val clickTip = inviteLinkResponse?.clickTip ?: "邀请链接已复制，快分享给你的好友吧"
                    MfwToast.showMessage(clickTip)
                } else {
                    MfwToast.showMessage("哎呀，链接出了小问题，请尝试重新复制邀请链接吧")
                }
            }

            override fun onError(e: ApiException?) {
                MfwToast.showMessage("哎呀，链接出了小问题，请尝试重新复制邀请链接吧")
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume and not only at creation, returning from a points,
        // order or web page fetches user info again, and the observer then updates the score.
        checkUserInfo()
        listViewModel?.getAiHelperUserInfo()
    }
}
