/*
 * Renders one streamed AI text reply in a chat list. initView looks up the child views once and
 * wires the report, agree, copy and disagree buttons, and bindData redraws the bubble on every
 * bind. bindData reads the message's typeLink as a set of stage flags: "onStart" alone shows the
 * looping Lottie loader, "reply_content" shows the markdown body, "add_assistant_message" or a
 * verification id shows the footer, and "error" replaces the body with error text. The agree and
 * disagree clicks change hasZan/hasCai on the bound message in place, notify the AiTextVHListener,
 * then redraw the icons through refreshStatus.
 */
package com.calterio.aichat.xm.business.message.message

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.message.manager.listener.AiTextVHListener
import com.calterio.aichat.xm.business.message.model.message.AiTextMessage
import com.calterio.aichat.xm.business.message.model.message.HighLightConfig
import com.calterio.aichat.xm.business.message.view.markdown.MarkDownView
import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.common.base.uimodel.ChatModel
import com.calterio.aichat.xm.common.utils.MfwToastHelper
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.cell.BaseMessageVH
import com.calterio.aichat.xm.common.view.cell.LeftRightMessageVH

class AITextMessageVH :
    BaseMessageVH<AiTextMessage, LeftRightMessageVH<AiTextMessage>>() {

    private var messageTextContainer: LinearLayout? = null
    private var aiContent: MarkDownView? = null
    private var aiContentAccept: View? = null
    private var officeApproveTV: TextView? = null
    private var officeApproveIV: ImageView? = null
    private var officeApproveContainer: RelativeLayout? = null
    private var aiLoadingView: LottieAnimationView? = null
    private var funcLinear: LinearLayout? = null
    private var funcReportBtn: ImageView? = null
    private var funcAgreeBtn: ImageView? = null
    private var funcCopyBtn: ImageView? = null
    private var funcDisagreeBtn: ImageView? = null

    /** 是否收到过错误消息*/
    private var isMessageError = false
    /**
     * Latches after the first user-content examine-failure toast, so rebinding never shows that
     * toast again; nothing in this class resets it.
     */
    private var is1005ToastShow = false
    private var callback: AiTextVHListener? = null
    override fun getLayoutResId() = R.layout.im_msg_ai_layout

    override fun initView(view: View) {
        super.initView(view)
        messageTextContainer = view.findViewById(R.id.messageTextContainer)
        // The sent or received bubble is picked from isSend only at view creation; bindData does
        // not change it.
        messageTextContainer?.setBackgroundResource(
            if (isSend) R.drawable.bg_im_message_send else R.drawable.bg_im_message_receive
        )
        aiContent = view.findViewById(R.id.aiContent)
        officeApproveTV = view.findViewById(R.id.officeApproveTV)
        officeApproveIV = view.findViewById(R.id.officeApproveIV)
        funcReportBtn = view.findViewById(R.id.funcReportBtn)
        funcAgreeBtn = view.findViewById(R.id.funcAgreeBtn)
        funcLinear = view.findViewById(R.id.officeAiMessageTail)
        funcDisagreeBtn = view.findViewById(R.id.funcDisagreeBtn)
        funcCopyBtn = view.findViewById(R.id.funcCopyBtn)
        aiLoadingView = view.findViewById(R.id.aiLoadingView)
        aiContentAccept = view.findViewById(R.id.aiContentAccept)
        officeApproveContainer = view.findViewById(R.id.officeApproveContainer)
        // Stays null when the base callback is not an AiTextVHListener, which turns every
        // callback?. call below into a no-op.
        callback = mCallback as? AiTextVHListener
        funcReportBtn?.fastClick {
            // mMessage is read at click time, not captured here, so each click acts on whichever
            // message is bound at that moment.
            callback?.onReport(mMessage as AiTextMessage)
        }
        funcAgreeBtn?.fastClick {
            // Tapping agree when already agreed clears it and passes true to onZan; otherwise it
            // sets agree, clears any disagree so both are never on together, and passes false.
            val mMessage = mMessage as AiTextMessage
            if (mMessage.hasZan) {
                mMessage.hasZan = false
                callback?.onZan(mMessage, true)
            } else {
                mMessage.hasZan = true
                mMessage.hasCai = false
                callback?.onZan(mMessage, false)
            }
            refreshStatus(mMessage)
        }
        funcCopyBtn?.fastClick {
            // Copies the text that MarkDownView returns from getCopyString, or an empty string
            // when that view was not found.
            callback?.onCopy(mMessage as AiTextMessage, aiContent?.getCopyString() ?: "", "复制成功")
        }
        funcDisagreeBtn?.fastClick {
            // Mirrors the agree toggle: setting disagree clears agree, and onCai gets true only
            // when undoing.
            val mMessage = mMessage as AiTextMessage
            if (mMessage.hasCai) {
                mMessage.hasCai = false
                callback?.onCai(mMessage, true)
            } else {
                mMessage.hasCai = true
                mMessage.hasZan = false
                callback?.onCai(mMessage, false)
            }
            refreshStatus(mMessage)
        }
        aiLoadingView?.apply {
            setAnimation("ai_chat_loading.json")
        }
        // -1 makes the Lottie animation repeat indefinitely while it is visible.
        aiLoadingView?.repeatCount = -1
        aiLoadingView?.scale = 3f
    }

    /**
     * Redraws only the two icons from hasZan/hasCai; button visibility is left to
     * setAiContentAcceptInfo.
     */
    private fun refreshStatus(message: AiTextMessage) {
        funcAgreeBtn?.apply {
            if (message.hasZan) setImageResource(R.drawable.ic_chat_accept_bottom_agree_click) else setImageResource(
                R.drawable.ic_chat_accept_bottom_agree
            )
        }
        funcDisagreeBtn?.apply {
            if (message.hasCai) setImageResource(R.drawable.ic_chat_accept_bottom_disagree_click) else setImageResource(
                R.drawable.ic_chat_accept_bottom_disagree
            )
        }
    }

    /**
     * Each flag is a substring test on typeLink, so the blocks are independent, and later blocks
     * override visibility set by earlier ones. For example, "error" hides the footer and forces
     * the body visible even when "add_assistant_message" is also present. A typeLink holding only
     * "onStart" leaves the loader visible and both body and footer gone.
     */
    override fun bindData(message: AiTextMessage, configModel: IMessage?) {
        super.bindData(message, configModel)
        // When mContext is null, everything except the verification-id click and the scroll
        // callback is skipped.
        if (mContext != null) {
            // Must be set before setAiContentAcceptInfo runs below, because that method reads it
            // to hide the button row.
            isMessageError = message.typeLink.contains("error")
            if (message.typeLink.contains("onStart")) {
                if (message.typeLink.contains("reply_content") || message.typeLink.contains("error")) {
                    // 有真正内容时不在展示lottie
                    if (aiLoadingView?.visibility == View.VISIBLE) {
                        aiLoadingView?.visibility = View.GONE
                        aiLoadingView?.pauseAnimation()
                    }
                } else {
                    aiLoadingView?.visibility = View.VISIBLE
                    // Minimum width drops to 0 so the bubble can shrink to the loader; the
                    // reply_content block restores the dimension once content arrives.
                    contentView.minimumWidth = 0
                    aiLoadingView?.playAnimation()
                }
            } else {
                aiLoadingView?.visibility = View.GONE
                aiLoadingView?.pauseAnimation()
            }
            if (message.typeLink.contains("reply_content")) {
                contentView.minimumWidth =
                    contentView.resources.getDimensionPixelSize(R.dimen.common_ai_text_vh_min_width)
                aiContent?.visibility = View.VISIBLE
                // setMarkDownView ignores an empty contentString, so any earlier text stays on
                // screen.
                setMarkDownView(message.contentString)
            } else {
                aiContent?.visibility = View.GONE
            }
            if (message.typeLink.contains("add_assistant_message") || message.aiVerificationId.isNotEmpty()) {
                aiContentAccept?.visibility = View.VISIBLE
                setAiContentAcceptInfo(message)
            } else {
                aiContentAccept?.visibility = View.GONE
            }
            if (message.typeLink.contains("highlight_list")) {
                // Runs after the plain render above, so when both flags are present the
                // keyword-highlighted rendering replaces it.
                setMarkDownViewWithKeyword(message.contentString, message.highLightList)
            }
            if (message.typeLink.contains("error")) {
                aiContentAccept?.visibility = View.GONE
                aiContent?.visibility = View.VISIBLE
                // onErrorAccor fires on every bind of an error message, not just the first.
                callback?.onErrorAccor(message, message.errorCode, message.errorMSG)
                when (message.errorCode) {
                    ChatModel.ERROR_USER_CONTENT_EXAMINE_FAIL_CODE -> {
                        // Examine failures show errorMSG in grey through a font tag inside the
                        // markdown text; any other code shows errorMSG as plain markdown.
                        setMarkDownView("<font color='#AFB1BC' >${message.errorMSG}</font>")
                        if (!is1005ToastShow) {
                            is1005ToastShow = true
                            MfwToastHelper.show(message.errorMSG)
                        }
                    }
                    ChatModel.ERROR_ASSISTANT_CONTENT_EXAMINE_FAIL_CODE -> {
                        setMarkDownView("<font color='#AFB1BC' >${message.errorMSG}</font>")
                    }
                    else -> setMarkDownView(message.errorMSG)
                }
            }
        }
        // The listener is replaced on each bind. The copied id comes from the message passed to
        // this bind, while onCopy receives mMessage.
        officeApproveContainer?.fastClick {
            callback?.onCopy(mMessage as AiTextMessage, message.aiVerificationId, "校验ID复制成功")
        }
        // Compares type exactly, unlike the typeLink substring checks above.
        if ("reply_content" == message.type) {
            callback?.onNeedScroll(true, message)
        }
    }

    /**
     * INVISIBLE keeps the id row's space when no verification id exists. Each button's visibility
     * follows its can* flag, and the icons mirror hasCai/hasZan the same way refreshStatus does.
     */
    private fun setAiContentAcceptInfo(message: AiTextMessage) {
        if (message.aiVerificationId.isNotEmpty()) {
            officeApproveTV?.visibility = View.VISIBLE
            officeApproveIV?.visibility = View.VISIBLE
            officeApproveTV?.text = "官方审核 校验ID：" + message.aiVerificationId
        } else {
            officeApproveTV?.visibility = View.INVISIBLE
            officeApproveIV?.visibility = View.INVISIBLE
        }
        if (message.canCai) {
            funcDisagreeBtn?.apply {
                visibility = View.VISIBLE
                if (message.hasCai) {
                    setImageResource(R.drawable.ic_chat_accept_bottom_disagree_click)
                } else {
                    setImageResource(R.drawable.ic_chat_accept_bottom_disagree)
                }
            }
        } else {
            funcDisagreeBtn?.visibility = View.GONE
        }
        if (message.canZan) {
            funcAgreeBtn?.apply {
                visibility = View.VISIBLE
                if (message.hasZan) {
                    setImageResource(R.drawable.ic_chat_accept_bottom_agree_click)
                } else {
                    setImageResource(R.drawable.ic_chat_accept_bottom_agree)
                }
            }
        } else {
            funcAgreeBtn?.visibility = View.GONE
        }
        if (message.canReport) {
            funcReportBtn?.visibility = View.VISIBLE
        } else {
            funcReportBtn?.visibility = View.GONE
        }
        if (message.canCopy) {
            funcCopyBtn?.visibility = View.VISIBLE
        } else {
            funcCopyBtn?.visibility = View.GONE
        }
        // On error the whole button row is hidden, whatever the can* flags say.
        if (isMessageError) {
            funcLinear?.visibility = View.GONE
        } else {
            funcLinear?.visibility = View.VISIBLE
        }
    }

    /**
     * An empty string leaves the previous markdown in place rather than clearing it.
     */
    private fun setMarkDownView(msg: String) {
        if (msg.isNotEmpty()) aiContent?.setMarkDownText(msg)
    }

    private fun setMarkDownViewWithKeyword(msg: String, list: ArrayList<HighLightConfig>) {
        if (msg.isNotEmpty()) aiContent?.setMarkDownTextWithKeyword(msg, list)
    }
}
