package com.calterio.aichat.xm

import android.animation.ValueAnimator
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.business.chat.view.ChatAiStatusView
import com.calterio.aichat.xm.business.chat.view.ChatViewCallback
import com.calterio.aichat.xm.business.chat.view.input.ChatInputView
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.itinerary.ItineraryDetailActivity
import com.calterio.aichat.xm.business.message.manager.ChatDetailUIManager
import com.calterio.aichat.xm.business.message.model.message.AiCardMessage
import com.calterio.aichat.xm.business.message.model.message.AiLinkAssistantMessage
import com.calterio.aichat.xm.business.message.model.message.AiLinkUserMessage
import com.calterio.aichat.xm.business.message.model.message.AiTextMessage
import com.calterio.aichat.xm.business.message.model.message.TextMessage
import com.calterio.aichat.xm.business.message.model.messagebuilder.MessageBuilder
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.login.LoginInterceptor
import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage
import com.calterio.aichat.xm.common.base.uimodel.ChatModel
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage
import com.calterio.aichat.xm.common.constant.AIChatXMConstant
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.router.jump.WebJumpHelper
import com.calterio.aichat.xm.common.utils.FeedbackConfigHelper
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.WaterBackgroundDrawable
import com.calterio.aichat.xm.common.view.ptr.ui.RefreshRecycleView
import com.calterio.aichat.xm.databinding.ActivityAichatRoomBinding
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.net.model.ChatDetailModel
import com.calterio.aichat.xm.net.request.LinkRecognitionResult
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.aichat.xm.route.tripDialog.TripSettingDialogFragment
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal
import com.calterio.router.interfaces.annotation.RouterUri

import log.Logger
import java.util.ArrayList

/**
 * The route runs through LoginInterceptor first. "data" and "isNeed" are optional route
 * parameters.
 */
@RouterUri(
    interceptors = [LoginInterceptor::class],
    path = ["/aichatxm/chat/index"],
    name = "AI小蚂首页",
    type = [100],
    optional = ["data", "isNeed"]
)
class AiChatRoomActivity : AIChatXMBaseActivity<ActivityAichatRoomBinding>(), ChatViewCallback {

    /**
     * Empty until set. It is sent as assistantId with every chat request.
     */
    private var mAssistantId: String = ""
    var mConversationId: String = ""

    lateinit var mainViewModel: ChatDetailViewModel

    @PageParams("data")
    private lateinit var inquiryData: AiTravelInquiryData

    private var isDrawerLayoutOpen = false
    private var isHapticFeedbackOpen = false

    private var recyclerViewHeight = 0
    private var scrolledDistance = 0

    private var endAlpha = 0f
    private val startAlpha = 0f

    private val inspirationRequestNum = 0

    private var tripSettingDialog: TripSettingDialogFragment? = null

    private fun initView() {

        aiChatXMBinding.topClose.fastClick {
            finish()
        }

        aiChatXMBinding.clearContext.fastClick {

            // The running reply is stopped first, so no streamed content lands in the list after
            // it is cleared.
            aiChatXMBinding.aiStatusLayout.mCallback?.onStopAi(aiChatXMBinding.aiStatusLayout.isChatReplayContent)
            mMessageListManager.resetLayoutFrom()

            aiChatXMBinding.topRightPopupView.visibility = View.GONE
            showLoadingAnimation()
            mMessageListManager.clearMessages()
            aiChatXMBinding.mainRecommend.visibility = View.GONE

            // After the local clear, the server is told about the clear and inspirations are
            // fetched again. History paging is then re-enabled, since the emptied list may load
            // older messages again.
            mainViewModel.tagClearMessage(mAssistantId, mConversationId)
            mainViewModel.getInspirationData(this@AiChatRoomActivity, mConversationId)
            mainViewModel.setHasMoreHist(true)
            mMessageListManager.setRefreshEnable(true)
            aiChatXMBinding.aiStatusLayout.setStatusDefault()
            dismissLoadingAnimation()
        }

        aiChatXMBinding.newConversation.fastClick {

            aiChatXMBinding.topRightPopupView.visibility = View.GONE

            // The first-visit flag on inquiryData is cleared before it is passed to the inquiry
            // screen. inquiryData is lateinit, so reading it before it is set throws.
            inquiryData?.isFirstVisitAPP = false
            JumpHelper.openInquiryInit(this@AiChatRoomActivity, inquiryData, trigger)
        }


        aiChatXMBinding.mddTextScrollview.setOnScrollChangeListener { _, _, _, _, _ -> }

        aiChatXMBinding.aiChatHelper.attachActivity(this@AiChatRoomActivity)

        val chatRecyclerView = aiChatXMBinding.chatRecyclerView
        chatRecyclerView.addItemDecoration(itemDecoration)

        // The watermark text starts with the current uid.
        aiChatXMBinding.waterMark.background = WaterBackgroundDrawable(CommonParamsGlobal.getUid() + "AI生成内容仅供参考")
        chatRecyclerView.itemAnimator = null // 禁用默认动画
        mMessageListManager.setChatInfo(trigger)
        mMessageListManager.registerMessagesWhitChatConfig(mIntentConfig)
        mMessageListManager.requestFeedbackConfig(null)
        mMessageListManager.setCallback(object : ChatDetailUIManager.Callback {
            override fun onWelcomeClick(text: CharSequence?) {
                // A null text sends nothing. Otherwise the text is shown as the user's message and
                // then requested.
                text?.apply {
                    ChatDetailModel().also {
                        it.assistantId = mAssistantId
                        it.conversationId = mConversationId
                        it.input = text.toString()
                        mainAddMessage(text.toString())
                        mainViewModel.startChatRequest(
                            this@AiChatRoomActivity, it, isHapticFeedbackOpen
                        )
                    }
                }
            }

            override fun onWelcomeCardClick(text: CharSequence?) {
                text?.apply {
                    ChatDetailModel().also {
                        it.assistantId = mAssistantId
                        it.conversationId = mConversationId
                        it.input = text.toString()
                        mainAddMessage(text.toString())
                        mainViewModel.startChatRequest(
                            this@AiChatRoomActivity, it, isHapticFeedbackOpen
                        )
                    }
                }
            }

            override fun onCardConfirm(message: AiCardMessage?) {
                ChatDetailModel().also {
                    it.assistantId = mAssistantId
                    it.conversationId = mConversationId
                    // A null message still sends the request with isUseFormContent set, but with
                    // no invokeForm or feedback message.
                    it.isUseFormContent = true
                    message?.apply {
                        it.invokeForm = this.toJsonObject()
                        it.feedBackMessageToInvoke = this
                    }
                    mainViewModel.startChatRequest(
                        this@AiChatRoomActivity, it, isHapticFeedbackOpen
                    )
                }
            }

            override fun onRetry(position: Int) {
            }


            override fun onRefresh() {
                onRefreshCall()
            }

            override fun onRecommendClick(text: CharSequence?) {
                // Fills the input without sending, so the user can edit it first.
                text?.apply {
                    mMessageListManager.scrollSmoothToBottom(
                        2
                    )
                    val inputLayout = aiChatXMBinding.inputLayout
                    inputLayout.setInputText(text.toString())
                }
            }

            override fun onNewGuideClick(message: String?, inspirationCenter: Boolean) {
                // The inspiration centre fetches inspirations. Any other guide only fills the
                // input box.
                if (inspirationCenter) {
                    mainViewModel.getInspirationData(
                        this@AiChatRoomActivity,
                        mConversationId,
                        inspirationRequestNum, true
                    ) {
                    }
                } else {
                    aiChatXMBinding.inputLayout.setInputText(message, true, true)
                }
            }


            override fun onImageCardChangeTrip(message: ImageMessage?) {
                message?.apply {

                    val type = this.subjectType

                    when (type) {
                        AiImageMessage.ImageType.DynamicProgramRoute, AiImageMessage.ImageType.Route -> {
                            mainViewModel.getItineraryBriefInfo(
                                mConversationId
                            ) {
                            }
                        }

                        AiImageMessage.ImageType.Poi, AiImageMessage.ImageType.Location -> {

                            // Cards already in the itinerary look up days by the point. Other
                            // cards look up days for the whole conversation.
                            if (this.isInItinerary) {


                                // Poi queries as "poi" and Location as "mdd". The else never runs
                                // here, because the outer branch only admits Poi and Location.
                                var queryType = ""

                                when (type) {
                                    AiImageMessage.ImageType.Poi -> {
                                        queryType = "poi"
                                    }

                                    AiImageMessage.ImageType.Location -> {
                                        queryType = "mdd"
                                    }

                                    else -> {
                                    }
                                }

                                mainViewModel.getDaysByPoints(
                                    mConversationId,
                                    this.subjectId,
                                    queryType
                                ) {
                                }

                            } else {

                                mainViewModel.getItineraryDaysByConversation(
                                    mConversationId
                                ) {
                                }

                            }
                        }

                        else -> {
                            Logger.e("xiao ma ai", "onImageCardChangeTrip subjectType::" + subjectType)
                        }
                    }
                }
            }

            override fun onImageCardClick(
                message: ImageMessage?, imageList: MutableList<ImageMessage>
            ) {

                Logger.debug("onImageCardClick", "message")


                when (message?.subjectType) {
                    AiImageMessage.ImageType.Knowledge -> {
                        // For example, subjectId 5 yields dialogUrl + "?id=5&assistantId=" +
                        // mAssistantId.
                        val url =
                            AIChatXMConstant.dialogUrl + "?id=" + message.subjectId + "&assistantId=" + mAssistantId
                        showLoadingAnimation()
                        WebJumpHelper.openTransparentWebViewAct(
                            this@AiChatRoomActivity, url, trigger
                        )
                    }

                    AiImageMessage.ImageType.Poi, AiImageMessage.ImageType.Location -> {
                        WebJumpHelper.openWebViewAct(
                            this@AiChatRoomActivity, message.linkUrl, "", trigger
                        )
                    }

                    AiImageMessage.ImageType.DynamicProgramRoute, AiImageMessage.ImageType.Route -> {
                        RouterAction.startShareJump(
                            this@AiChatRoomActivity, message.linkUrl, trigger
                        )
                    }

                    AiImageMessage.ImageType.Experience -> {
                        // Collects the ids of every Experience card in imageList, joined with a
                        // trailing comma, e.g. ids 12 and 34 give "12,34,". The tapped card's id
                        // is passed separately.
                        val builder = StringBuilder()
                        imageList.forEach {
                            if (it.subjectType == AiImageMessage.ImageType.Experience) {
                                builder.append(it.subjectId)
                                builder.append(",")
                            }
                        }
                        JumpHelper.openExperienceInfo(
                            this@AiChatRoomActivity,
                            mAssistantId,
                            builder.toString(),
                            message.subjectId,
                            trigger
                        )
                    }

                    else -> {
                    }
                }
            }

            override fun onRecommendShow(message: AiTextMessage?) {
                aiChatXMBinding.chatRecyclerView.checkBottomReached {
                    mMessageListManager.scrollSmoothToBottom(1)
                }
            }

            override fun onLinkAssistantClick(message: IMessage?) {
                (message as? AiLinkAssistantMessage)?.locationData?.linkUrl?.let {
                    RouterAction.startShareJump(
                        this@AiChatRoomActivity, it, trigger
                    )
                }
            }

            override fun onLinkUserClick(message: IMessage?) {
            }

            override fun startJump(url: String?) {
            }

            override fun onErrorAccor(
                message: AiTextMessage?,
                errorCode: Int,
                errorMessage: String?,
            ) {
            }
        })
        mMessageListManager.manage()

        chatRecyclerView.post {
        }

        val valueAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha)
        valueAnimator.setDuration(250)

        valueAnimator.addUpdateListener { animation ->
        }

        chatRecyclerView.addOnScrollListener(object : RefreshRecycleView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Each state change cancels the running fade before reversing it, so two
                        // animations never run on the shared animator. Idle fades endAlpha to
                        // startAlpha, and dragging or settling fades the other way, each over 250
                        // ms.
                        valueAnimator.cancel()
                        valueAnimator.setFloatValues(endAlpha, startAlpha)
                        valueAnimator.start()
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        valueAnimator.cancel()
                        valueAnimator.setFloatValues(startAlpha, endAlpha)
                        valueAnimator.start()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 滚动距离累加
                scrolledDistance += dy
                // 检查是否滑到底部
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val totalItemCount = layoutManager.itemCount
                    var lastVisibleItemPosition =
                        layoutManager.findLastCompletelyVisibleItemPosition()
                    // 如果完全可见的项数为-1，则尝试获取最后一个可见项的位置
                    if (lastVisibleItemPosition == RecyclerView.NO_POSITION) {
                        lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    }
                    // 判断是否滑到底部
                    if (lastVisibleItemPosition == totalItemCount - 1) {
                        // 如果滑到底部，重置滚动距离
                        scrolledDistance = 0
                    }
                }

                // 检查滚动距离是否足够触发显示向下箭头
                if (scrolledDistance + recyclerViewHeight * 2 < 0) {
                    aiChatXMBinding.aiDownBut.visibility = View.VISIBLE
                } else {
                    aiChatXMBinding.aiDownBut.visibility = View.GONE
                }


            }
        })
        // Reset and hide at once rather than waiting for the next onScrolled.
        aiChatXMBinding.aiDownBut.fastClick {
            mMessageListManager.scrollSmoothToBottom(1, true)
            scrolledDistance = 0
            aiChatXMBinding.aiDownBut.visibility = View.GONE
        }

        aiChatXMBinding.topLeftBt.fastClick {
            drawerLayoutOpen()
        }


        aiChatXMBinding.TopRight2Bt.fastClick {
            aiChatXMBinding.topRightPopupView.visibility = View.VISIBLE
        }

        aiChatXMBinding.drawerRootLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) { // 抽屉滑动过程中执行的方法
            }

            override fun onDrawerOpened(view: View) { // 抽屉被完全打开时回调
                // 左侧抽屉完全打开
                isDrawerLayoutOpen = true
                // 左侧抽屉拉开，打开的时候 让顶部背景色变为透明
                StatusBarUtil.setLightStatusBar(this@AiChatRoomActivity, false)
                // The keyboard is hidden so it does not stay over the open drawer.
                if (aiChatXMBinding.inputLayout.isSoftInputShown()) {
                    aiChatXMBinding.inputLayout.hideSoftInput()
                }
                // The listener fires for any drawer, so data is refreshed only when the left
                // drawer opens.
                if (view.id == aiChatXMBinding.drawerLeftLayout.id) {
                    aiChatXMBinding.aiChatHelper.refreshData(mAssistantId, true)
                }
            }

            override fun onDrawerClosed(view: View) { // 抽屉完全关闭时被调用
                isDrawerLayoutOpen = false
                StatusBarUtil.setLightStatusBar(this@AiChatRoomActivity, true)
            }

            override fun onDrawerStateChanged(newState: Int) { // 抽屉状态变化时被调用
                // Vibrates only when a drag starts while the drawer is closed and haptic feedback
                // is on.
                if (newState == DrawerLayout.STATE_DRAGGING && !isDrawerLayoutOpen && isHapticFeedbackOpen) {
                    // 振动，表示抽屉打开
                    FeedbackConfigHelper.vibrationEffectOneShot(
                        this@AiChatRoomActivity, 100L, 50
                    )
                }
            }
        })

        aiChatXMBinding.inputLayout.setViewListener(object : ChatInputView.OnInputViewListener {

            override fun getAssistantId(): String {
                return mAssistantId
            }

            override fun getConversationId(): String {
                return mConversationId
            }

            override fun showInspirationDialog() {
                mainViewModel.getInspirationData(
                    this@AiChatRoomActivity,
                    mConversationId,
                    inspirationRequestNum, true
                ) {
                }
            }

            // Any fling is stopped first so it cannot override the scroll to the newest message.
            override fun onSoftShow() {
                mMessageListManager.stopScroll()
                mMessageListManager.scrollSmoothToBottom(
                    1, true
                )
            }

            override fun onVoiceInputStatusChange(
                status: ChatInputView.VoiceInputStatus,
                touchInView: Boolean,
                time: Int,
                voiceChatId: String?,
                cancel: Boolean,
            ) {
                when (status) {
                    ChatInputView.VoiceInputStatus.START -> {
                        startInputVoice(touchInView)
                    }

                    ChatInputView.VoiceInputStatus.END -> {
                        endInputVoice(touchInView)
                        if (!cancel) {
                            // Voice end passes empty content. The "add" branch still inserts the
                            // voice message, but the youAreSaying check below sends no request for
                            // it.
                            onSendClick("", "add", voiceChatId)
                        }
                    }

                    ChatInputView.VoiceInputStatus.COUNTDOWN -> {
                        onInputVoiceCountdown(touchInView, time)
                    }

                    else -> {
                    }
                }
            }

            override fun onLinkCrawl(res: LinkRecognitionResult?) {
                val model = MessageBuilder().buildLinkUserMessage(res)
                mMessageListManager.addMessage(model)
                // The user's link message is added before the extract request. A null res still
                // sends, with a null conversationId and crawlId.
                mainViewModel.startLinkExtractRequest(
                    this@AiChatRoomActivity,
                    res?.conversationId,
                    res?.crawlId,
                    isHapticFeedbackOpen
                )
            }

            override fun onSendClick(content: String) {
                // Vibrates before sending when haptic feedback is on.
                if (isHapticFeedbackOpen) {
                    FeedbackConfigHelper.vibrationEffectOneShot(
                        this@AiChatRoomActivity, 100L, 50
                    )
                }
                val lastMessage = mMessageListManager.getLastMessage()
                if (lastMessage is AiTextMessage) {
                    if (!lastMessage.recommendQueClicked) {
                        lastMessage.recommendQueClicked = true
                        mMessageListManager.notifyLastItemChanged()
                    }
                    lastMessage.recommendQue = ArrayList()
                }
                val model = ChatDetailModel().also {
                    it.assistantId = mAssistantId
                    it.conversationId = mConversationId
                    it.input = content
                }
                mainAddMessage(content)
                mainViewModel.startChatRequest(
                    this@AiChatRoomActivity, model, isHapticFeedbackOpen
                )
            }

            override fun onSendClick(content: String, type: String, voiceChatId: String?) {
                // Any pending recommended questions on the last AI reply are dropped once the user
                // sends. The row is redrawn only the first time recommendQueClicked flips.
                val lastMessage = mMessageListManager.getLastMessage()
                if (lastMessage is AiTextMessage) {
                    if (!lastMessage.recommendQueClicked) {
                        lastMessage.recommendQueClicked = true
                        mMessageListManager.notifyLastItemChanged()
                    }
                    lastMessage.recommendQue = ArrayList()
                }
                when (type) {
                    "add" -> {
                        mainAddMessage(content, type, voiceChatId)
                    }

                    "remove" -> {
                        mMessageListManager.removeLastTextMessage(voiceChatId)
                    }

                    "update" -> {
                        mMessageListManager.updateLastTextMessage(content, type, voiceChatId)
                    }
                }
                // A request goes out only for non-empty "add" or "update" content. "remove" and
                // empty content only change the list.
                val youAreSaying = content.length > 0
                // 只有对话内容才发送请求
                if (youAreSaying && (type == "add" || type == "update")) {
                    val model = ChatDetailModel().also {
                        it.assistantId = mAssistantId
                        it.conversationId = mConversationId
                        it.input = content
                    }
                    mainViewModel.startChatRequest(
                        this@AiChatRoomActivity, model, isHapticFeedbackOpen
                    )
                } else {
                    val model = ChatModel().also {
                        it.setType("start")
                        it.typeLink.add("start")
                    }
                }
            }
        })

        aiChatXMBinding.aiStatusLayout.mCallback = object : ChatAiStatusView.AiStatusViewClickCallBack {
            override fun onRetryAi(msg: String?) {
                if (mMessageListManager.getLastMessage() is TextMessage) {
                    val detailModel = ChatDetailModel()
                    val lastMessage =
                        mMessageListManager.getLastMessage() as? TextMessage
                    detailModel.assistantId = mAssistantId
                    detailModel.conversationId = mConversationId
                    // Safe to unwrap because of the is TextMessage check just above. The user's
                    // own text is sent again.
                    detailModel.input = lastMessage!!.contentString
                    mainViewModel.startChatRequest(
                        this@AiChatRoomActivity,
                        detailModel,
                        isHapticFeedbackOpen
                    )
                } else if (mMessageListManager.getLastMessage() is AiTextMessage) {
                    // A stored userMessageId is preferred over resending the text. When it is null
                    // or empty, the reply's contentString is sent as input instead.
                    val lastMessageList = mMessageListManager.getLastAiChat()
                    if (lastMessageList != null && lastMessageList.second is AiTextMessage) {
                        val detailModel = ChatDetailModel()
                        detailModel.assistantId = mAssistantId
                        detailModel.conversationId = mConversationId
                        val aiTextMessage = lastMessageList.second as? AiTextMessage
                        val messageId = aiTextMessage?.userMessageId
                        if (messageId.isNullOrEmpty()) {
                            detailModel.input = aiTextMessage?.contentString
                        } else {
                            detailModel.messageId = messageId
                        }
                        // The failed AI reply is removed before the new request, so the retried
                        // answer takes its place instead of stacking under it.
                        mMessageListManager.removeLastMessage()
                        mainViewModel.startChatRequest(
                            this@AiChatRoomActivity,
                            detailModel,
                            isHapticFeedbackOpen
                        )
                    }

                } else if (mMessageListManager.getLastMessage() is AiLinkUserMessage) {
                    // A pending link message retries the extract with the same conversationId and
                    // crawlId.
                    val lastMessage =
                        mMessageListManager.getLastMessage() as? AiLinkUserMessage
                    mainViewModel.startLinkExtractRequest(
                        this@AiChatRoomActivity,
                        lastMessage?.linkRes?.conversationId,
                        lastMessage?.linkRes?.crawlId,
                        isHapticFeedbackOpen
                    )
                }
            }

            override fun onStopAi(isRemoveMsg: Boolean) {
                mainViewModel.stopAiRequest("")
                aiChatXMBinding.inputLayout.enableAll()
                val lastMessage = mMessageListManager.getLastMessage()
                // hasStart is true when typeLink holds "start" or "onStart". hasReplay is false
                // only when typeLink holds both "reply_content" and "form_content". hasCard marks
                // a "card_content" part. Nothing is removed unless isRemoveMsg is true.
                if (lastMessage is ChatModel) { // 最后一个chatModel 表示模型主动说话,那么此时应该将start之后的删除
                    val typeLink = lastMessage.typeLink
                    // Either spelling counts as the start of a model turn.
                    val hasStart =
                        typeLink.contains("start") || typeLink.contains("onStart")
                    val hasReplay =
                        !typeLink.contains("reply_content") || !typeLink.contains("form_content")
                    val hasCard = typeLink.contains("card_content")
                    if (hasStart) {
                        // With no card, the last entry is dropped. With a card, the entry just
                        // before the last one is removed and the card stays, e.g. with 10 messages
                        // position 8 goes.
                        if (!hasCard && isRemoveMsg && hasReplay) { // 取消的时候 模型已开始回复 将文本卡片移除掉
                            mMessageListManager.removeLastMessage()
                        } else if (hasCard && isRemoveMsg && !hasReplay) {
                            mMessageListManager.removeMessageByPosition(mMessageListManager.getMessageListSize() - 2)
                        }
                    }
                }
                stateByChat(true)
            }
        }

        aiChatXMBinding.topCenterTitle.setOnClickListener {
            // The title does nothing while dialogUrl is null or empty.
            if (!AIChatXMConstant.dialogUrl.isNullOrEmpty()) {
                WebJumpHelper.openWebViewAct(
                    this@AiChatRoomActivity, AIChatXMConstant.dialogUrl, "", trigger
                )
            }
        }

        // Whenever the status view is shown, the list scrolls so the newest message stays in view.
        // The reported visibility and height are ignored.
        aiChatXMBinding.aiStatusLayout.addVisibilityCallback { visibility: Int, height: Int ->
            if (aiChatXMBinding.aiStatusLayout.isShown) {
                mMessageListManager.scrollSmoothToBottom(
                    1, true
                )
            }
        }

        aiChatXMBinding.chatRecyclerView.addOnLayoutChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int ->
        }

        // An existing itinerary opens its detail screen. Otherwise a trip setting dialog is
        // created for this conversation and kept in tripSettingDialog.
        val tripClickAction: (View) -> Unit = { _: View ->
            if (inquiryData.chatNeedsDTO?.hasItinerary == true) {
                ItineraryDetailActivity.start(this@AiChatRoomActivity, mConversationId)
            } else {
                tripSettingDialog = TripSettingDialogFragment(
                    this@AiChatRoomActivity, mConversationId, trigger
                )
                tripSettingDialog?.show(supportFragmentManager, "tripBottomSheetDialog")
            }
        }

        aiChatXMBinding.tripMineIc.fastClick { tripClickAction(it) }
        aiChatXMBinding.tripMine.fastClick { tripClickAction(it) }
        aiChatXMBinding.tripPointNum.fastClick { tripClickAction(it) }

        aiChatXMBinding.floatingContainer.setOnClickListener {
        }


    }

}
