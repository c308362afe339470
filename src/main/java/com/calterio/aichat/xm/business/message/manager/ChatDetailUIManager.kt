/*
 * Drives a chat detail list on a RefreshRecycleView: it binds each message model type to its view
 * holder and a listener, and edits the shared mMessageList while telling mAdapter which rows
 * changed. Most listener events are passed on to the host through mCallback, which must be set
 * with setCallback before events reach it. Like, dislike and report actions are handled here: a
 * vote request is sent, and a feedback dialog is built from configs fetched lazily by
 * requestFeedbackConfig and cached in likeConfig and dislikeConfig. The list only renders once
 * registerMessagesWhitChatConfig has registered every message type.
 */
package com.calterio.aichat.xm.business.message.manager

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.business.chat.view.dialog.FeedbackBottomDialog
import com.calterio.aichat.xm.business.message.manager.listener.AiCardVHListener
import com.calterio.aichat.xm.business.message.manager.listener.AiImageVHListener
import com.calterio.aichat.xm.business.message.manager.listener.AiTextVHListener
import com.calterio.aichat.xm.business.message.manager.listener.AssistantInfoVHListener
import com.calterio.aichat.xm.business.message.manager.listener.NewGuideVHListener
import com.calterio.aichat.xm.business.message.manager.listener.RecommendQuesVHListener
import com.calterio.aichat.xm.business.message.manager.listener.TextVHListener
import com.calterio.aichat.xm.business.message.message.AICardMessageVH
import com.calterio.aichat.xm.business.message.message.AIImageMessageVH
import com.calterio.aichat.xm.business.message.message.AITextMessageVH
import com.calterio.aichat.xm.business.message.message.AssistantInfoMessageVH
import com.calterio.aichat.xm.business.message.message.TextMessageVH
import com.calterio.aichat.xm.business.message.message.init.HistoryTextVH
import com.calterio.aichat.xm.business.message.message.init.NewGuideVH
import com.calterio.aichat.xm.business.message.message.init.RecommendCardsVH
import com.calterio.aichat.xm.business.message.message.init.RecommendMessageVH
import com.calterio.aichat.xm.business.message.message.link.LInkUserMsgVH
import com.calterio.aichat.xm.business.message.message.link.LinkAssistantMsgVH
import com.calterio.aichat.xm.business.message.model.message.AiCardMessage
import com.calterio.aichat.xm.business.message.model.message.AiLinkAssistantMessage
import com.calterio.aichat.xm.business.message.model.message.AiLinkUserMessage
import com.calterio.aichat.xm.business.message.model.message.AiTextMessage
import com.calterio.aichat.xm.business.message.model.message.HistoryTextMessage
import com.calterio.aichat.xm.business.message.model.message.NewGuideMessage
import com.calterio.aichat.xm.business.message.model.message.RecommendCardsMessage
import com.calterio.aichat.xm.business.message.model.message.RecommendQuesMessage
import com.calterio.aichat.xm.business.message.model.message.TextMessage
import com.calterio.aichat.xm.business.message.model.message.WelcomeMessage
import com.calterio.aichat.xm.common.base.listener.BaseVHListener
import com.calterio.aichat.xm.common.base.listener.LeftRightVHListener
import com.calterio.aichat.xm.common.base.manager.BaseListUIManager
import com.calterio.aichat.xm.common.base.manager.IBaseMessageListUIManager
import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage
import com.calterio.aichat.xm.common.constant.AIChatXMConstant
import com.calterio.aichat.xm.common.router.jump.WebJumpHelper
import com.calterio.aichat.xm.common.utils.FeedbackConfigHelper
import com.calterio.aichat.xm.common.utils.MfwToastHelper
import com.calterio.aichat.xm.common.view.ptr.ui.RefreshRecycleView
import com.calterio.aichat.xm.net.model.FeedbackAddReqModel
import com.calterio.aichat.xm.net.request.AIChatMsgVoteRequest
import com.calterio.aichat.xm.net.request.FeedbackAddRequest
import com.calterio.aichat.xm.net.request.FeedbackConfigsRequest
import com.calterio.aichat.xm.net.response.FeedbackConfig
import com.calterio.aichat.xm.net.response.FeedbackConfigsResponse
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

/**
 * 目前列表需要的消息三类  接收、发送、居中   只需要注册这三条消息就OK了
 *
 * 如果不一样，重载registerMessagesWhitChatConfig
 */
class ChatDetailUIManager(
    mRV: RefreshRecycleView,
    val isFeedbackOpen: Boolean,
) : BaseListUIManager(mRV), IConsultMessageListUIManager {


    /**
     * Cached config for the feedback dialog shown after a like. It stays null until
     * requestFeedbackConfig succeeds, and showFeedbackDialog fetches it when it is still null.
     */
    private var likeConfig: FeedbackConfig? = null
    /**
     * Cached config for the feedback dialog shown after a dislike. requestFeedbackConfig fills it
     * in the same response as likeConfig.
     */
    private var dislikeConfig: FeedbackConfig? = null
    /**
     * Host hooks that receive user actions. Every forwarding site uses a safe call, so events are
     * dropped while this is null.
     */
    var mCallback: Callback? = null

    /**
     * 是否全部处于准备消息中 （暂无欢迎语&&历史消息）
     */
    fun allPrepareMessage(): Boolean {
        // The result is true when every item is a NewGuideMessage or HistoryTextMessage. It is
        // also true for an empty list, because all() returns true when there are no items.
        return mMessageList.all { it is NewGuideMessage || it is HistoryTextMessage }
    }

    /**
     * Returns the last question and answer pair, ordered as user TextMessage then AiTextMessage.
     * For example, with 5 items, last is 4 and secondLast is 3, and a pair comes back only if item
     * 4 is AiTextMessage and item 3 is TextMessage.
     */
    fun getLastAiChat(): Pair<IMessage, IMessage>? {
        var last = mMessageList.size - 1
        var secondLast = last - 1
        // Clamping to 0 only keeps the indices valid on short lists. The size > 2 check below
        // still returns null when there are fewer than 3 items.
        if (last < 0) {
            last = 0
        }
        if (secondLast < 0) {
            secondLast = 0
        }
        return if (mMessageList.size > 2 && mMessageList[last] is AiTextMessage && mMessageList[secondLast] is TextMessage) {
            Pair(mMessageList[secondLast], mMessageList[last])
        } else {
            null
        }
    }

    /**
     * Removes the last two items, the answer and then the question before it. Nothing checks their
     * types, so callers normally confirm the pair first with getLastAiChat.
     */
    fun removeLastAiChat() {
        var last = mMessageList.size - 1
        var secondLast = last - 1
        if (last < 0) {
            last = 0
        }
        if (secondLast < 0) {
            secondLast = 0
        }
        // The higher index is removed first so that the lower index still points to the same item.
        // For example, with 4 items, index 3 is removed and then index 2.
        mMessageList.removeAt(last)
        mMessageList.removeAt(secondLast)
        // Notifications go out in the same descending order as the removals, so each position
        // matches the adapter's state at that step.
        mAdapter.notifyItemRemoved(last)
        mAdapter.notifyItemRemoved(secondLast)
    }

    /**
     * Searches backwards for the most recent TextMessage whose non-empty textId equals
     * voiceTextId, then removes only that one. A null or empty voiceTextId never matches, so
     * nothing is removed.
     */
    fun removeLastTextMessage(voiceTextId: String?) {
        var position : Int = -1
        var targetContent: TextMessage? = null
        // reversed() over withIndex keeps the original indices, so position refers to mMessageList
        // even though the search runs from the end.
        for ((index, item) in mMessageList.withIndex().reversed()) {
            if (item is TextMessage) {
                if (item.textId?.isNotEmpty() == true && item.textId == voiceTextId) {
                    targetContent = item
                    position = index
                    break
                }
            }
        }
        if(position != -1 && targetContent != null){
            mMessageList.removeAt(position)
            mAdapter.notifyItemRemoved(position)
        }
    }

    /**
     * Finds the newest TextMessage using the same textId rule as removeLastTextMessage, overwrites
     * its content and type in place, and redraws only that row. If no item matches, nothing
     * happens.
     */
    fun updateLastTextMessage(contentString: String, type: String, voiceTextId: String?) {
        var position : Int = -1
        var targetContent: TextMessage? = null
        for ((index, item) in mMessageList.withIndex().reversed()) {
            if (item is TextMessage) {
                if (item.textId?.isNotEmpty() == true && item.textId == voiceTextId) {
                    targetContent = item
                    position = index
                    break
                }
            }
        }
        if(position != -1 && targetContent != null){
            targetContent.contentString = contentString
            targetContent.textType = type
            // The same object is stored back at its own index, so the list keeps its identity and
            // size. Only notifyItemChanged triggers the rebind.
            mMessageList[position] = targetContent
            mAdapter.notifyItemChanged(position)
        }

    }

    /**
     * Removes the answer at answerPosition and the question just before it. For example,
     * answerPosition 6 removes item 6 and then item 5. Removing the higher index first keeps the
     * lower index correct.
     */
    fun removeSpecificAiChat(answerPosition: Int) {
        var answer = answerPosition
        var question = answer - 1
        if (answer < 0) {
            answer = 0
        }
        if (question < 0) {
            question = 0
        }
        mMessageList.removeAt(answer)
        mMessageList.removeAt(question)
        mAdapter.notifyItemRemoved(answer)
        mAdapter.notifyItemRemoved(question)
    }

    /**
     * Only the last item whose id equals messageId is removed. Earlier duplicates stay in the
     * list, and an empty list or no match leaves everything unchanged.
     */
    override fun removeMessageById(messageId: String) {
        if (mMessageList.size > 0) {
            val index = mMessageList.indexOfLast { it.getMsgId() == messageId }
            if (index != -1) {
                mMessageList.removeAt(index)
                mAdapter.notifyItemRemoved(index)
                // Follows the removal with a one-row range change at the same index, so the row
                // that moves into that slot is rebound.
                mAdapter.notifyItemRangeChanged(index, 1)
            }
        }
    }

     /**
      * Contract the host screen implements to receive clicks, retries, refreshes, jumps, errors
      * and recommendation exposure from the list.
      */
     interface Callback {
        fun onWelcomeCardClick(text: CharSequence?)
        fun onRecommendClick(text: CharSequence?)
        fun onWelcomeClick(text: CharSequence?)
        fun onErrorAccor(aiTextMessage: AiTextMessage?, code: Int, message: String?)
        fun onLinkAssistantClick(message: IMessage?)
        fun onLinkUserClick(message: IMessage?)
        fun onCardConfirm(message: AiCardMessage?)
        fun onNewGuideClick(message: String?, isInspirationCenter: Boolean)
        fun onImageCardClick(imageMessage: ImageMessage?, images: MutableList<ImageMessage>)
        fun onRetry(retryMessagePosition: Int)
        fun onRefresh()
        fun startJump(jumpUrl: String?)
        fun onRecommendShow(aiTextMessage: AiTextMessage?)

    }

    /**
     * Stores the host callback. Every listener reads mCallback at event time, so replacing it
     * later redirects all forwarding.
     */
    override fun setCallback(callback: Callback) {
        mCallback = callback
    }

    override fun updateFaqShowStatus() {
    }

    /**
     * Pull-to-refresh from the list is handed to the host. Without a callback it does nothing.
     */
    override fun onRefresh() {
        mCallback?.onRefresh()
    }

    private fun registerCommonMessage() {
        // The shared left/right listener applies to every sent and received row. Its retry is
        // passed to the host with the row position.
        registerCommonVHListener(object : LeftRightVHListener() {
            override fun onRetry(retryMessagePosition: Int) {
                mCallback?.onRetry(retryMessagePosition)
            }

            // The adapter item is read as an IMessage, but its value is not used, and the method
            // always returns 1.
            override fun getPreviousMessageTimeStamp(preMessagePosition: Int): Long {
                val message = mAdapter.items[preMessagePosition] as IMessage
                return 1
            }

        })
    }

    /**
     * WelcomeMessage is shown as a centered row with an empty AssistantInfoVHListener.
     */
    private fun registerAssistantInfoMessage() {
        registerCenterVH(
            WelcomeMessage::class.java,
            AssistantInfoMessageVH::class.java,
            object : AssistantInfoVHListener() {}
        )
    }

    /**
     * Plain text messages are registered for both sent and received sides.
     */
    private fun registerTextMessage() {
        registerSendAndReceiveVH(
            TextMessage::class.java,
            TextMessageVH::class.java,
            object : TextVHListener() {
                // Returning true consumes the long press after showDialogMenu is shown, so no
                // other long-click handling runs.
                override fun onLongClick(position: Int, message: IMessage): Boolean {
                    showDialogMenu(position, message)
                    return true
                }

                // Link taps inside text go to the host's startJump with the URL only. The content
                // argument is ignored.
                override fun onUrlClick(context: Context, content: String?, url: String?) {
                    mCallback?.startJump(url)
                }
            }
        )
    }

    /**
     * AI text rows are the most interactive. Votes, feedback, report, recommendation clicks, copy,
     * errors and auto-scroll are handled or forwarded here.
     */
    private fun registerAiTextMessage() {
        registerSendAndReceiveVH(
            AiTextMessage::class.java,
            AITextMessageVH::class.java,
            object : AiTextVHListener() {
                // A new like opens the like feedback dialog and sends vote status 1. Cancelling
                // sends status 0 and shows no dialog. A null message is ignored.
                override fun onZan(message: AiTextMessage?, isCancel: Boolean) {
                    message?.let {
                        // vote status: 0 cancel, 1 like, 2 dislike
                        val status = if (isCancel) {
                            0
                        } else {
                            showFeedbackDialog(true, message.aiMessageId)
                            1
                        }
                        doMsgVote(message.aiMessageId, status)

                    }

                }

                // Mirrors onZan. A new dislike opens the dislike dialog and sends status 2, and
                // cancelling sends 0.
                override fun onCai(message: AiTextMessage?, isCancel: Boolean) {
                    message?.let {
                        val status = if (isCancel) {
                            0
                        } else {
                            showFeedbackDialog(false, message.aiMessageId)
                            2
                        }
                        doMsgVote(message.aiMessageId, status)

                    }
                }

                override fun onReport(message: AiTextMessage?) {
                    // Opens the report page in a web view, appending the AI message id as a
                    // messageId parameter. An empty value is appended when the message or its id
                    // is null.
                    WebJumpHelper.openWebViewAct(
                        mRV.context,
                        AIChatXMConstant.reportUrl + "&messageId=" + (message?.aiMessageId ?: ""),
                        "举报",
                        mTrigger
                    )
                }

                override fun onRecommendClick(message: AiTextMessage?, content: String?) {
                    // The vibration runs only when the manager was built with isFeedbackOpen true.
                    // The click is forwarded either way.
                    if (isFeedbackOpen) {
                        FeedbackConfigHelper.vibrationEffectOneShot(mRV.context, 100L, 50)
                    }
                    mCallback?.onRecommendClick(content)
                }

                override fun onCopy(message: AiTextMessage, copyString: String, toastString: String) {
                    // Copies the given string and then shows the toast text that the view holder
                    // supplies.
                    copyText(copyString)
                    MfwToastHelper.show(toastString)
                }

                override fun onErrorAccor(
                    aiTextMessage: AiTextMessage?,
                    code: Int,
                    message: String?
                ) {
                    mCallback?.onErrorAccor(aiTextMessage, code, message)
                }

                override fun onNeedScroll(need: Boolean, message: AiTextMessage) {
                    // Posting defers the work until after the current layout pass, so itemCount
                    // and the scroll state reflect the rows just added.
                    mRV?.recyclerView?.post {
                        // Once a message has been marked as not auto-scrolling, every later
                        // request for it is ignored.
                        if (!message.canAutoScrollEnd) return@post
                        // Auto-scroll happens only while the list is idle. Scrolling the list to
                        // the last item while the user is dragging or flinging would fight their
                        // gesture.
                        if (mRV.recyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            mLayoutManager?.stackFromEnd = need
                            mLayoutManager?.scrollToPositionWithOffset(
                                mAdapter.itemCount - 1,
                                Int.MIN_VALUE
                            )
                        } else {
                            // 设置后用户划过此段消息，则本条消息不在自动滚动
                            message.canAutoScrollEnd = false
                        }
                    }

                }

                override fun onRecommendShow(message: AiTextMessage?) {
                    mCallback?.onRecommendShow(message)
                }

            }
        )
    }

    /**
     * Sends the vote and discards the result. On success nothing is updated, and on error only the
     * stack trace is printed. A null id is sent as an empty string.
     */
    private fun doMsgVote(messageId: String?, voteStatus: Int) {
        AIChatMsgVoteRequest(voteStatus, messageId ?: "")
            .executeRequest(object : SimpleCallBack<Any>(){
                override fun onSuccess(data: Any?) {

                }

                override fun onError(e: ApiException?) {
                    e?.printStackTrace()
                }
            })
    }

    /**
     * Chooses the like or dislike config. If it is not cached yet, the configs are fetched first
     * and the dialog opens only on success. On failure a network toast is shown.
     */
    private fun showFeedbackDialog(isFromAgree: Boolean, messageId: String?) {
        if (isFromAgree) {
            likeConfig.let {
                if (it == null) {
                    requestFeedbackConfig { isSuccess ->
                        if (isSuccess) {
                            // likeConfig is read again here instead of using it, because
                            // requestFeedbackConfig has just stored the fetched value in the
                            // field.
                            showFeedbackDialog(likeConfig, true, messageId)
                        }else {
                            MfwToastHelper.show("网络原因，请稍后再试!")
                        }

                    }
                }else {
                    showFeedbackDialog(it, true, messageId)
                }
            }
        }else {
            dislikeConfig.let {
                if (it == null) {
                    requestFeedbackConfig { isSuccess ->
                        if (isSuccess) {
                            showFeedbackDialog(dislikeConfig, false, messageId)
                        }else {
                            MfwToastHelper.show("网络原因，请稍后再试!")
                        }
                    }
                }else {
                    showFeedbackDialog(it, false, messageId)
                }
            }
        }


    }

    /**
     * Builds and shows the bottom feedback dialog from one config. When bean is null it shows the
     * network toast instead.
     */
    private fun showFeedbackDialog(bean: FeedbackConfig?, isFromAgree: Boolean, messageId: String?) {
        bean?.let {
            val dialog = FeedbackBottomDialog(mRV.context, isFromAgree).apply {
                // Each config field has a fallback: a default title, a default hint, a maximum
                // length of 200, and an empty option list when optionsList is null.
                setDialogTitle(it.title ?: "你的反馈将帮助我们进步")
                setMessageHint(it.editorTip
                    ?: "期待能有更详细的说明和建议哦~这样小蚂就能更好地理解和优化它们啦！🤗")
                setMessageMaxLength(it.editorMaxLength ?: 200)
                setFeedbackWords(it.optionsList ?: arrayListOf())
            }
            // On submit, the text and selected option ids are posted with bizId set to the message
            // id and bizType 1.
            dialog.setSubmitButton("提交"){
                dialogInterface,selectedWords,content ->
                FeedbackAddRequest(FeedbackAddReqModel().apply {
                    bizId = messageId
                    bizType = 1
                    this.content = content
                    optionIds = selectedWords
                }).executeFeedbackAdd(object : SimpleCallBack<Any>(){
                    override fun onSuccess(data: Any?) {
                        MfwToastHelper.show("谢谢你的反馈")
                        // The dialog closes only after the request succeeds. On error it stays
                        // open, so the user can submit again.
                        dialog.dismiss()
                    }

                    override fun onError(e: ApiException?) {
                        MfwToastHelper.show("网络原因，请稍后再试!")
                    }
                })
            }
            // updateWidget runs after all setters and the submit handler are applied, right before
            // show, so the dialog is drawn with the final settings.
            dialog.updateWidget()
            dialog.show()
        }
            ?: run {
                MfwToastHelper.show("网络原因，请稍后再试!")
            }
    }

    /**
     * Image rows pass the tapped image and the full image list to the host.
     */
    private fun registerAiImageMessage() {
        registerSendAndReceiveVH(
            AiImageMessage::class.java,
            AIImageMessageVH::class.java,
            object : AiImageVHListener() {
                override fun cardClick(
                    imageMessage: ImageMessage,
                    images: MutableList<ImageMessage>
                ) {
                    mCallback?.onImageCardClick(imageMessage, images)
                }

            }
        )
    }

    /**
     * A card confirmation is forwarded to the host with the card message.
     */
    private fun registerAiCardMessage() {
        registerSendAndReceiveVH(
            AiCardMessage::class.java,
            AICardMessageVH::class.java,
            object : AiCardVHListener() {
                override fun onConfirm(message: AiCardMessage?) {
                    mCallback?.onCardConfirm(message)
                }
            }
        )
    }

    private fun registerHistoryTextMessage() {
        // History text rows are centered and registered with no listener, so they have no
        // interactions.
        registerCenterVH(HistoryTextMessage::class.java, HistoryTextVH::class.java, null)
    }

    private fun registerNewGuideMessage() {
        // Guide item clicks keep the base behavior and then forward the text and the
        // inspiration-center flag to the host.
        registerCenterVH(NewGuideMessage::class.java, NewGuideVH::class.java, object : NewGuideVHListener() {
            override fun onItemClick(text: String, fromInspirationCenter: Boolean) {
                super.onItemClick(text, fromInspirationCenter)
                mCallback?.onNewGuideClick(text, fromInspirationCenter)
            }
        })
    }

    /**
     * Recommendation card clicks are forwarded to the host as onWelcomeCardClick.
     */
    private fun registerQuesCardMessage() {
        registerCenterVH(
            RecommendCardsMessage::class.java,
            RecommendCardsVH::class.java,
            object : RecommendQuesVHListener() {
                override fun onItemClick(text: CharSequence) {
                    super.onItemClick(text)
                    mCallback?.onWelcomeCardClick(text)
                }
            }
        )
    }

    /**
     * Recommended question clicks vibrate when feedback is enabled and are then forwarded as
     * onWelcomeClick.
     */
    private fun registerQuestionMessage() {
        registerCenterVH(
            RecommendQuesMessage::class.java,
            RecommendMessageVH::class.java,
            object : RecommendQuesVHListener() {
                override fun onItemClick(text: CharSequence) {
                    super.onItemClick(text)
                    if (isFeedbackOpen) {
                        FeedbackConfigHelper.vibrationEffectOneShot(mRV.context, 100L, 50)
                    }
                    mCallback?.onWelcomeClick(text)
                }
            }
        )
    }

    /**
     * Registers AiLinkAssistantMessage with LinkAssistantMsgVH, and forwards clicks through
     * onLinkAssistantClick.
     */
    private fun registerLinkUserMessage() {
        registerSendAndReceiveVH(
            AiLinkAssistantMessage::class.java,
            LinkAssistantMsgVH::class.java,
            object : BaseVHListener() {
                override fun onClick(message: IMessage) {
                    super.onClick(message)
                    mCallback?.onLinkAssistantClick(message)
                }

            }

        )
    }

    /**
     * Registers AiLinkUserMessage with LInkUserMsgVH, and forwards clicks through onLinkUserClick.
     */
    private fun registerLinkAssistantMessage() {
        registerSendAndReceiveVH(
            AiLinkUserMessage::class.java,
            LInkUserMsgVH::class.java,
            object : BaseVHListener() {
                override fun onClick(message: IMessage) {
                    super.onClick(message)
                    mCallback?.onLinkUserClick(message)
                }
            }
        )
    }

    /**
     * The base registration runs first, then the common listener and every message type. A type
     * left out here has no view holder in the list.
     */
    override fun registerMessagesWhitChatConfig(chatConfig: IMessage?) {
        super.registerMessagesWhitChatConfig(chatConfig)
        registerCommonMessage()
        registerTextMessage()
        registerAssistantInfoMessage()
        registerAiTextMessage()
        registerAiCardMessage()
        registerQuestionMessage()
        registerQuesCardMessage()
        registerAiImageMessage()
        registerNewGuideMessage()
        registerHistoryTextMessage()
        registerLinkUserMessage()
        registerLinkAssistantMessage()
    }

    /**
     * Keeps the shared listener in mCommonVHListener and returns this, so the call can be chained.
     */
    override fun registerCommonVHListener(commonVHListener: LeftRightVHListener): IBaseMessageListUIManager {
        mCommonVHListener = commonVHListener
        return this
    }

    override fun rollback(message: IMessage, isSave: Boolean) {

    }


    /**
     * Fetches both feedback configs in one request and caches them in the fields. It reports true
     * on success and false on ApiException. The request object is returned to the caller.
     */
    fun requestFeedbackConfig(callback: ((Boolean) -> Unit)?): FeedbackConfigsRequest {
        val request = FeedbackConfigsRequest()
        request.executeRequest(object : SimpleCallBack<FeedbackConfigsResponse>() {
            override fun onSuccess(response: FeedbackConfigsResponse?) {
                // If the response body is null, neither field is set and the callback is not
                // invoked.
                response?.apply {
                    this@ChatDetailUIManager.likeConfig = response.likeConfig
                    this@ChatDetailUIManager.dislikeConfig = response.dislikeConfig
                    callback?.invoke(true)
                }
            }

            override fun onError(e: ApiException) {
                callback?.invoke(false)
            }
        })
        return request
    }
}
