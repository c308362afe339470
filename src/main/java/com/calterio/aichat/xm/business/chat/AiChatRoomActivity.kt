/*
 * Runs the AI assistant chat screen. It shows a streamed conversation in a recycler list, a drawer
 * of conversations, a text and voice input bar and a status bar for stop and retry.
 * initContentView sets up the views first, then the view-model observers and bus events, then
 * loads data. A user send adds a local text row through mainAddMessage and then calls
 * ChatDetailViewModel.startChatRequest. Streamed ChatModel events return through mObserver to
 * updateAiChatStatus, which edits the list through the list manager according to each event's
 * type. mAssistantId and mConversationId are shared state that observers, bus events, stream
 * events and conversation switches all change; onPause writes them to preferences and getFromPref
 * reads them back on the next open.
 */
package com.calterio.aichat.xm.business.chat

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import modularbus.ModularBus
import com.amap.api.location.AMapLocationClient
import com.google.gson.Gson
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.ChatStateManager
import com.calterio.aichat.xm.business.chat.view.ChatAiStatusView
import com.calterio.aichat.xm.business.chat.view.ChatViewCallback
import com.calterio.aichat.xm.business.chat.view.input.ChatInputView
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.chat.viewmodel.ChatHelperListViewModel
import com.calterio.aichat.xm.business.chat.viewmodel.SharedViewModelStore
import com.calterio.aichat.xm.business.chat.viewmodel.TravelInquiryViewModel
import com.calterio.aichat.xm.business.login.model.GlobalAssistantGetModel
import com.calterio.aichat.xm.business.message.manager.ChatDetailUIManager
import com.calterio.aichat.xm.business.message.message.card.viewmodel.ClearFocusViewModel
import com.calterio.aichat.xm.business.message.message.card.viewmodel.SearchResultViewModel
import com.calterio.aichat.xm.business.message.model.common.ChatManagerFactory
import com.calterio.aichat.xm.business.message.model.message.AiCardMessage
import com.calterio.aichat.xm.business.message.model.message.AiLinkAssistantMessage
import com.calterio.aichat.xm.business.message.model.message.AiTextMessage
import com.calterio.aichat.xm.business.message.model.message.HistoryTextMessage
import com.calterio.aichat.xm.business.message.model.message.NewGuideMessage
import com.calterio.aichat.xm.business.message.model.message.TextMessage
import com.calterio.aichat.xm.business.message.model.messagebuilder.MessageBuilder
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.login.LoginInterceptor
import com.calterio.aichat.xm.common.base.manager.IMessageListScrollType
import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage
import com.calterio.aichat.xm.common.base.uimodel.ChatModel
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage
import com.calterio.aichat.xm.common.base.uimodel.RequirementNeeds
import com.calterio.aichat.xm.common.constant.AIChatXMConstant
import com.calterio.aichat.xm.common.databinding.DebugLayoutMainActivityBinding
import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.router.jump.WebJumpHelper
import com.calterio.aichat.xm.common.utils.FeedbackConfigHelper
import com.calterio.aichat.xm.common.utils.MfwToastHelper
import com.calterio.aichat.xm.common.utils.PrefUtils
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.WaterBackgroundDrawable
import com.calterio.aichat.xm.common.view.ptr.ui.RefreshRecycleView
import com.calterio.aichat.xm.databinding.ActivityAichatRoomBinding
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsMainBusTable
import com.calterio.aichat.xm.net.model.ChatDetailModel
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.aichat.xm.net.response.AssistantRecommendQuestionResponse
import com.calterio.aichat.xm.net.response.HelperMessageModel
import com.calterio.aichat.xm.util.AndroidBug5497Workaround
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.global.CommonGlobal
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal
import com.calterio.router.interfaces.annotation.RouterUri
import app.util.NetworkMonitor
import log.Logger
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.Observer

@RouterUri(interceptors = [LoginInterceptor::class], name = ["AI小蚂首页"], optional = ["data", "isNeed"], path = ["/aichatxm/chat/index"], type = [100])
class AiChatRoomActivity : AIChatXMBaseActivity<ActivityAichatRoomBinding>(), ChatViewCallback {

    // from request params
    @PageParams("mdd_id")
    private var mddId: String = ""

    /**
     * mddName is only used together with mddId. On a first app visit, when both are non-empty, the
     * conversation needs are created from them directly instead of opening the inquiry page.
     */
    @PageParams("mdd_name")
    private var mddName: String = ""

    /**
     * Only the value true has an effect: it makes onResume build and send a question from
     * inquiryData. autoSendQuesText sets it to false after one send, so later resumes do not send
     * the question again.
     */
    @PageParams("isNeed")
    private var needsModify: Boolean? = null

    /**
     * Replaced whenever inquiryLiveData emits a non-null value. Its chatNeedsDTO is then patched
     * from requirement data and from save_needs stream events, and autoSendQuesText reads it to
     * build the question.
     */
    @PageParams("data")
    private var inquiryData = AiTravelInquiryData()

    //from model data
    private var mAssistantId: String = ""
    /**
     * Stays empty until it is read from preferences, taken from a history response, save_needs or
     * create_conversation event, or set by a conversation switch. Every request here sends
     * whatever value it holds at that moment.
     */
    private var mConversationId: String = ""
    /**
     * Chat id of the latest stream event. It is handed to the status view when that view switches
     * to its retry state.
     */
    private var mChatId: String? = ""

    //from pref
    private var assistantName: String = ""
    /**
     * assistantShortName is stamped onto wished image messages and used as the fallback
     * destination name. assistantMddId is the matching fallback destination id. Both are only read
     * from and written to preferences.
     */
    private var assistantShortName: String = ""
    private var assistantMddId: String = ""

    //check data
    private var isRefresh = false
    /**
     * Stays null until the first history response arrives, then records whether that page's list
     * was empty. The inspiration observer adds the history divider only when this is exactly
     * false. setNewGuideWhenNoHistory keeps paging enabled for both null and false. isRefresh
     * marks a pull-to-refresh in progress, so a page that asks for the history guide is added as
     * messages instead.
     */
    private var historyListIsNull: Boolean? = null

    // view relative variables
    private var isDrawerLayoutOpen = false
    /**
     * Lets the navigation bar height be measured only on the first window focus change.
     */
    private var hasInitOnWindowFocus = false
    private var isJumpForSourceDismissLoading = false
    /**
     * Read in initContentView and read again on every onResume. The list manager gets a copy of
     * the value when it is first created, so later changes to this field do not reach it.
     */
    private var isHapticFeedbackOpen = false

    /**
     * Taken from SharedViewModelStore's store instead of this activity's own. Any screen using
     * that store with the same class gets the same instance, so the observeForever observers added
     * here must be removed in onDestroy.
     */
    private lateinit var mainViewModel: ChatDetailViewModel

    /**
     * Created on first access, which happens in initView, and bound to the binding's chat list.
     * The haptic flag passed here is the one in effect at that moment.
     */
    private val mMessageListManager by lazy {
        ChatManagerFactory.buildConsultListManager(
            aiChatXMBinding.chatRecyclerView,
            isHapticFeedbackOpen
        )
    }
    /**
     * The "chatModel" intent extra. When it is missing or of another type, an empty ChatModel is
     * used.
     */
    private val mIntentConfig: ChatModel by lazy {
        intent.getSerializableExtra("chatModel") as? ChatModel
            ?: ChatModel()
    }

    private val searchResultViewModel: SearchResultViewModel by viewModels()
    private val helperViewModel: ChatHelperListViewModel by viewModels()
    /**
     * NetworkMonitor sends status changes here as java.util.Observer updates, and only Int
     * arguments are handled. The observer acts only while a reply is still open, meaning the last
     * row is an AiTextMessage whose typeLink has no "finish". The last row is redrawn after either
     * branch.
     */
    private val networkObserver: Observer by lazy {
        Observer { _, arg ->
            if (arg is Int) {
                val lastMessage = mMessageListManager.getLastMessage()
                if (lastMessage is AiTextMessage && !lastMessage.typeLink.contains("finish")) {
                    mMessageListManager.mRV.recyclerView
                    // For 0, the status view shows the retry state with the network-lost text and
                    // the running request is stopped. If the reply had started ("onStart") but
                    // received no "reply_content", its empty row is removed. Any other value keeps
                    // the retry state but clears its text.
                    if (arg == 0) {
                        aiChatXMBinding.aiStatusLayout.setStatusRetryAi("网络似乎走丢了...", mChatId)
                        mainViewModel.stopAiRequest("")
                        if (lastMessage.typeLink.contains("onStart") && !lastMessage.typeLink.contains(
                                "reply_content"
                            )
                        ) {
                            mMessageListManager.removeLastMessage()
                        }
                    } else {
                        aiChatXMBinding.aiStatusLayout.setStatusRetryAi("", mChatId)
                    }
                    mMessageListManager.notifyLastItemChanged()
                }
            }
        }
    }

    /**
     * Adds a top gap of the size_8dp dimension above every row except adapter position 0, which
     * gets none. For example, rows 1, 2 and 3 each get an 8dp gap and row 0 sits flush.
     * updateAiChatStatus and the status view's visibility callback both invalidate the
     * decorations, so the offsets are computed again.
     */
    private val itemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)//对应recyclerView的position
                val offset = view.context.resources.getDimensionPixelSize(R.dimen.size_8dp)
                when (position) {
                    0 -> outRect.top = 0
                    else -> outRect.top = offset
                }
            }
        }
    }

    /**
     * One observer serves both stream LiveData, chat replies and link extraction, and passes every
     * event to updateAiChatStatus. It is attached with observeForever, so it keeps receiving
     * events until onDestroy removes it.
     */
    private val mObserver by lazy {
        androidx.lifecycle.Observer<ChatModel> { updateAiChatStatus(it) }
    }
    /**
     * Null emissions are ignored. The new id is written to preferences right away, not only in
     * onPause, and the helper list is refreshed only when the id differs from the one it was first
     * loaded with.
     */
    private val globalAssistantObserver by lazy {
        androidx.lifecycle.Observer<GlobalAssistantGetModel?> {
            if (null != it) {
                val stored = PrefUtils.getString("key_assistantid")
                mAssistantId = it.id
                PrefUtils.putString("key_assistantid", mAssistantId)
                // The conversations were asked for with the stored id (none on a first open, when
                // loadData asks nothing): they are asked for with this one.
                if (stored != mAssistantId) aiChatXMBinding.aiChatHelper.refreshData(mAssistantId)
            }
        }
    }

    /**
     * Stamps the short assistant name onto each wished image message. When haptics are on, it also
     * gives one vibration.
     */
    private val wishChangeObserver by lazy {
        androidx.lifecycle.Observer<ImageMessage> { imageMessage ->
            imageMessage.assistantName = assistantShortName

            if (isHapticFeedbackOpen) {
                FeedbackConfigHelper.vibrationEffectOneShot(this, 100, 50)
            }
        }
    }

    /**
     * Running sum of dy since the list last showed its final row. It goes negative while the user
     * scrolls back toward older messages.
     */
    private var scrolledDistance: Int = 0
    /**
     * Measured in a post after the first layout, so it stays 0 until then.
     */
    private var recyclerViewHeight: Int = 0

    /**
     * Holds the id of the view whose focus is cleared on a touch outside it, and when the chat
     * list grows taller.
     */
    private val clearFocusViewModel: ClearFocusViewModel by viewModels()
    private val inquiryViewModel: TravelInquiryViewModel by viewModels()

    override fun initContentView() {
        // Read before initView, because the lazy list manager is created there and receives this
        // value.
        isHapticFeedbackOpen =
            FeedbackConfigHelper.isVibrateStatus(this, true)
        mainViewModel = ViewModelProvider(
            SharedViewModelStore.viewModelStore,
            defaultViewModelProviderFactory
        )[ChatDetailViewModel::class.java]
        // The views are set up first: an observer can fire as soon as it is added (the view model
        // keeps its last values) and refresh the drawer's list.
        initView()
        // Observers and bus events are registered before loadData starts the first requests.
        registerViewModel()
        registerBus()
        loadData()
    }

    override fun getPageName(): String {
        return "AI小蚂首页"
    }

    private fun initView() {
        aiChatXMBinding.topClose.fastClick {
            finish()
        }
        // Clears the context. Any running reply is stopped first; the status view's
        // isChatReplayContent decides in onStopAi whether its partial row is removed. The list is
        // then emptied, the conversation is tagged as cleared on the server, a new inspiration
        // guide is requested and history paging is enabled again. The loading animation is shown
        // and dismissed within this same click.
        aiChatXMBinding.clearContext.fastClick {
            //清空上下文
            aiChatXMBinding.aiStatusLayout.mCallback?.onStopAi(aiChatXMBinding.aiStatusLayout.isChatReplayContent)
            mMessageListManager.resetLayoutFrom()
            aiChatXMBinding.topRightPopupView.visibility = View.GONE
            showLoadingAnimation()
            mMessageListManager.clearMessages()
            aiChatXMBinding.mainRecommend.visibility = View.GONE
            mainViewModel.tagClearMessage(mAssistantId, mConversationId)
            mainViewModel.getInspirationData(this, mConversationId)
            mainViewModel.hasMoreHist = true
            mMessageListManager.setRefreshEnable(true)
            aiChatXMBinding.aiStatusLayout.setStatusDefault()
            dismissLoadingAnimation()
        }

        // Marks the inquiry data as not a first visit, so the inquiry page opened here is not
        // treated as one.
        aiChatXMBinding.newConversation.fastClick {
            aiChatXMBinding.topRightPopupView.visibility = View.GONE
            //发起新对话
            inquiryData.firstVisitAPP = false
            JumpHelper.openInquiryInit(this, inquiryData, trigger)
        }

        aiChatXMBinding.aiChatHelper.attachActivity(this)

        aiChatXMBinding.chatRecyclerView.apply {
            addItemDecoration(itemDecoration)
            // The watermark text is the user's uid followed by the AI-content notice string.
            aiChatXMBinding.waterMark.run {
                val waterDrawable = WaterBackgroundDrawable(
                    CommonParamsGlobal.getUid() + "AI生成内容仅供参考"
                )
                background = waterDrawable
            }
            // With no item animator, rows that change as a reply streams in are redrawn in place
            // instead of being animated.
            setItemAnimator(null)
        }
        // The list manager is given its trigger, the intent's ChatModel config and its feedback
        // config before its callback is set and manage() is called.
        mMessageListManager.setChatInfo(trigger)
        mMessageListManager.registerMessagesWhitChatConfig(mIntentConfig)
        mMessageListManager.requestFeedbackConfig(null)
        // Handles list events. Several of these callbacks are empty, and the ones that send all
        // build a ChatDetailModel from the current ids.
        mMessageListManager.mCallback = object : ChatDetailUIManager.Callback {
            override fun onRefresh() {
                onRefreshCall()
            }

            override fun onRetry(position: Int) {
            }

            // Scrolls to the bottom after recommendations appear. The scroll is handed to
            // checkBottomReached, which decides whether it runs.
            override fun onRecommendShow(chatMessage: AiTextMessage?) {
                aiChatXMBinding.chatRecyclerView.checkBottomReached {
                    mMessageListManager.scrollSmoothToBottom(IMessageListScrollType.TYPE_SCROLL_TO_BOTTOM_ANIM)
                }
            }

            override fun onErrorAccor(chatMessage: AiTextMessage?, errorCode: Int, errorMessage: String?) {
            }

            override fun onLinkUserClick(chatMessage: IMessage?) {
            }

            override fun onLinkAssistantClick(chatMessage: IMessage?) {
                (chatMessage as? AiLinkAssistantMessage)?.locationData?.linkUrl?.let {
                    RouterAction.startShareJump(
                        this@AiChatRoomActivity,
                        it,
                        trigger
                    )
                }
            }

            // A recommendation only fills the input box and scrolls down; the user still has to
            // send it.
            override fun onRecommendClick(text: CharSequence?) {
                text?.let {
                    mMessageListManager.scrollSmoothToBottom(IMessageListScrollType.TYPE_SCROLL_TO_BOTTOM)
                    aiChatXMBinding.inputLayout.setInputText(text.toString())
                }
            }

            // A welcome tap sends right away. The text is added as an "update" text row and then
            // requested with the current ids.
            override fun onWelcomeClick(text: CharSequence?) {
                text?.let {
                    val chatDetailModel = com.calterio.aichat.xm.net.model.ChatDetailModel()
                    chatDetailModel.assistantId = mAssistantId
                    chatDetailModel.conversationId = mConversationId
                    chatDetailModel.input = text.toString()
                    mainAddMessage(text.toString(), "update", null)
                    mainViewModel.startChatRequest(
                        this@AiChatRoomActivity,
                        chatDetailModel,
                        isHapticFeedbackOpen
                    )
                }
            }

            override fun onWelcomeCardClick(text: CharSequence?) {
                text?.let {
                    val chatDetailModel = ChatDetailModel()
                    chatDetailModel.let { model ->
                        model.assistantId = mAssistantId
                        model.conversationId = mConversationId
                        model.input = text.toString()
                        mainAddMessage(text.toString(), "update", null)
                        mainViewModel.startChatRequest(
                            this@AiChatRoomActivity,
                            model,
                            isHapticFeedbackOpen
                        )
                    }
                }
            }

            // Sends a confirmed card form. No text row is added: useFormContent is set, the card's
            // JSON goes in invokeForm and the card itself in feedBackMessageToInvoke. With a null
            // card, the request goes out without a form.
            override fun onCardConfirm(aiCardMessage: AiCardMessage?) {
                val chatDetailModel = ChatDetailModel()
                chatDetailModel.let { model ->
                    model.assistantId = mAssistantId
                    model.conversationId = mConversationId
                    model.useFormContent = true
                    aiCardMessage?.run {
                        model.invokeForm = toJsonObject()
                        model.feedBackMessageToInvoke = this
                    }
                    mainViewModel.startChatRequest(
                        this@AiChatRoomActivity,
                        model,
                        isHapticFeedbackOpen
                    )
                }
            }

            // Puts the guide text into the input box, passing true for both of setInputText's
            // flags, instead of sending it.
            override fun onNewGuideClick(text: String?, inspirationCenter: Boolean) {
                aiChatXMBinding.inputLayout.setInputText(text ?: "", true, true)
            }

            override fun startJump(url: String?) {
            }

            // Opens a target based on the image's subjectType. Location and Poi open a web view,
            // Route types go through the share router, Experience opens the experience page and
            // Knowledge opens a transparent web page. Other types do nothing.
            override fun onImageCardClick(imageMessage: ImageMessage?, imageList: MutableList<ImageMessage>) {
                Logger.debug("onImageCardClick", "message")
                when (imageMessage?.subjectType) {
                    AiImageMessage.ImageType.Location, AiImageMessage.ImageType.Poi -> {
                        WebJumpHelper.openWebViewAct(
                            this@AiChatRoomActivity,
                            imageMessage!!.linkUrl,
                            "",
                            trigger
                        )
                    }

                    AiImageMessage.ImageType.Experience -> {
                        // Joins the ids of every Experience image in the list, each followed by a
                        // comma. For example, ids 7 and 9 give "7,9,". The loop variable hides the
                        // parameter, so the subjectId passed below is the one of the tapped image.
                        val idArr = StringBuilder()
                        for (imageMessage in imageList) {
                            if (imageMessage.subjectType == AiImageMessage.ImageType.Experience) {
                                idArr.append(imageMessage.subjectId).append(",")
                            }
                        }
                        JumpHelper.openExperienceInfo(
                            this@AiChatRoomActivity,
                            mAssistantId,
                            idArr.toString(),
                            imageMessage!!.subjectId,
                            trigger
                        )
                    }

                    AiImageMessage.ImageType.Route, AiImageMessage.ImageType.DynamicProgramRoute -> {
                        RouterAction.startShareJump(
                            this@AiChatRoomActivity,
                            imageMessage!!.linkUrl,
                            trigger
                        )
                    }

                    AiImageMessage.ImageType.Knowledge -> {
                        // The Knowledge URL carries the subject id and the current assistant id.
                        // The loading animation shown here is dismissed later by a true
                        // AI_CHAT_LOADING_MAIN bus event or by Back.
                        val url =
                            AIChatXMConstant.dialogUrl + "?id=" + imageMessage!!.subjectId + "&assistantId=" + mAssistantId
                        showLoadingAnimation()
                        WebJumpHelper.openTransparentWebViewAct(this@AiChatRoomActivity, url, trigger)
                    }

                    else -> {}
                }
            }


        }


        // Called only after the callback is set.
        mMessageListManager.manage()
        aiChatXMBinding.chatRecyclerView.post {
            // Until this runs, the height is 0, so the down button's threshold is just
            // scrolledDistance below 0.
            recyclerViewHeight = aiChatXMBinding.chatRecyclerView.height
        }
        // Runs between startAlpha (1) and endAlpha (0) over 250 ms. Its direction is set from the
        // scroll state below.
        val animator = ValueAnimator.ofFloat(startAlpha, endAlpha).apply {
            duration = 250
        }
        aiChatXMBinding.chatRecyclerView.addOnScrollListener(object :
            RefreshRecycleView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Cancelling first means a run that is still going does not overlap the
                        // reversed one. An idle list runs from 0 back to 1.
                        animator.cancel()
                        animator.setFloatValues(endAlpha, startAlpha)
                        animator.start()
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        // Dragging and settling both run from 1 to 0.
                        animator.cancel()
                        animator.setFloatValues(startAlpha, endAlpha)
                        animator.start()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The sum is reset to 0 whenever the last row is visible, so it only measures how
                // far the user has scrolled away from the bottom.
                scrolledDistance += dy
                val manager =
                    recyclerView.layoutManager as? LinearLayoutManager
                if (manager != null) {
                    val itemCount = manager.itemCount
                    var lastVisibleItem =
                        manager.findLastCompletelyVisibleItemPosition()
                    // The completely visible position is NO_POSITION when even the last row is
                    // taller than the list, so the partly visible position is used instead.
                    if (lastVisibleItem == RecyclerView.NO_POSITION) {
                        lastVisibleItem = manager.findLastVisibleItemPosition()
                    }
                    if (lastVisibleItem == itemCount - 1) {
                        scrolledDistance = 0
                    }
                }
                // The down button shows once the user has scrolled more than two list heights away
                // from the bottom. With height 1600, a sum of -3300 gives -100, which is below 0,
                // so it shows; a sum of -3000 gives 200, so it hides.
                if (scrolledDistance + 2 * recyclerViewHeight < 0) {
                    aiChatXMBinding.aiDownBut.visibility = View.VISIBLE
                } else {
                    aiChatXMBinding.aiDownBut.visibility = View.GONE
                }
            }
        })
        aiChatXMBinding.aiDownBut.fastClick {
            // The sum and the button are reset right away instead of waiting for the scroll to
            // reach the last row.
            mMessageListManager.scrollSmoothToBottom(IMessageListScrollType.TYPE_SCROLL_TO_BOTTOM_ANIM, true)
            scrolledDistance = 0
            aiChatXMBinding.aiDownBut.visibility = View.GONE
        }

        aiChatXMBinding.topLeftBt.fastClick {
            drawerLayoutOpen()
        }

        aiChatXMBinding.TopRight2Bt.fastClick {
            aiChatXMBinding.topRightPopupView.visibility = View.VISIBLE
        }

        // While the drawer is open, the status bar icons switch to the other style and the
        // keyboard is hidden. Only the left drawer refreshes the conversation list, passing true
        // as refreshData's second argument.
        aiChatXMBinding.drawerRootLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                isDrawerLayoutOpen = true
                StatusBarUtil.setLightStatusBar(this@AiChatRoomActivity, false)
                if (aiChatXMBinding.inputLayout.isSoftInputShown) {
                    aiChatXMBinding.inputLayout.hideSoftInput()
                }
                if (drawerView.id == aiChatXMBinding.drawerLeftLayout.id) {
                    aiChatXMBinding.aiChatHelper.refreshData(mAssistantId, true)
                }
            }

            override fun onDrawerClosed(drawerView: View) {
                isDrawerLayoutOpen = false
                StatusBarUtil.setLightStatusBar(this@AiChatRoomActivity, true)
            }

            override fun onDrawerStateChanged(newState: Int) {
                // Vibrates once when a drag starts while the drawer is closed. Drags on an open
                // drawer give no vibration.
                if (newState == DrawerLayout.STATE_DRAGGING && !isDrawerLayoutOpen) {
                    if (isHapticFeedbackOpen) {
                        FeedbackConfigHelper.vibrationEffectOneShot(this@AiChatRoomActivity, 100, 50)
                    }
                }
            }
        })
        aiChatXMBinding.inputLayout.setViewListener(object : ChatInputView.OnInputViewListener {

            override fun onSoftShow() {
                // Any running fling is stopped so it does not fight the smooth scroll to the
                // bottom when the keyboard appears.
                mMessageListManager.stopScroll()
                mMessageListManager.scrollSmoothToBottom(IMessageListScrollType.TYPE_SCROLL_TO_BOTTOM_ANIM, true)
            }

            // Voice-input send. Recommended questions on the last AI reply are marked clicked and
            // emptied; the row is redrawn only the first time. The type decides the list change:
            // "remove" drops the voice text row by voiceChatId, "update" rewrites it and "add"
            // appends it. A request starts only for non-empty content with type "add" or "update".
            // The voice END path passes empty content with "add", so it appends a row and sends
            // nothing.
            override fun onSendClick(content: String, type: String, voiceChatId: String?) {
                val lastMessage = mMessageListManager.getLastMessage()
                if (lastMessage is AiTextMessage) {
                    val chatModel = lastMessage
                    if (!chatModel.recommendQueClicked) {
                        chatModel.recommendQueClicked = true
                        mMessageListManager.notifyLastItemChanged()
                    }
                    chatModel.recommendQue = ArrayList()
                }
                when (type) {
                    "remove" -> mMessageListManager.removeLastTextMessage(voiceChatId)
                    "update" -> mMessageListManager.updateLastTextMessage(
                        content,
                        type,
                        voiceChatId
                    )

                    "add" -> mainAddMessage(content, type, voiceChatId)
                    else -> {
                    }
                }
                if (content.isNotEmpty() && (type == "add" || type == "update")) {
                    val chatDetailModel = ChatDetailModel()
                    chatDetailModel.let { model ->
                        model.assistantId = mAssistantId
                        model.conversationId = mConversationId
                        model.input = content
                        mainViewModel.startChatRequest(
                            this@AiChatRoomActivity,
                            model,
                            isHapticFeedbackOpen
                        )
                    }
                } else {
                    val startModel = ChatModel()
                    startModel.let { model ->
                        model.type = "start"
                        model.typeLink.add("start")
                    }
                }
            }

            // Text send. After the optional vibration and the same recommendation clearing, the
            // text is added as an "update" row and then requested with the current ids.
            override fun onSendClick(content: String) {
                if (isHapticFeedbackOpen) {
                    FeedbackConfigHelper.vibrationEffectOneShot(this@AiChatRoomActivity, 100, 50)
                }
                val lastMessage = mMessageListManager.getLastMessage()
                if (lastMessage is AiTextMessage) {
                    val chatModel = lastMessage
                    if (!chatModel.recommendQueClicked) {
                        chatModel.recommendQueClicked = true
                        mMessageListManager.notifyLastItemChanged()
                    }
                    chatModel.recommendQue = ArrayList()
                }
                val chatDetailModel = com.calterio.aichat.xm.net.model.ChatDetailModel()
                chatDetailModel.let { model ->
                    model.assistantId = mAssistantId
                    model.conversationId = mConversationId
                    model.input = content
                    mainAddMessage(content, "update", null)
                    mainViewModel.startChatRequest(
                        this@AiChatRoomActivity,
                        model,
                        isHapticFeedbackOpen
                    )
                }
            }

            // The input view reads the ids through these getters, so it sees the values as they
            // are after any switch.
            override fun getConversationId(): String {
                return mConversationId
            }

            override fun getAssistantId(): String {
                return mAssistantId
            }


            override fun showInspirationDialog() {
                // Asks for inspirationRequestNum (10) items shown as a dialog.
                // InspirationTextSetter handles taps on dialog items.
                mainViewModel.getInspirationData(
                    this@AiChatRoomActivity,
                    mConversationId,
                    num = inspirationRequestNum,
                    isOpenDialog = true,
                    dialogItemClick = InspirationTextSetter(this@AiChatRoomActivity))
            }

            override fun onVoiceInputStatusChange(
                status: ChatInputView.VoiceInputStatus,
                touchInView: Boolean,
                second: Int,
                voiceChatId: String?,
                isCancel: Boolean
            ) {
                // START shows the hold-to-talk tip. COUNTDOWN shows the seconds left. END hides
                // the tip and, unless the recording was cancelled, appends the empty voice row
                // through onSendClick("", "add", id).
                when (status) {
                    ChatInputView.VoiceInputStatus.START -> {
                        startInputVoice(touchInView)
                    }

                    ChatInputView.VoiceInputStatus.COUNTDOWN -> {
                        onInputVoiceCountdown(touchInView, second)
                    }

                    ChatInputView.VoiceInputStatus.END -> {
                        endInputVoice(touchInView)
                        if (!isCancel) {
                            onSendClick("", "add", voiceChatId)
                        }
                    }

                    else -> {}
                }
            }
        })


        aiChatXMBinding.aiStatusLayout.mCallback = object : ChatAiStatusView.AiStatusViewClickCallBack {
            // Retry depends on the last row. For a user TextMessage, its text is sent again. For
            // an AiTextMessage, the question paired with it by getLastAiChat is sent again, and
            // the failed reply row is removed first. For any other last row, nothing is sent.
            override fun onRetryAi(msg: String?) {

                val retryModel: ChatDetailModel?
                if (mMessageListManager.getLastMessage() is TextMessage) {
                    retryModel = ChatDetailModel()
                    val textMessage = mMessageListManager.getLastMessage() as TextMessage
                    retryModel.assistantId = mAssistantId
                    retryModel.conversationId = mConversationId
                    retryModel.input = textMessage.contentString
                    mainViewModel.startChatRequest(
                        this@AiChatRoomActivity,
                        retryModel,
                        isHapticFeedbackOpen
                    )
                } else if (mMessageListManager.getLastMessage() is AiTextMessage) {
                    val lastAiChat = mMessageListManager.getLastAiChat()
                    if (lastAiChat != null && lastAiChat.second is AiTextMessage) {
                        retryModel = ChatDetailModel()
                        var textMessage: AiTextMessage? = null
                        if (lastAiChat.second is AiTextMessage) {
                            textMessage = lastAiChat.second as AiTextMessage
                        }
                        retryModel.assistantId = mAssistantId
                        retryModel.conversationId = mConversationId
                        // An empty userMessageId means the question has no server id yet, so it is
                        // resent by its text. Otherwise it is resent by messageId, with no input
                        // text.
                        if (textMessage?.userMessageId.isNullOrEmpty()) {
                            retryModel.input = textMessage?.contentString
                        } else {
                            retryModel.messageId = textMessage?.userMessageId
                        }
                        mMessageListManager.removeLastMessage()
                        mainViewModel.startChatRequest(
                            this@AiChatRoomActivity,
                            retryModel,
                            isHapticFeedbackOpen
                        )
                    }
                }
            }

            // Stops the running request and re-enables input, then decides whether to remove the
            // partial reply row. isContentError is true unless typeLink holds both "reply_content"
            // and "form_content". For example, [onStart, reply_content] with isRemoveMsg and no
            // card removes the last row. With "card_content", only a typeLink holding both content
            // types removes the row at size - 2, the one before the last.
            override fun onStopAi(isRemoveMsg: Boolean) {
                mainViewModel.stopAiRequest("")
                aiChatXMBinding.inputLayout.enableAll()
                val lastMessage = mMessageListManager.getLastMessage()
                if (lastMessage is ChatModel) {
                    val typeLinkList = lastMessage.typeLink
                    val isStartContent = typeLinkList.contains("start") || typeLinkList.contains("onStart")
                    val isContentError = !typeLinkList.contains("reply_content") || !typeLinkList.contains("form_content")
                    val isCardContent = typeLinkList.contains("card_content")
                    if (isStartContent) {
                        if (!isCardContent && isRemoveMsg) {
                            if (isContentError) {
                                mMessageListManager.removeLastMessage()
                            }
                        } else if (isCardContent) {
                            if (isRemoveMsg) {
                                if (!isContentError) {
                                    mMessageListManager.removeMessageByPosition(mMessageListManager.getMessageListSize() - 2)
                                }
                            }
                        }
                    }
                }
                // Re-enables editing and the new-conversation button in every case, including when
                // no row was removed.
                stateByChat(true)
            }
        }
        aiChatXMBinding.topCenterTitle.setOnClickListener {
            mMessageListManager.scrollSmoothToBottom(IMessageListScrollType.TYPE_SCROLL_TO_BOTTOM_ANIM)
        }

        // 设置每轮结束后分界线是否可展示
        aiChatXMBinding.aiStatusLayout.addVisibilityCallback { _, _ ->
            mMessageListManager.mRV.recyclerView.invalidateItemDecorations()
        }

        // When the chat list's bottom edge moves down, meaning the list got taller, the recorded
        // focused view loses focus.
        aiChatXMBinding.chatRecyclerView.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom > oldBottom) {
                clearFocusViewModel.currentViewId.value?.let {
                    findViewById<View>(it)?.clearFocus()
                }
            }
        }
    }

    private fun loadData() {
        // The global assistant is fetched asynchronously. Until its observer runs, the helper is
        // refreshed with the id stored in preferences, if there is one.
        mainViewModel.getGlobalAssistant()
        getFromPref()
        if (mAssistantId.isNotEmpty()) aiChatXMBinding.aiChatHelper.refreshData(mAssistantId)
        // The user-info response drives the first-visit inquiry handling in registerViewModel.
        helperViewModel.getAiHelperUserInfo()
    }

    /**
     * Reads mAssistantId and mConversationId at call time, so callers must update them before
     * calling. It requests the requirement column, the first history page and the travel inquiry.
     */
    private fun getDataWhenConversationChanged() {
        mainViewModel.getRequirementColumn(mAssistantId, mConversationId)
        mainViewModel.getHistory(mAssistantId, mConversationId, false)
        inquiryViewModel.getTravelInquiry(mConversationId, true)
    }

    /**
     * Empty stored ids do not overwrite the current ones, while the three name fields are always
     * replaced, even by empty strings.
     */
    private fun getFromPref() {
        PrefUtils.getString("key_assistantid").let {
            if (it.isNotEmpty()) {
                mAssistantId = it
            }
        }
        PrefUtils.getString("key_conversationId").let {
            if (it.isNotEmpty()) {
                mConversationId = it
            }
        }
        assistantName = PrefUtils.getString("key_assistantName")
        assistantShortName = PrefUtils.getString("key_assistant_short_name")
        assistantMddId = PrefUtils.getString("key_assistant_mdd_id")
    }

    private fun registerViewModel() {
        // Registers this screen as the view model's listener, through which it reaches updateData.
        mainViewModel.setMainListener(this)
        mainViewModel.globalAssistantLiveData.observeForever(globalAssistantObserver)
        // On a first app visit with a known uid, the inquiry is marked as a first visit. The needs
        // are created from the route's mdd id and name if both were given; otherwise the inquiry
        // page opens. When it is not a first visit and the inquiry came from the drawer slider
        // bar, the requirement column is requested again.
        helperViewModel.getUserInfo().observe(this) {
            var isJumpInquiry = false
            if (it?.uid != null) {
                if (it.isFirstVisitApp == true) {
                    isJumpInquiry = true
                    inquiryData.firstVisitAPP = true
                    if (mddId.isNotEmpty() && mddName.isNotEmpty()) {
                        inquiryViewModel.createInitConversationNeedsByIdName(
                            mAssistantId,
                            mddId,
                            mddName
                        )
                    } else {
                        //判断为首次进入的用户，需要弹出
                        JumpHelper.openInquiryInit(this, inquiryData, trigger)
                    }
                }
            }
            if (!isJumpInquiry) {
                if (inquiryData.isFormDrawerSliderBar == true) {
                    mainViewModel.getRequirementColumn(mAssistantId, mConversationId)
                }
            }
        }
        inquiryViewModel.conversationNeedsLiveData.observe(this) {
        }

        // Both streams go to the same observer; these are removed in onDestroy.
        mainViewModel.chatStreamResponseModel.observeForever(mObserver)
        mainViewModel.linkExtractStreamLiveData.observeForever(mObserver)
        // The new-conversation button is enabled when the list already has rows or the server
        // reports any history. A non-empty conversation id in the response replaces the current
        // one.
        mainViewModel.chatHistoryLiveData.observe(this) { data ->
            historyListIsNull = data.list.isEmpty()
            //判断列表是否为空，控制新会话按钮
            newConversationState(mMessageListManager.getMessageList().isNotEmpty() || data.totalNum > 0)
            if (data.conversationId.isNotEmpty()) {
                mConversationId = data.conversationId
            }
            // With an error, or with both the list and the page empty, the guide is shown instead
            // of history, and paging follows the response's hasMore.
            if (data.hasError || (mMessageListManager.getMessageList().isEmpty() && historyListIsNull == true)) {
                mMessageListManager.stopRefresh()
                mMessageListManager.setRefreshEnable(data.hasMore)
                setNewGuideWhenNoHistory()
                dismissLoadingAnimation()
            } else {
                //需要展示快捷引导的 需要展示在列表的第二页
                if (data.needShowHistoryGuide && !isRefresh) {
                    data.hasMore = true
                    mainViewModel.hasMoreHist = true
                    setNewGuideWhenNoHistory()
                } else {
                    mMessageListManager.addMessageList(
                        data.list,
                        if (data.withRefresh) 2 else 0
                    )
                }
                isRefresh = false
                mMessageListManager.setRefreshEnable(data.hasMore)
                dismissLoadingAnimation()
            }
        }
        mainViewModel.wishLiveData.observeForever(wishChangeObserver)

        // Null emissions return early and keep the previous inquiryData. The latest requirement
        // needs are copied in, then the short assistant name and the assistant id, when known, are
        // stamped on.
        inquiryViewModel.inquiryLiveData.observe(this) { data ->
                inquiryData = data ?: return@observe
                val requirementColumnData = mainViewModel.requirementLiveData.value
                if (requirementColumnData?.needs != null) {
                    inquiryData.chatNeedsDTO = requirementColumnData.needs!!
                }
                inquiryData.chatNeedsDTO?.parentMdd = assistantShortName
                if (mAssistantId.isNotEmpty()) {
                    inquiryData.chatNeedsDTO?.assistantId = mAssistantId
                }
        }
        // Replaces the guide. Old guide and history-divider rows are removed by id; rows with an
        // empty id stay. The divider is added only after a non-empty history page, then the new
        // guide. The list scrolls to lastIndex - 1: with 6 rows it goes to row 4, the divider when
        // one was added.
        mainViewModel.inspirationLiveData.observe(this) { data ->
            if (data != null) {
                val deleteMessages = mutableListOf<IMessage>()
                for (item in mMessageListManager.getMessageList()) {
                    if (item is NewGuideMessage ||
                        item is HistoryTextMessage
                    ) {
                        deleteMessages.add(item)
                    }
                }
                val msgIds = deleteMessages.map {
                    it.getMsgId().apply {
                        if (isNotEmpty()) {
                            mMessageListManager.removeMessageById(this) }
                        }
                }
                if (historyListIsNull != null && historyListIsNull == false) {
                    mMessageListManager.addMessage(MessageBuilder().buildHistoryTextMessage())
                }
                mMessageListManager.addMessage(
                    MessageBuilder().buildNewGuideMessage(data)
                )
                mMessageListManager.scrollToPosition(mMessageListManager.getMessageList().lastIndex - 1)
                dismissLoadingAnimation()
            }
        }
        // Sets the title. If either destination list is empty, both are replaced with the
        // assistant defaults: mddNames becomes [assistantShortName] and mddIds becomes
        // [assistantMddId]. The needs are then copied into inquiryData.
        mainViewModel.requirementLiveData.observe(this) { data ->
            data?.let {
                aiChatXMBinding.topCenterTitle.text = data.conversation?.title
                if (data.needs?.mddNames.isNullOrEmpty() || data.needs?.mddIds.isNullOrEmpty()) {
                    data.needs?.mddNames = arrayListOf(assistantShortName)
                    data.needs?.mddIds = arrayListOf(assistantMddId)
                }
                if (data.needs != null) {
                    inquiryData.chatNeedsDTO = data.needs!!
                }
            }
        }

        // Cover result for a card_content image. If the id points to an AiImageMessage, cover
        // generation is marked done and any returned line image is put first in its list. The row
        // is redrawn either way. Ids that match nothing, or match another message type, are
        // ignored.
        mainViewModel.routeImageLiveData.observe(this) { it ->
            it?.let {
                it.messageId?.let { msgId ->
                    val (index, msg) = mMessageListManager.getMessageByMessageId(msgId)
                    if (msg is AiImageMessage) {
                        it.line?.let { image ->
                            msg.generatingCoverMessage = Pair("", true)
                            msg.imageList.add(0, image)
                            mMessageListManager.notifySpecificItemChanged(index)
                        } ?: run {
                            msg.generatingCoverMessage = Pair("", true)
                            mMessageListManager.notifySpecificItemChanged(index)
                        }
                    }
                }
            }
        }
        mainViewModel.modifyConversationLiveData.observe(this) {
            aiChatXMBinding.topCenterTitle.text = it
        }
    }


    /**
     * Adds a user text row built with textType. For voice input, voiceChatId becomes its textId,
     * the same id later passed to removeLastTextMessage and updateLastTextMessage.
     */
    fun mainAddMessage(content: String, textType: String, voiceChatId: String?) {
        val textMessage = MessageBuilder().buildTextMessage(content, textType)
        textMessage.textId = voiceChatId
        mMessageListManager.addMessage(textMessage)
    }

    @SuppressLint("SetTextI18n")
    private fun modifyRequirementByNeeds(needs: RequirementNeeds?) {
    }

    /**
     * false while a reply is running, which turns off re-editing in the input view and disables
     * the new-conversation button. true turns both back on.
     */
    private fun stateByChat(enableReedit: Boolean) {
        aiChatXMBinding.inputLayout.setAssistantStatus(enableReedit)
        newConversationState(enableReedit)
    }

    /**
     * Disabled shows at half opacity; enabled shows at full.
     */
    private fun newConversationState(isReEdit: Boolean) {
        if (isReEdit) {
            aiChatXMBinding.newConversation.isEnabled = true
            aiChatXMBinding.newConversation.alpha = 1.0f
        } else { //置灰
            aiChatXMBinding.newConversation.isEnabled = false
            aiChatXMBinding.newConversation.alpha = 0.5f
        }
    }

    /**
     * Shows the seconds left. The first colour is used while the finger is on the record control,
     * the second once it has moved off.
     */
    private fun onInputVoiceCountdown(touchInView: Boolean, second: Int) {
        aiChatXMBinding.inputTipsLayout.visibility = View.VISIBLE
        aiChatXMBinding.inputTipText.text =
            second.toString() + "s后将停止录音"
        if (touchInView) {
            aiChatXMBinding.inputTipText.setTextColor(Color.parseColor("#6E727A"))
        } else {
            aiChatXMBinding.inputTipText.setTextColor(Color.parseColor("#FF470D"))
        }
    }

    private fun onInputVoiceMoveOut() {
        aiChatXMBinding.inputTipsLayout.visibility = View.GONE
    }

    /**
     * The tip text and colour follow the finger: on the control it says release to send and slide
     * up to cancel; off it, release to cancel.
     */
    private fun startInputVoice(touchInView: Boolean) {
        aiChatXMBinding.inputTipsLayout.visibility = View.VISIBLE
        if (touchInView) {
            aiChatXMBinding.inputTipText.text = "松手发送，上移取消"
            aiChatXMBinding.inputTipText.setTextColor(Color.parseColor("#6E727A"))
        } else {
            aiChatXMBinding.inputTipText.text = "松手取消"
            aiChatXMBinding.inputTipText.setTextColor(Color.parseColor("#FF470D"))
        }
    }

    private fun endInputVoice(touchInView: Boolean) {
        aiChatXMBinding.inputTipsLayout.visibility = View.GONE
    }

    /**
     * Pull-to-refresh, ignored once hasMoreHist is false. With more than 2 rows, isClear is true.
     * With 2 or fewer, a trailing guide gets bottom space, and isClear is true only if no guide or
     * divider row is present. For example, [divider, guide] gives false, while a single user row
     * gives true.
     */
    private fun onRefreshCall() {
        if (mainViewModel.hasMoreHist) {
            isRefresh = true
            val isClear: Boolean = if (mMessageListManager.getMessageList().size <= 2) {
                if (mMessageListManager.getMessageList().lastOrNull() is NewGuideMessage) {
                    (mMessageListManager.getMessageList().lastOrNull() as? NewGuideMessage)?.needBottomSpace = true
                    mMessageListManager.notifyLastItemChanged()
                }
                val first = mMessageListManager.getMessageList().firstOrNull {
                    it is HistoryTextMessage || it is NewGuideMessage
                }
                first == null
            } else {
                true
            }
            mainViewModel.getHistory(mAssistantId, mConversationId, isClear)
        }
    }

    /**
     * Builds a natural-language request from inquiryData.chatNeedsDTO and sends it as a user
     * message. For example: names [A, B], day range with month 5 and 3 days, companion 4, children
     * only and no tags give "我计划去A，B旅行，时间是5月，3天，朋友出游，包含小孩，", followed by the purpose suffix.
     */
    private fun autoSendQuesText() {
        if (needsModify == true) {
            // 目的地处理
            val mddText = StringBuilder()
            inquiryData.chatNeedsDTO?.mddNames?.forEachIndexed { inx, str ->
                mddText.append(str)
                // A separator goes after every name except the last, so 3 names get 2 separators.
                if (inx != inquiryData.chatNeedsDTO!!.mddNames!!.count() - 1) {
                    mddText.append("，")
                }
            }

            // 时间处理
            val timeText = StringBuilder()

            // 时间类型，返回天数按月，返回日期直接拼接
            val timeRangeType = inquiryData.chatNeedsDTO?.timeRangeType
            if (timeRangeType == ChatDetailViewModel.TIME_RANGE_DAY) {
                inquiryData.chatNeedsDTO?.departureMonth?.let {
                    // Month 0 is skipped, leaving only the day count.
                    if (it != 0) {
                        timeText.append(it)
                        timeText.append("月，")
                    }
                }
                inquiryData.chatNeedsDTO?.playDays?.let {
                    timeText.append(it)
                    timeText.append("天")
                }
            } else if (timeRangeType == ChatDetailViewModel.TIME_RANGE_CALENDER) {

                // 出发与返回日期格式化为 M.d-M.d
                timeText.append(formatDate(inquiryData.chatNeedsDTO?.departureDate ?: ""))
                // An unparsable or missing date comes back empty, so the range can end up as just
                // "-" or have only one side.
                timeText.append("-")
                timeText.append(formatDate(inquiryData.chatNeedsDTO?.returnDate ?: ""))
            }

            // 同伴
            val companionName = when (inquiryData.chatNeedsDTO?.companionType) {
                1 -> "家人"
                2 -> "独自"
                3 -> "情侣"
                4 -> "朋友"
                else -> ""
            }

            // Codes outside 1 to 4 map to an empty name, and then no companion phrase is added.
            val companionText = if (companionName.isNotEmpty()) {
                "，${companionName}出游"
            } else {
                ""
            }

            // 是否有老人小孩
            var oldChild = StringBuilder()
            // Old people and children are joined with no separator; with neither, the phrase is
            // omitted.
            if (inquiryData.chatNeedsDTO?.hasOldPersons == 1) {
                oldChild.append("老人")
            }
            if (inquiryData.chatNeedsDTO?.hasChildren == 1) {
                oldChild.append("小孩")
            }
            val oldChildText = if (oldChild.isEmpty()) {
                ""
            } else {
                "包含${oldChild}，"
            }

            // 兴趣列表
            val interestNames = StringBuilder()
            inquiryData.chatNeedsDTO?.travelTagNames?.forEachIndexed { inx, str ->
                interestNames.append(str)
                if (inx != inquiryData.chatNeedsDTO!!.travelTagNames!!.count() - 1) {
                    interestNames.append("，")
                }
            }
            val interestText = if (interestNames.isNotEmpty()) {
                "我对${interestNames}感兴趣，"
            } else {
                ""
            }

            // 拼接问题
            var question = "我计划去${mddText}旅行，时间是${timeText}${companionText}，${oldChildText}${interestText}"

            // 用途type值：1 线路规划，2 目的地介绍
            when (inquiryData.chatNeedsDTO?.purposeType) {
                // Other purpose types add no suffix, so the question ends with the preceding
                // phrase.
                ChatDetailViewModel.TYPE_GET_ROUTE -> question += "给我规划一个线路"
                ChatDetailViewModel.TYPE_GET_MDD -> question += "给我介绍一下目的地，并推荐景点。"
            }

            //发起对话
            val chatDetailModel = ChatDetailModel()
            chatDetailModel.assistantId = mAssistantId
            chatDetailModel.conversationId = mConversationId
            chatDetailModel.input = question
            // The whole needs object also goes with the request, as a JSON object made by Gson.
            inquiryData.chatNeedsDTO?.let { chatDetailModel.needsFormData = Gson().toJsonTree(it).asJsonObject }
            mainAddMessage(question, "update", null)
            mainViewModel.startChatRequest(
                this@AiChatRoomActivity,
                chatDetailModel,
                isHapticFeedbackOpen
            )
            // Reset only after the request starts, so the next onResume does not send the question
            // again.
            needsModify = false
        }

    }

    /**
     * Turns "yyyy-MM-dd" into month.day without leading zeros: month 5, day 3 gives "5.3". Any
     * parse failure, including an empty string, gives "".
     */
    private fun formatDate(inputDate: String): String {
        try {
            val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            val date = LocalDate.parse(inputDate, inputFormatter)
            // Define the output date-time formatter
            val outputFormatter = DateTimeFormatter.ofPattern("M.d")
            // Format the input date to the desired output format
            return date.format(outputFormatter)

        } catch (e: Exception) {
            return ""
        }
    }

    private fun onSearchResult(data: Intent) {
        // Only the names of the returned models reach the view model; null names become "". A
        // missing extra passes null.
        searchResultViewModel.onResult(data.getParcelableArrayListExtra<com.calterio.aichat.xm.net.response.BaseMddModel>("search_result_list")?.mapTo(ArrayList()) { it.name.orEmpty() })
    }

    private fun registerBus() {
        // The loading animation is dismissed only when the event carries true.
        ModularBus.getInstance().of(ModularBusMsgAsCommonBusTable::class.java)
            .AI_CHAT_LOADING_MAIN()
            .observe(this) { show ->
                if (show) {
                    dismissLoadingAnimation()
                }
            }
        ModularBus.getInstance().of(ModularBusMsgAsMainBusTable::class.java)
            .AI_HELPER_MSG_CLICK_EVENT()
            .observe(this) { model: HelperMessageModel ->
                switchConversation(model)
            }
        // A switch by conversation id alone keeps the current assistant.
        ModularBus.getInstance().of(ModularBusMsgAsCommonBusTable::class.java)
            .AI_CHAT_SWITCH_CONVERSATION()
            .observe(this) { conversationId ->
                val model = HelperMessageModel().apply {
                    assistantId = mAssistantId
                    this.conversationId = conversationId
                }
                switchConversation(model)
            }

        ModularBus.getInstance().of(ModularBusMsgAsMainBusTable::class.java)
            .AI_HELPER_SETTING_CLICK_EVENT()
            .observe(this) { event ->

            }

        // Toggles a wish: a wished image is removed, any other is added, always for the current
        // assistant.
        ModularBus.getInstance().of(ModularBusMsgAsMainBusTable::class.java)
            .AI_CHAT_IMAGE_EVENT_TO_SERVER()
            .observe(this) { imageModel ->
                imageModel?.let { model ->
                    if (model.isWished) {
                        mainViewModel.postRemoveWish(mAssistantId, model.subjectType, model.subjectId)
                    } else {
                        mainViewModel.postAddWish(mAssistantId, model.subjectType, model.subjectId)
                    }
                }
            }

        ModularBus.getInstance().of(ModularBusMsgAsCommonBusTable::class.java)
            .AI_CHAT_HOME_CLOSE()
            .observe(this) {
                finish()
            }

    }

    private fun switchConversation(model: HelperMessageModel) {
        // The drawer is closed. For another conversation, any running reply is stopped before the ids
        // change, so stream events from the old conversation do not land in the new list.
        aiChatXMBinding.drawerRootLayout.close()
        // 如果 assistantId 和 ConversationId 都一样，不用重新加载
        if (mAssistantId.isNotEmpty() && mAssistantId == model.assistantId && mConversationId.isNotEmpty() && mConversationId == model.conversationId) {
            // 有可能列表是空的，再重新加载下
            if (mMessageListManager.getMessageList().isEmpty() || mMessageListManager.allPrepareMessage()) {
                // Same conversation: data is reloaded only if the list is empty or
                // allPrepareMessage reports true.
                getDataWhenConversationChanged()
            }
            return
        }
        aiChatXMBinding.aiStatusLayout.mCallback?.onStopAi(aiChatXMBinding.aiStatusLayout.isChatReplayContent)
        aiChatXMBinding.aiStatusLayout.setStatusDefault()
        aiChatXMBinding.inputLayout.run {
            visibility = View.VISIBLE
            enableAll()
        }
        aiChatXMBinding.chatRecyclerView.stopRefresh()
        aiChatXMBinding.recommendContainer.removeAllViews()
        aiChatXMBinding.mainRecommend.visibility = View.GONE

        // Empty ids in the model leave the current ones in place.
        if (model.conversationId.isNotEmpty()) {
            mConversationId = model.conversationId
        }
        if (model.assistantId.isNotEmpty()) {
            mAssistantId = model.assistantId
        }
        aiChatXMBinding.inputLayout.setInputText("")
        mMessageListManager.scrollToToTop()
        // 有 id 时清空内容，页面loading并重新加载
        if (mAssistantId.isNotEmpty() || mConversationId.isNotEmpty()) {
            // The rows are cleared and redrawn before the loading animation and the three
            // requests, so the old conversation is never shown under the new title.
            mMessageListManager.clearMsg()
            mMessageListManager.notifyDataChange()
            mMessageListManager.resetLayoutFrom()
            showLoadingAnimation()
            getDataWhenConversationChanged()
        }
    }

    private fun drawerLayoutOpen() {
        if (isHapticFeedbackOpen) {
            FeedbackConfigHelper.vibrationEffectOneShot(this@AiChatRoomActivity, 100, 50)
        }
        aiChatXMBinding.drawerRootLayout.open()
    }

    private fun drawerLayoutClose() {
        if (isHapticFeedbackOpen) {
            FeedbackConfigHelper.vibrationEffectOneShot(this@AiChatRoomActivity, 100, 50)
        }
        aiChatXMBinding.drawerRootLayout.closeDrawers()
    }

    /**
     * Requests the guide. Paging stays enabled unless the history is known to be empty; null still
     * counts as enabled.
     */
    private fun setNewGuideWhenNoHistory() {
        mainViewModel.getInspirationData(this, mConversationId)
        mMessageListManager.setRefreshEnable(historyListIsNull != true)
    }

    private fun showDebugUI() {
        if (CommonParamsGlobal.isDebug) {
            val group = window.decorView.findViewById<ViewGroup>(android.R.id.content)
            val view = group.findViewById<View>(R.id.debugLayoutContainer)
            val binding by lazy {
                // 已有调试布局时直接绑定，否则加载到内容区
                if (view != null) {
                    DebugLayoutMainActivityBinding.bind(view)
                } else {
                    DebugLayoutMainActivityBinding.inflate(layoutInflater, group, true)
                }
            }
            binding.conversationId.text = "conversationId: $mConversationId"
            binding.conversationId.fastClick {
                mMessageListManager.copyText(mConversationId)
                MfwToast.showMessage("复制conversationId 成功: $mConversationId")
            }
        }
    }

    /**
     * Ignores its argument and hands the view model the list's last row if it is a ChatModel,
     * otherwise null.
     */
    override fun updateData(model: ChatModel): ChatModel? {
        val last = mMessageListManager.getLastMessage()
        return last as? ChatModel
    }

    /**
     * Handles every stream event. The chat id is recorded, the status view gets the event type,
     * and the branch for that type changes the list and the input state. Unknown types only do
     * those first two steps and the final redraw of decorations.
     */
    private fun updateAiChatStatus(chatMessage: ChatModel) {
        Logger.e(
            "zhangsan",
            "updateAiChatStatus :: begin begin" +
                    " \n\tchatMessage.type():: " + chatMessage.type +
                    "\n\tchatMessage.generatingCoverMessageId:: " + chatMessage.generatingCoverMessage.first +
                    "\n\tchatMessage::class.java:: " + chatMessage::class.java.toString()
        )
        mChatId = chatMessage.chatId

        aiChatXMBinding.aiStatusLayout.setChatStatus(chatMessage.type)
        when (chatMessage.type) {
            "onStart" -> {
                Logger.e(
                    "zhangsan",
                    "updateAiChatStatus :: TYPE_ON_START addMessage" +
                            "\n\tchatMessage.type():: " + chatMessage.type +
                            "\n\tchatMessage.previewFormContentMessage:: " + chatMessage.previewFormContentMessage +
                            "\n\tchatMessage.previewFormContentMessage?.input:: " + chatMessage.previewFormContentMessage?.input +
                            "\n\tchatMessage.previewFormContentMessage?.typeLinkList:: " + chatMessage.previewFormContentMessage?.typeLinkList
                )
                // A form-preview update already has its row, so only a plain start appends one.
                // Sending is disabled while typing stays enabled, and recommendations are hidden
                // until the reply ends.
                if (chatMessage.previewFormContentMessage == null) {
                    mMessageListManager.addMessage(chatMessage)
                }
                aiChatXMBinding.aiStatusLayout.setStatusStopAi()
                aiChatXMBinding.inputLayout.disableSend()
                aiChatXMBinding.inputLayout.disableTextSendBtn()
                aiChatXMBinding.inputLayout.enableInput()
                aiChatXMBinding.mainRecommend.visibility = View.GONE
                mMessageListManager.scrollSmoothToBottom(IMessageListScrollType.TYPE_SCROLL_TO_BOTTOM_ANIM)

                stateByChat(false)
            }

            "start", "add_user_message",
            "highlight_list", "prepared_knowledge_status",
            "on_link_start", "preparing_inquiry_knowledge",
            "preparing_replying", "start_replying",
            "add_assistant_message" -> {
                // Progress events update the current rows and scroll with animation, through
                // checkBottomReached.
                updateItem(chatMessage)
                aiChatXMBinding.chatRecyclerView.checkBottomReached {
                    mMessageListManager.scrollSmoothToBottom(IMessageListScrollType.TYPE_SCROLL_TO_BOTTOM_ANIM)
                }
            }

            "reply_content", "form_content" -> {
                // Content chunks arrive often, so they scroll without animation.
                updateItem(chatMessage)
                aiChatXMBinding.chatRecyclerView.checkBottomReached {
                    mMessageListManager.scrollSmoothToBottom(IMessageListScrollType.TYPE_SCROLL_TO_BOTTOM)
                }
            }

            "onComplete", "finish" -> {
                // 接口返回错误情况下，不更新状态 在error中处理
                if (!isErrorCode(chatMessage)) {
                    // An end event with errorCode above 0 leaves the row and status alone, for the
                    // error event to handle. Input is re-enabled unless the last row is a card
                    // waiting for confirmation.
                    updateItem(chatMessage)
                    aiChatXMBinding.aiStatusLayout.setStatusDefault()
                }

                // 显示发送按钮，输入框恢复
                if (mMessageListManager.getLastMessage() !is AiCardMessage) {
                    aiChatXMBinding.inputLayout.enableAll()
                }
                aiChatXMBinding.chatRecyclerView.checkBottomReached {
                    mMessageListManager.scrollSmoothToBottom(IMessageListScrollType.TYPE_SCROLL_TO_BOTTOM_ANIM)
                }
                stateByChat(true)
            }


            "error" -> {
                // Code 1005 removes the reply rows but does not show retry. With no form preview,
                // the last AI exchange is removed. With one, its position is removed and stored in
                // ChatStateManager.updatePosition, and a later miss falls back to that stored
                // position.
                MfwToastHelper.show(chatMessage.errorMSG)

                // 点位内容，是不需要刷新最新内容的
                if (chatMessage.errorCode == 1005) {
                    if (chatMessage.previewFormContentMessage == null) {
                        Logger.e("zhangsan", "updateAiChatStatus :: TYPE_ERROR" +
                                "\n\tchatMessage.errorCode:: " + chatMessage.errorCode +
                                "\n\tmMessageListManager.removeLastAiChat:: " + ChatStateManager.updatePosition +
                                "\n\tchatMessage.previewFormContentMessage:: " + chatMessage.previewFormContentMessage)
                        mMessageListManager.removeLastAiChat()
                    } else {
                        val itemPosition =
                            mMessageListManager.getMessagePosition(chatMessage.previewFormContentMessage)
                        if (itemPosition != -1) {
                            Logger.e("zhangsan", "updateAiChatStatus :: TYPE_ERROR" +
                                    "\n\tchatMessage.errorCode:: " + chatMessage.errorCode +
                                    "\n\tmMessageListManager.removeSpecificAiChat:: " + itemPosition +
                                    "\n\tchatMessage.previewFormContentMessage:: " + chatMessage.previewFormContentMessage)
                            mMessageListManager.removeSpecificAiChat(itemPosition)
                            ChatStateManager.updatePosition = itemPosition
                        } else {
                            Logger.e(
                                "zhangsan", "updateAiChatStatus :: TYPE_ERROR" +
                                        "\n\tchatMessage.errorCode:: " + chatMessage.errorCode +
                                        "\n\tmMessageListManager.removeSpecificAiChat:: " + ChatStateManager.updatePosition +
                                        "\n\tchatMessage.previewFormContentMessage:: " + chatMessage.previewFormContentMessage
                            )
                            mMessageListManager.removeSpecificAiChat(ChatStateManager.updatePosition)
                        }
                    }

                } else {
                    // Other codes first remove the preview row, or the stored position when the
                    // preview is not found, then the error message's own row if it is in the list.
                    // With no preview, the last row is removed. Retry is then shown with the error
                    // text.
                    if (chatMessage.previewFormContentMessage != null) {
                        val itemPosition =
                            mMessageListManager.getMessagePosition(chatMessage.previewFormContentMessage)
                        if (itemPosition != -1) {
                            Logger.e("zhangsan", "updateAiChatStatus :: TYPE_ERROR" +
                                    "\n\tchatMessage.errorCode:: " + chatMessage.errorCode +
                                    "\n\tmMessageListManager.removeSpecificMessage:: " + ChatStateManager.updatePosition +
                                    "\n\tchatMessage.previewFormContentMessage:: " + chatMessage.previewFormContentMessage)
                            mMessageListManager.removeSpecificMessage(itemPosition)
                            ChatStateManager.updatePosition = itemPosition
                        } else {
                            Logger.e("zhangsan", "updateAiChatStatus :: TYPE_ERROR" +
                                    "\n\tchatMessage.errorCode:: " + chatMessage.errorCode +
                                    "\n\tmMessageListManager.removeSpecificMessage:: " + ChatStateManager.updatePosition +
                                    "\n\tchatMessage.previewFormContentMessage:: " + chatMessage.previewFormContentMessage)
                            mMessageListManager.removeSpecificMessage(ChatStateManager.updatePosition)
                        }

                        val itemPositionChatMessage = mMessageListManager.getMessagePosition(chatMessage)
                        if (itemPositionChatMessage != -1) {
                            mMessageListManager.removeSpecificMessage(itemPositionChatMessage)
                        }
                    } else {
                        Logger.e("zhangsan", "updateAiChatStatus :: TYPE_ERROR" +
                                "\n\tchatMessage.errorCode:: " + chatMessage.errorCode +
                                "\n\tmMessageListManager.removeLastMessage:: " + ChatStateManager.updatePosition +
                                "\n\tchatMessage.previewFormContentMessage:: " + chatMessage.previewFormContentMessage)
                        mMessageListManager.removeLastMessage()
                    }

                    aiChatXMBinding.aiStatusLayout.setStatusRetryAi(chatMessage.errorMSG, chatMessage.chatId)
                }
            }

            "recommended_questions" -> {
                updateRecommendView(chatMessage)
            }

            "extracted_line" -> {
                updateItem(chatMessage)
            }

            "card_content" -> {
                // Updates the row tied to currentImageMessage, or appends the card when there is
                // none. The cover query is sent once per cover id, and the pair's flag is set so
                // later events for the same card do not query again; routeImageLiveData delivers
                // the result.
                if (chatMessage.currentImageMessage != null) {
                    mMessageListManager.updateSpecificMessage(
                        chatMessage,
                        chatMessage.currentImageMessage!!
                    )
                } else {
                    mMessageListManager.addMessage(chatMessage)
                }
                if (chatMessage.generatingCoverMessage.first.isNotEmpty() && !chatMessage.generatingCoverMessage.second) {
                    Logger.e("zhangsan", "updateAiChatStatus :: TYPE_CARD_CONTENT" +
                            "\n\tchatMessage.generatingCoverMessageId:: " + chatMessage.generatingCoverMessage.first +
                            "\n\tchatMessage.generatingCoverMessageId:: queryImageMessageByMessageId")
                    mainViewModel.queryImageMessageByMessageId(chatMessage.generatingCoverMessage.first)
                    chatMessage.generatingCoverMessage = Pair(chatMessage.generatingCoverMessage.first, true)
                }
            }

            "save_needs" -> {
                // Also stores the conversation id the server returns with the saved needs.
                inquiryData.chatNeedsDTO = chatMessage.requirementSaveNeeds
                if (chatMessage.conversationId.isNotEmpty()) {
                    mConversationId = chatMessage.conversationId
                }
                modifyRequirementByNeeds(chatMessage.requirementSaveNeeds)
            }


            "create_conversation" -> {
                if (chatMessage.conversationId.isNotEmpty()) {
                    mConversationId = chatMessage.conversationId
                }
                updateItem(chatMessage)
            }

            "modify_conversation", "change_line_title" -> {
                if (!chatMessage.conversationTitle.isNullOrEmpty()) {
                    aiChatXMBinding.topCenterTitle.text = chatMessage.conversationTitle
                }
            }

        }
        // Runs after every event so that the gaps and dividers follow the new rows and status.
        aiChatXMBinding.chatRecyclerView.recyclerView.invalidateItemDecorations()
    }

    /**
     * Only positive codes count as errors; 0 and negative codes do not.
     */
    private fun isErrorCode(chatMessage: ChatModel): Boolean {
        return chatMessage.errorCode > 0
    }

    /**
     * Picks how an event changes the list. image2TravelPlan updates its preview row in place and
     * stores the position, or falls back to updateLastItems. travelPlan2Text removes the preview
     * and then updates or appends the message itself. Anything else goes to updateLastItems. For
     * the first two, a null previewTravelPlan skips the preview step: nothing at all happens for
     * image2TravelPlan, while travelPlan2Text still updates or appends.
     */
    private fun updateItem(chatMessage: ChatModel) {
        if (chatMessage.image2TravelPlan) {
            if (chatMessage.previewTravelPlan != null) {
                val previewPosition =
                    mMessageListManager.getMessagePosition(chatMessage.previewTravelPlan)
                if (previewPosition != -1) {
                    Logger.e("zhangsan", "updateAiChatStatus :: updateItem:: image2TravelPlan" +
                            "\n\tupdateSpecificMessage:: previewPosition == ::" + previewPosition)
                    mMessageListManager.updateSpecificMessage(chatMessage, chatMessage.previewTravelPlan!!)
                    ChatStateManager.updatePreviewTravelPlanPosition = previewPosition
                } else {
                    mMessageListManager.updateLastItems(chatMessage)
                    Logger.e(
                        "zhangsan", "updateAiChatStatus :: updateItem:: 找不到这个item 找不到这个item" +
                                " \n\tchatMessage.getImage2TravelPlan() ::" +
                                "\n\tpreviewPosition == ::" + previewPosition +
                                "\n\tchatModel ::" + chatMessage.typeLinkList +
                                "\n\tmMessageListManager.getMessageListIndexString() ::" + mMessageListManager.getMessageListIndexString()
                    )
                }
            }
        } else if (chatMessage.travelPlan2Text) {
            if (chatMessage.previewTravelPlan != null) {
                val previewPosition =
                    mMessageListManager.getMessagePosition(chatMessage.previewTravelPlan)
                if (previewPosition != -1) {
                    mMessageListManager.removeSpecificMessage(previewPosition)
                    Logger.e(
                        "zhangsan", "updateAiChatStatus :: updateItem:: remove remove remove " +
                                " \n\tchatMessage.getTravelPlan2Text() ::" +
                                "\n\tpreviewPosition == ::" + previewPosition +
                                "\n\tchatModel ::" + chatMessage.typeLinkList
                    )
                } else {
                    Logger.e(
                        "zhangsan", "updateAiChatStatus :: updateItem:: 找不到这个item 找不到这个item" +
                                " \n\tchatMessage.getTravelPlan2Text() ::"
                    )
                }
            }
            Logger.e(
                "zhangsan", "updateAiChatStatus :: updateItem:: " +
                        " travelPlan2Text\n\ttravelPlan2Text addMessage:: $chatMessage"
            )
            // Appended once: a later post of the same message (the switch's own, 800 ms late, after
            // a short answer's onComplete) updates its row.
            mMessageListManager.updateSpecificMessage(chatMessage, chatMessage)
            Logger.e(
                "zhangsan", "-----------chatMessage.getTravelPlan2Text()-----------"
                        + "\n\tmMessageListManager.getMessageListIndexString() ::" + mMessageListManager.getMessageListIndexString()
            )
        } else {
            Logger.e(
                "zhangsan",
                "updateAiChatStatus :: replace last items " +
                        "\n\tchatModel::" + chatMessage +
                        "\n\tchatModel::" + chatMessage.typeLinkList +
                        "\n\tmMessageListManager.getMessageListIndexString()::" + mMessageListManager.getMessageListIndexString()
            )
            mMessageListManager.updateLastItems(chatMessage)
        }
    }

    /**
     * Rebuilds the recommendation chips; the message must not be null. A chip tap marks the
     * questions clicked, puts the text in the input box through onRecommendClick, empties the list
     * and hides the panel. The panel shows only when at least one chip was added.
     */
    private fun updateRecommendView(message: ChatModel?) {
        if (message!!.type == "recommended_questions") {
            aiChatXMBinding.recommendContainer.removeAllViews()
            for (tip in message.recommendQue) {
                val itemView = LayoutInflater.from(this)
                    .inflate(
                        R.layout.item_vw_chat_recommend,
                        aiChatXMBinding.recommendContainer,
                        false
                    )
                val messageText = itemView.findViewById<TextView>(R.id.recommend_message_text)
                messageText.text = tip
                itemView.setOnClickListener {
                    message.recommendQueClicked = true
                    mMessageListManager.mCallback?.onRecommendClick(tip)
                    message.recommendQue.clear()
                    aiChatXMBinding.mainRecommend.visibility = View.GONE
                }
                val layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.marginStart =
                    resources.getDimensionPixelSize(R.dimen.size_10dp)
                aiChatXMBinding.recommendContainer.addView(
                    itemView,
                    layoutParams
                )
            }
            if (aiChatXMBinding.recommendContainer.getChildCount() > 0) {
                aiChatXMBinding.mainRecommend.visibility = View.VISIBLE
            } else {
                aiChatXMBinding.mainRecommend.visibility = View.GONE
            }
        }

    }

    /**
     * Strict bounds: a point on an edge counts as outside. For a view at x 100 with width 50, x
     * 150 is outside here.
     */
    private fun isPointInsideView(x: Float, y: Float, view: View): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewX = location[0]
        val viewY = location[1]
        return x > viewX && x < viewX + view.width && y > viewY && y < viewY + view.height
    }

    /**
     * Inclusive bounds: for the same view, x 150 is inside here.
     */
    private fun isPointInsidePopupView(x: Int, y: Int, view: View): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewX = location[0]
        val viewY = location[1]
        val width: Int = view.width
        val height: Int = view.height
        return x in viewX..(viewX + width) && y in viewY..(viewY + height)
    }

    /**
     * Every touch event, not only a press, clears focus from the recorded view when it lands
     * outside that view. A press outside the popup hides it. The event is always passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        clearFocusViewModel.currentViewId.value?.let {
            val currentFocusedView: View? = findViewById(it)
            currentFocusedView?.let { view ->
                if (!isPointInsideView(ev.rawX, ev.rawY, view)) {
                    view.clearFocus()
                }
            }
        }

        if (ev.action == MotionEvent.ACTION_DOWN) {
            val x = ev.rawX.toInt()
            val y = ev.rawY.toInt()
            if (!isPointInsidePopupView(x, y, aiChatXMBinding.topRightPopupView)) {
                aiChatXMBinding.topRightPopupView.visibility = View.GONE
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun release() {
        aiChatXMBinding.inputLayout.hideSoftInput()
    }

    /**
     * The keyboard is hidden before finishing, whatever path leads here.
     */
    override fun finish() {
        release()
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        StatusBarUtil.setFakeStatusBarHeight(aiChatXMBinding.fakeStatusBar)
        StatusBarUtil.setWindowStyle(this, true)
        StatusBarUtil.setLightStatusBar(this, true)
        // The keyboard-resize workaround is applied only below API 30.
        if (Build.VERSION.SDK_INT < 30) {
            AndroidBug5497Workaround.assistActivity(this)
        }
        // Paired with the removal in onDestroy.
        initNetworkReceiver()
    }

    private fun initNetworkReceiver() {
        NetworkMonitor.addNetworkObserver(networkObserver)
    }

    /**
     * The location client's privacy flags are set on every resume, and the requirement column is
     * requested again. If the inquiry names a different assistant, only the assistant id and the
     * drawer list change, and no question is sent in this call. Otherwise the question is built
     * and sent.
     */
    override fun onResume() {
        super.onResume()
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        mainViewModel.getRequirementColumn(mAssistantId, mConversationId)
        isHapticFeedbackOpen =
            FeedbackConfigHelper.isVibrateStatus(this, true)
        if (needsModify == true) {
            if (inquiryData.chatFormDataAssistant?.assistantId != null) {
                // 助手不同时先切换助手，否则直接发起提问
                if (mAssistantId != inquiryData.chatFormDataAssistant?.assistantId) {
                    mAssistantId = inquiryData.chatFormDataAssistant?.assistantId!!
                    aiChatXMBinding.aiChatHelper.refreshData(mAssistantId)
                } else {
                    autoSendQuesText()
                }
            } else {
                autoSendQuesText()
            }
        }
    }

    /**
     * Saves the ids and assistant names, which getFromPref reads back on the next open.
     */
    override fun onPause() {
        super.onPause()
        if (isJumpForSourceDismissLoading) {
            dismissLoadingAnimation()
            isJumpForSourceDismissLoading = false
        }
        PrefUtils.putString("key_assistantid", mAssistantId)
        PrefUtils.putString("key_conversationId", mConversationId)

        PrefUtils.putString("key_assistantName", assistantName)
        PrefUtils.putString("key_assistant_short_name", assistantShortName)
        PrefUtils.putString("key_assistant_mdd_id", assistantMddId)
    }

    override fun onStop() {
        super.onStop()
        aiChatXMBinding.inputLayout.hideSoftInput()
    }

    /**
     * The view model comes from a shared store, so the stream is stopped and every observeForever
     * observer is removed here; only the lifecycle-bound observers detach on their own.
     */
    override fun onDestroy() {
        release()
        NetworkMonitor.removeNetworkObserver(networkObserver)
        mainViewModel.stopAiRequest("")
        mainViewModel.chatStreamResponseModel.removeObserver(mObserver)
        mainViewModel.linkExtractStreamLiveData.removeObserver(mObserver)
        mainViewModel.globalAssistantLiveData.removeObserver(globalAssistantObserver)
        mainViewModel.wishLiveData.removeObserver(wishChangeObserver)
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasInitOnWindowFocus) {
            hasInitOnWindowFocus = true
            val rect = Rect()
            window?.decorView?.getWindowVisibleDisplayFrame(rect)
            // The navigation bar height is the root's height minus the bottom of the visible
            // frame: 2400 minus 2274 gives 126. It is measured once, at the first focus change.
            CommonGlobal.NAVIGATION_BAR_HEIGHT = aiChatXMBinding.mainRoot.rootView.height - rect.bottom
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == RESULT_OK && requestCode == 65537) {
            onSearchResult(data)
        }
    }

    /**
     * Back always finishes the screen, even with the drawer open, because the default handling is
     * not called.
     */
    override fun onBackPressed() {

        dismissLoadingAnimation()

        if (aiChatXMBinding.inputLayout.isSoftInputShown) {
            aiChatXMBinding.inputLayout.hideSoftInput()
        }
        finish()
    }


    private fun formatTimestampToDate(timestamp: Long): String {
        val sdf = SimpleDateFormat("MM-dd", Locale.getDefault()) // 设置日期格式
        val date = Date(timestamp) // 将时间戳转换为 Date 对象
        return sdf.format(date) // 返回格式化后的日期字符串
    }

    /**
     * End values of the scroll animator in initView.
     */
    private val startAlpha = 1f
    private val endAlpha = 0f

    /**
     * Number of items asked for by the inspiration dialog.
     */
    private val inspirationRequestNum = 10
}
