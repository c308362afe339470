/*
 * Runs the main AI chat screen. It takes assistant and conversation IDs from preferences, the
 * server and in-app bus events, then asks the shared ChatDetailViewModel for history, requirements
 * and inquiry data, and shows messages through a ChatDetailUIManager bound to the chat
 * RecyclerView. Text, voice, card, recommendation and retry input is turned into ChatDetailModel
 * requests sent through startChatRequest. Streamed ChatModel events come back through mObserver
 * into updateAiChatStatus, which adds, replaces or removes list items by event type and locks or
 * unlocks the input controls. mAssistantId, mConversationId, inquiryData and flags such as
 * needsModify, isRefresh and historyListIsNull are shared across these paths. Observers registered
 * with observeForever must be removed in onDestroy.
 */
package com.calterio.aichat.xm

import androidx.activity.viewModels
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.business.chat.view.ChatViewCallback
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.chat.viewmodel.ChatHelperListViewModel
import com.calterio.aichat.xm.business.chat.viewmodel.TravelInquiryViewModel
import com.calterio.aichat.xm.business.login.model.GlobalAssistantGetModel
import com.calterio.aichat.xm.business.message.manager.ChatDetailUIManager
import com.calterio.aichat.xm.business.message.message.card.viewmodel.ClearFocusViewModel
import com.calterio.aichat.xm.business.message.message.card.viewmodel.SearchResultViewModel
import com.calterio.aichat.xm.business.message.model.common.ChatManagerFactory
import com.calterio.aichat.xm.business.message.model.message.AiTextMessage
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.login.LoginInterceptor
import com.calterio.aichat.xm.common.base.uimodel.ChatModel
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage
import com.calterio.aichat.xm.common.utils.FeedbackConfigHelper
import com.calterio.aichat.xm.common.utils.PrefUtils
import com.calterio.aichat.xm.databinding.ActivityAichatRoomBinding
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.aichat.xm.route.tripDialog.TripSettingDialogFragment
import com.calterio.router.interfaces.annotation.RouterUri

import java.util.Observable
import java.util.Observer
import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.calterio.aichat.xm.net.model.ChatDetailModel
import p7.l_2
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import android.animation.ValueAnimator
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.calterio.aichat.xm.business.chat.view.ChatAiStatusView
import com.calterio.aichat.xm.business.chat.view.input.ChatInputView
import com.calterio.aichat.xm.business.itinerary.ItineraryDetailActivity
import com.calterio.aichat.xm.business.message.model.message.AiCardMessage
import com.calterio.aichat.xm.business.message.model.message.AiLinkAssistantMessage
import com.calterio.aichat.xm.business.message.model.message.AiLinkUserMessage
import com.calterio.aichat.xm.business.message.model.message.TextMessage
import com.calterio.aichat.xm.business.message.model.messagebuilder.MessageBuilder
import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage
import com.calterio.aichat.xm.common.constant.AIChatXMConstant
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.router.jump.WebJumpHelper
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.WaterBackgroundDrawable
import com.calterio.aichat.xm.common.view.ptr.ui.RefreshRecycleView
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.net.request.LinkRecognitionResult
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal
import log.Logger
import java.util.ArrayList
import android.content.Intent
import androidx.core.view.isVisible
import com.calterio.aichat.xm.business.message.model.message.HistoryTextMessage
import com.calterio.aichat.xm.business.message.model.message.NewGuideMessage
import com.calterio.aichat.xm.common.base.uimodel.RequirementNeeds
import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable
import com.calterio.aichat.xm.common.utils.JumpHubUtils
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsMainBusTable
import com.calterio.aichat.xm.net.response.HelperMessageModel
import modularbus.ModularBus
import p7.k_2
import android.view.ViewGroup
import com.calterio.aichat.xm.business.ChatStateManager
import com.calterio.aichat.xm.common.databinding.DebugLayoutMainActivityBinding
import com.calterio.aichat.xm.common.utils.MfwToastHelper
import com.calterio.base.toast.MfwToast
import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import com.amap.api.location.AMapLocationClient
import com.calterio.aichat.xm.business.chat.viewmodel.SharedViewModelStore
import com.calterio.aichat.xm.util.AndroidBug5497Workaround
import com.calterio.muskmelon.aichatbiz.global.CommonGlobal

@RouterUri(
    path = ["/aichatxm/chat/index"],
    type = [100],
    interceptors = [LoginInterceptor::class],
    name = ["AI小蚂首页"],
    optional = ["data", "isNeed"]
)
/**
 * Acts as the ChatViewCallback that mainViewModel gets through setMainListener. Its addMessage,
 * refreshData, startChatList, startRequest and related overrides are the path by which view-model
 * results reach the list and the top bar.
 */
class AiChatRoomActivity : AIChatXMBaseActivity<ActivityAichatRoomBinding>() , ChatViewCallback {

    /**
     * Has three states. null means the flag was not passed. true means one question built from
     * inquiryData must be sent automatically. autoSendQuesText sets it to false after sending, so
     * of its two callers (startChatList and onResume) only the first one sends.
     */
    @PageParams("isNeed")
    private var needsModify: Boolean? = null

    /**
     * Set only by the drawer listener's opened and closed callbacks. onDrawerStateChanged reads it
     * so that vibration fires when a drag begins from the closed state, and not when the user
     * drags an open drawer shut.
     */
    private var isDrawerLayoutOpen = false

    /**
     * Assigned in initContentView from SharedViewModelStore rather than the activity's own store,
     * so its state and LiveData values can outlive this activity. Any access before
     * initContentView throws UninitializedPropertyAccessException.
     */
    lateinit var mainViewModel: ChatDetailViewModel

    /**
     * Starts empty. It is filled from preferences in getFromPref, from the global-assistant
     * observer, onChangeAssistant, switchConversation and onResume. onPause writes it back under
     * "key_assistantid", and every request builder reads it at the moment it is called.
     */
    private var mAssistantId: String = ""

    /**
     * 会话id
     */
    var mConversationId = ""

    /**
     * 当前正在发送的消息chatid
     */
    private var mChatId: String? = ""

    /**
     * null until the first history response arrives, then whether that response's list was empty.
     * setNewGuideWhenNoHistory allows pull-to-refresh only when it is not true, and the
     * inspiration observer adds the history guide only when it is exactly false, so the initial
     * null adds none.
     */
    private var historyListIsNull: Boolean?= null
    /**
     * These three values come from preferences in getFromPref and are written back in onPause.
     * assistantShortName and assistantMddId also fill in a missing destination in the requirement
     * observer, and the short name is stamped on wish messages and on inquiry needs as parentMdd.
     */
    private var assistantName = ""
    private var assistantShortName = ""
    private var assistantMddId = ""

    /**
     * Replaced by a new instance on every trip click when no itinerary exists. onActivityResult
     * passes destination picks to it only while it is visible, so a result that arrives after it
     * is dismissed is dropped.
     */
    private var tripSettingDialog: TripSettingDialogFragment? = null

    /**
     * Running total of vertical scroll since the list last reached its final item. Scrolling up
     * makes it negative. The down-arrow test in onScrolled compares it with twice the list height:
     * height 1000 and 2100 px scrolled up gives -100, which shows the arrow, while 1500 px gives
     * 500, which hides it.
     */
    private var scrolledDistance = 0
    /**
     * Captured once in a post() after the first layout. Until then it is 0, so any upward scroll
     * at all makes the down-arrow test negative and shows the arrow.
     */
    private var recyclerViewHeight = 0//完整的recyclerview的高度

    /**
     * The manager is built on first access and receives the value isHapticFeedbackOpen has at that
     * moment. initContentView sets the flag before initView first touches the manager; later
     * changes made in onResume do not reach the manager.
     */
    private val mMessageListManagerDelegate = lazy {
        ChatManagerFactory.buildConsultListManager(
            aiChatXMBinding.chatRecyclerView,
            isHapticFeedbackOpen
        )
    }
    private val mMessageListManager: ChatDetailUIManager by mMessageListManagerDelegate

    /**
     * Read lazily from the "chatModel" serializable extra. A missing extra or one of another type
     * falls back to a fresh ChatModel, so callers never see null even though they use ?. on it.
     */
    private val mIntentConfigDelegate = lazy { intent.getSerializableExtra("chatModel") as? ChatModel ?: ChatModel()}
    private val mIntentConfig: ChatModel by mIntentConfigDelegate

    /**
     * Activity-scoped. onSearchResult hands it the "search_result_list" strings returned for
     * request code 65537.
     */
    private val searchResultViewModel: SearchResultViewModel by viewModels()

    /**
     * Its userInfo LiveData drives the first-visit flow in registerViewModel. loadData triggers
     * that load through getAiHelperUserInfo.
     */
    private val helperViewModel: ChatHelperListViewModel by viewModels()

    /** 长按时是否开启震动效果 */
    private var isHapticFeedbackOpen = false

    /**
     * 网络状态变化时更新最后一条AI消息的状态
     */
    private val networkObserverDelegate = lazy {
        // Only Int arguments are handled. 0 is taken as a lost connection and any other Int as a
        // restored one. Nothing happens unless the last list item is an AiTextMessage whose
        // typeLink has no "finish", so finished replies never switch to the retry state.
        object : Observer {
            override fun update(
                o: Observable?,
                arg: Any?
            ) {
                if (arg is Int) {
                    val model = mMessageListManager.lastMessage
                    if (model is AiTextMessage) {
                        val item = model as ChatModel
                        if (item.typeLink.contains("finish")) return
                        mMessageListManager.mRV.recyclerView
                        // On 0 the status bar shows a retry prompt tied to mChatId and the stream
                        // is stopped. A reply that has only its "onStart" placeholder and no
                        // "reply_content" is then removed, so no empty bubble remains.
                        if (arg == 0) {
                            aiChatXMBinding.aiStatusLayout.setStatusRetryAi("网络似乎走丢了...", mChatId)
                            mainViewModel.stopAiRequest("")
                            if (item.typeLink.contains("onStart") && !item.typeLink.contains(
                                    "reply_content"
                                )
                            ) {
                                //网络断开时，只有onStart占位而没有回复内容的消息直接移除
                                mMessageListManager.removeLastMessage()
                            }
                        } else {
                            // On reconnect the retry view is reset to an empty message for the
                            // same chat id. The notify that follows redraws the last item in both
                            // cases.
                            aiChatXMBinding.aiStatusLayout.setStatusRetryAi("", mChatId)
                        }
                        mMessageListManager.notifyLastItemChanged()
                    }
                }
            }
        }
    }
    /**
     * Lazy makes sure one instance exists: onCreate passes it to l_2.b and onDestroy passes the
     * same object to l_2.c.
     */
    private val networkObserver: Observer by networkObserverDelegate

    /**
     * The two alpha ends for the animator built in initView. It runs from startAlpha to endAlpha
     * while dragging or settling and back again when scrolling goes idle.
     */
    private var endAlpha = 0f
    private val startAlpha = 1f

    /**
     * Count passed to getInspirationData from the inspiration dialog and from the
     * inspiration-center branch of onNewGuideClick. setNewGuideWhenNoHistory and the clear-context
     * button call the overload without a count.
     */
    private val inspirationRequestNum = 10
    /**
     * 是否已完成窗口首次获得焦点时的初始化
     */
    private var hasInitOnWindowFocus: Boolean = false

    //是否跳转出去会导致资源关闭
    private var isJumpForSourceDismissLoading = false

    /** 是否需要刷新当前页面的配置 */
    private var isRefresh = false

    /**
     * One shared instance, because RecyclerView.removeItemDecoration removes only the same object
     * that was added. refreshData, onChangeAssistant and initView all add or remove this exact
     * decoration.
     */
    private val itemDecorationDelegate = lazy { AiChatRoomItemDecoration(this@AiChatRoomActivity) }
    private val itemDecoration: AiChatRoomItemDecoration by itemDecorationDelegate

    /**
     * A single observer serves both chatStreamResponseModel and linkExtractStreamLiveData, so chat
     * replies and link extraction share updateAiChatStatus. It is attached with observeForever and
     * is detached explicitly in onDestroy.
     */
    private val mObserverDelegate = lazy {
        androidx.lifecycle.Observer<ChatModel>{
            updateAiChatStatus(it)
        }
    }
    private val mObserver: androidx.lifecycle.Observer<ChatModel> by mObserverDelegate

    /**
     * Forwards trip-replacement events to updateTripChange. It is attached with observeForever and
     * removed in onDestroy.
     */
    private val tripReplaceObserverDelegate = lazy {
        androidx.lifecycle.Observer<ImageMessage>{
            updateTripChange(it)
        }
    }
    private val tripReplaceObserver: androidx.lifecycle.Observer<ImageMessage> by tripReplaceObserverDelegate

    /**
     * A null model is ignored. Otherwise the server's assistant id replaces mAssistantId and is
     * saved at once under the same key that onPause later writes.
     */
    private val globalAssistantObserverDelegate = lazy {
        androidx.lifecycle.Observer<GlobalAssistantGetModel?>{
            if (it != null) {
                mAssistantId = it.id
                PrefUtils.putString("key_assistantid", mAssistantId)
            }
        }
    }
    private val globalAssistantObserver: androidx.lifecycle.Observer<GlobalAssistantGetModel?> by globalAssistantObserverDelegate

    /**
     * Stamps assistantShortName onto each wish-change message. When haptics are on it also gives
     * the same one-shot vibration (100, 50) used by the drawer and send paths.
     */
    private val wishChangeObserverDelegate = lazy {
        androidx.lifecycle.Observer<ImageMessage>{
            it.assistantName = assistantShortName
            if (isHapticFeedbackOpen) {
                FeedbackConfigHelper.vibrationEffectOneShot(this@AiChatRoomActivity,100, 50)
            }
        }
    }
    private val wishChangeObserver: androidx.lifecycle.Observer<ImageMessage> by wishChangeObserverDelegate

    /**
     * Holds the id of the view whose focus should be dropped. dispatchTouchEvent clears it on
     * touches outside that view, and clearFocusOnLayoutChange clears it when the layout grows
     * taller.
     */
    private val clearFocusViewModel: ClearFocusViewModel by viewModels()

    /**
     * Its inquiryLiveData replaces inquiryData wholesale. switchConversation calls
     * getTravelInquiry on it through getDataWhenConversationChanged.
     */
    private val inquiryViewModel: TravelInquiryViewModel by viewModels()

    /**
     * The source of autoSendQuesText's sentence and of the trip-button choice. Its chatNeedsDTO is
     * overwritten by requirement results and by "save_needs" stream events, so it follows the
     * latest server needs.
     */
    @PageParams("data")
    private var inquiryData: AiTravelInquiryData = AiTravelInquiryData()
    /** 目的地id */
    @PageParams("mdd_id")
    private var mddId = ""
    /** 目的地名称 */
    @PageParams("mdd_name")
    private var mddName = ""

    /**
     * Passes networkObserver to l_2.b. It is called once from onCreate and paired with l_2.c in
     * onDestroy.
     */
    private fun initNetworkReceiver() {
        l_2.b(networkObserver)
    }

    /**
     * Copies both ids into locals first so all three requests use the same pair. It then asks for
     * the requirement column, the first history page (loadMore false) and the travel inquiry;
     * their results come back through requirementLiveData, chatHistoryLiveData and
     * inquiryLiveData.
     */
    private fun getDataWhenConversationChanged() {
        var mAssistantId = mAssistantId
        var mConversationId = mConversationId
        mainViewModel.getRequirementColumn(
            mAssistantId,
            mConversationId
        )
        mainViewModel.getHistory(
            mAssistantId,
            mConversationId,
            false
        )
        inquiryViewModel.getTravelInquiry(mConversationId, true)
    }

    /**
     * Hides the voice hint bar shown by startInputVoice and onInputVoiceCountdown.
     */
    private fun endInputVoice(isCancel: Boolean) {
        getAiChatXMBinding().inputTipsLayout.visibility = View.GONE
    }

    /**
     * Builds one Chinese question from inquiryData.chatNeedsDTO, shows it as a user bubble and
     * streams it. Example: names [A,B], type 1, month 5, 3 days, companion 1, children 1, tags
     * [X], purpose 1 gives "我计划去A，B旅行，时间是5月，3天，家人出游，包含小孩，我对X感兴趣，给我规划一个线路".
     */
    private fun autoSendQuesText() {
        if (needsModify == true) {

            val default = ""

            // 优化目的地文案
            val strMdd = buildString {
                // Adds "，" after every name except the last, so [A,B,C] becomes "A，B，C". When
                // mddNames is null the loop never runs and the part stays empty.
                inquiryData?.chatNeedsDTO?.mddNames?.forEachIndexed { index, s ->
                    append(s)
                    if (index != inquiryData?.chatNeedsDTO?.mddNames?.size?.minus(1)) {
                        append("，")
                    }
                }
            }
            // 优化时间文案
            val strTime = buildString {
                inquiryData?.chatNeedsDTO?.apply {
                    // Type 1 gives "N月，" only for a non-zero month, then "N天" when playDays is
                    // set. Type 2 gives "M.d-M.d" from formatDate, and a missing or unparsable
                    // date leaves just its side of the "-". Any other type leaves the time empty.
                    when (timeRangeType) {
                        1 -> {
                            // 区间类型-月
                            if (departureMonth != null && departureMonth != 0) {
                                append("${departureMonth}月，")
                            }
                            if (playDays != null) {
                                append(playDays)
                                append("天")
                            }
                        }

                        2 -> {
                            // 区间类型-日
                            append("${formatDate(departureDate ?: default)}")
                            append("-")
                            append(formatDate(returnDate ?: default))
                        }

                    }
                }
            }

            // 同伴类型：家人、独自、情侣、朋友
            val strCompanion = when (inquiryData?.chatNeedsDTO?.companionType) {
                1 -> "家人"
                2 -> "独自"
                3 -> "情侣"
                4 -> "朋友"
                else -> default
            }.ifEmpty { default }.run {
                if (isEmpty()) default else "，${this}出游"
            }

            // 同行人：老人、小孩
            val strOldAndChild = buildString {
                if (inquiryData?.chatNeedsDTO?.hasOldPersons == 1)
                    append("老人")

                if (inquiryData?.chatNeedsDTO?.hasChildren == 1)
                    append("小孩")
            }.run {
                if (isEmpty()) default else "包含$this，"
            }

            // 出游兴趣
            val strTravelTag = buildString {
                inquiryData?.chatNeedsDTO?.travelTagNames?.forEachIndexed { index, s ->
                    append(s)
                    if (index != inquiryData?.chatNeedsDTO?.travelTagNames?.size?.minus(1)) {
                        append("，")
                    }
                }
            }.run {
                if (isEmpty()) default else "我对" + this + "感兴趣，"
            }
            // Only purposeType 1 or 2 adds a closing request. Any other value ends the sentence
            // after the interests part.
            val strPurpose = when (inquiryData?.chatNeedsDTO?.purposeType) {
                1 -> "给我规划一个线路"
                2 -> "给我介绍一下目的地，并推荐景点。"
                else -> default
            }

            var send =
                "我计划去" + strMdd + "旅行，时间是" + strTime + strCompanion + "，" + strOldAndChild + "" + strTravelTag + strPurpose

            // needsFormData is filled only when chatNeedsDTO exists. Gson serialises the needs
            // object into a JSON tree, and asJsonObject requires that tree to be an object.
            val itemSendMessage = ChatDetailModel().apply {
                assistantId = this@AiChatRoomActivity.mAssistantId
                conversationId = this@AiChatRoomActivity.mConversationId
                input = send
                // needsFormData is set only when chatNeedsDTO is present.
                inquiryData?.chatNeedsDTO?.let { needs ->
                    needsFormData =
                        Gson()
                            .toJsonTree(needs)
                            .asJsonObject
                }
            }
            // The user bubble is added before the request starts, so the stream's placeholder and
            // reply events arrive after it in the list.
            mainAddMessage(send)
            mainViewModel.startChatRequest(
                this@AiChatRoomActivity,
                itemSendMessage,
                isHapticFeedbackOpen
            )

            // Cleared after sending so that whichever of startChatList and onResume runs second
            // finds false and sends nothing.
            needsModify = false
        }
    }

    /**
     * Turns a yyyy-MM-dd string into M.d with no leading zeros: month 5, day 1 becomes "5.1". Any
     * parse error, including an empty string, returns "" and does not throw.
     */
    private fun formatDate(inputDate: String): String {
        return try {
            val parsedDate = LocalDate.parse(inputDate, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            parsedDate.format(DateTimeFormatter.ofPattern("M.d"))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Formats epoch milliseconds as MM-dd with SimpleDateFormat, in the device's default locale
     * and time zone.
     */
    private fun formatTimestampToDate(timestamp: Long): String {
        val sdf = SimpleDateFormat("MM-dd", Locale.getDefault())
        val date = Date(timestamp)
        return sdf.format(date)
    }

    /**
     * Vibrates first when haptics are on, then opens the drawer. The drawer listener takes care of
     * the status-bar colour and the keyboard.
     */
    private fun drawerLayoutOpen() {
        if (isHapticFeedbackOpen) {
            FeedbackConfigHelper.vibrationEffectOneShot(this@AiChatRoomActivity, 100, 50)
        }
        getAiChatXMBinding().drawerRootLayout.open()
    }

    /**
     * Same vibration rule as opening, then closes every open drawer.
     */
    private fun drawerLayoutClose() {
        if (isHapticFeedbackOpen) {
            FeedbackConfigHelper.vibrationEffectOneShot(this@AiChatRoomActivity, 100, 50)
        }
        getAiChatXMBinding().drawerRootLayout.closeDrawers()
    }

    /**
     * Passes the incoming message straight to the list manager.
     */
    override fun addMessage(message: ImItMessageBean) {
        mMessageListManager.handleAddMessage(message)
    }

    /**
     * Full refresh or clear drops the decoration and empties the adapter. Any other action re-adds
     * the decoration, refreshes the adapter and resets stopFollow.
     */
    override fun refreshData(
        action: Int,
        bean: ChatItemBean?
    ) {
        xLog.d("refreshData $action")
        if (action == OnListActionListener.ACTION_REFRESH_ALL
            || action == OnListActionListener.ACTION_CLEAR_ALL_DATA
        ) {
            // 基本对话过程中只会执行到else
            getAiChatXMBinding().recyclerView.removeItemDecoration(itemDecoration)
            mMessageListManager.clearAdapterData()
        } else {
            getAiChatXMBinding().recyclerView.addItemDecoration(itemDecoration)
            mMessageListManager.refreshAdapter()
            mainViewModel.stopFollow = false
        }
        if (bean != null) {
            getAiChatXMBinding().recyclerView.requestLayout()
            mMessageListManager.refreshData(action, bean);
            // After a stop-word completion, followMaxHeight becomes half the window height minus
            // dip2px(5), or just half when that is not positive: a 2000 px window with 5 dp = 15
            // px gives 985. The list then scrolls, redraws, fetches follow-up questions and shows
            // the follow tips.
            if (action == OnListActionListener.ACTION_STOP_WORD_COMPLETE) {
                // 获取追问自动滚动到底部并走动画
                mainViewModel.followMaxHeight =
                    if (LayoutUtils.getWinHeight(this) / 2f - LayoutUtils.dip2px(
                            5f
                        ) > 0
                    ) {
                        LayoutUtils.getWinHeight(this) / 2f - LayoutUtils.dip2px(
                            5f
                        )
                    } else {
                        LayoutUtils.getWinHeight(this) / 2f
                    }
                scrollToBottomWithState()
                if (mMessageListManager is ChatDetailUIManager) {
                    (mMessageListManager as ChatDetailUIManager).getChatDelegate().getAdapter()
                        .notifyDataSetChanged()
                    mainViewModel.getFollowQuestionList(
                        this,
                        mAssistantId,
                        mConversationId
                    )
                    showFollowTips()
                }
            }
        }
    }

    /**
     * Switches to the item's conversation first. A default conversation is seeded locally with an
     * AiText holding the item's text and role, with no list pull. A position of 0 or more deletes
     * that message and passes its id to the request; otherwise -1 is sent.
     */
    override fun startRequest(
        itemBean: ItemSendMessage,
        position: Int,
    ) {
        switchConversation(itemBean.getConversationId())

        // 默认会话不用接口查list
        if (itemBean.isDefaultConversation()) {
            val lastMsg = AiText()
            lastMsg.mAssistantRole = itemBean.assistantRole ?: ChatRole.LEFT.role
            lastMsg.text = itemBean.msgText
            lastMsg.isNeedPullList = false

            mConversationId = itemBean.getConversationId()
            setLeftAssistRole(itemBean.assistantRole ?: ChatRole.LEFT.role)
            mMessageListManager.refreshData(
                OnListActionListener.ACTION_DATA_CHANGED,
                (lastMsg)
            )
        }
        getAiChatXMBinding().topBar.setMainTitle(mTitleName)
        var deleteMessageId = -1L
        if (position >= 0) {
            deleteMessageId = mMessageListManager.deleteCurrentMessageById(position)
        }
        mainViewModel.startChatRequest(this, itemBean, isHapticFeedbackOpen, deleteMessageId)
    }

    /**
     * Voice start from the callback interface goes to startInputVoice.
     */
    override fun startVoiceInput() {
        startInputVoice()
    }

    /**
     * Stops recording, closes the drawer, then hides the voice hint bar.
     */
    override fun endVoiceInput(isCancel: Boolean) {
        this.stopInputVoice(false)
        drawerLayoutClose()
        //释放语音
        endInputVoice(isCancel)
    }

    /**
     * Resets the question height and intent tip, taking the first curtain's intentTip when
     * curtains exist. Non-empty intents reset the question list as REQUIREMENT; otherwise the
     * first-intent state is reset and the list is reset as HISTORY.
     */
    override fun startChatListForRequirementColumn(questionItemBean: QuestionItemBean) {
        mainViewModel.questionMaxHeight = mainViewModel.intentMaxHeight
        mainViewModel.mIntentTips = ""
        closeLoadingTips()

        if (!questionItemBean.curtain.isNullOrEmpty()) {
            mainViewModel.mIntentTips = (questionItemBean.curtain!!.get(0).intentTip)
        }
        if (!questionItemBean.intents.isNullOrEmpty()) {
            getUIManager().resetQuestion(
                this,
                questionItemBean,
                ConversationIDType.REQUIREMENT
            )
        } else {
            mainViewModel.resetIntentFirstTutu();
            getUIManager().resetQuestion(this, questionItemBean, ConversationIDType.HISTORY)
        }
    }

    /**
     * Does nothing unless the user is really logged in. The title comes from the first item only
     * when needsModify is null, and the top bar is written only if it is still empty. A pending
     * auto question clears the adapter and is sent before the incoming list is applied.
     */
    override fun startChatList(chatItemList: ArrayList<ChatItemBean>, mConversationId: String?) {
        if (!PluginCenter.isRealLogin(this@AiChatRoomActivity)) {
            return
        }

        if (!chatItemList.isNullOrEmpty() && needsModify == null) {
            this.mTitleName = chatItemList.get(0).pageTitle ?: ""
            if (getAiChatXMBinding().topBar.getMainTitle()?.isEmpty() == true) {
                getAiChatXMBinding().topBar.setMainTitle(mTitleName)
            }
        }

        if (needsModify == true) {
            getUIManager()?.clearAdapterData()
        }

        showTipKeyboard();

        openTopBar()
        mainViewModel.questionMaxHeight = mainViewModel.intentMaxHeight
        closeLoadingTips()

        autoSendQuesText()

        if (!chatItemList.isNullOrEmpty()) {
            getUIManager().refreshData(
                OnListActionListener.ACTION_COMPLETE_DATA,
                chatItemList as ArrayList<ChatItemBean?>?
            )
        }

        //展示底部提示语
        if (mainViewModel.bottomHint != "") {
            mIntentConfig?.setBottomHintData(mainViewModel.bottomHint)
        } else {
            mIntentConfig?.setBottomHintData("")
        }
        showFollowTips()
    }

    /**
     * Outside default loading, an id that differs ignoring case starts a new conversation before
     * the switch, so "A1" and "a1" count as the same assistant. The list is then cleared and the
     * left-side type set for the new assistant.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onChangeAssistant(mAssistantId: String) {
        mainViewModel.mIntentTips = ""
        if (!mIntentConfig.isDefaultLoading()) {
            if (!mAssistantId.equals(
                    this.mAssistantId, ignoreCase = true
                )
            ) {
                //和之前助理不同 也看作新建
                createNewConversation()
            }
        }

        this.mAssistantId = mAssistantId
        mIntentConfig?.setLeftLogoUrl(mainViewModel.mMAssistantName)

        getAiChatXMBinding().recyclerView.removeItemDecoration(itemDecoration)
        getUIManager().clearAdapterData()
        mMessageListManager.setLeftType(mAssistantId)
        getAiChatXMBinding().recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Opens ChatHistoryActivity for the current assistant and the given conversation, passing this
     * activity as the last argument.
     */
    override fun showMiddleMenuList(conversationId: String) {
        ChatHistoryActivity.show(
            this@AiChatRoomActivity,
            mAssistantId,
            conversationId,
            this
        )
    }

    override fun getConversationId(): String {
        return mConversationId
    }

    override fun getAssistantId(): String {
        return mAssistantId
    }

    override fun getUIManager(): ChatUIManager {
        return mMessageListManager
    }

    /**
     * Clears the intent tip. isCurConv tells the view model whether the cleared history belongs to
     * the conversation on screen.
     */
    override fun clearHistory(conversationId: String) {
        mainViewModel.intentTips.set("")
        val isCurConv = conversationId == mConversationId
        mainViewModel.clearAllHistoryMessage(this, isCurConv)
    }

    override fun checkOCRPermission(): Boolean {
        return true;
    }

    /**
     * Clears the intent tip, asks the view model to create a conversation for the current
     * assistant, then logs the creation event.
     */
    override fun createNewConversation() {
        mainViewModel.intentTips.set("")
        mainViewModel.createConversation(this, mAssistantId)
        LoggerSend.createTopic(
            LoggerSend(AiConstant.CREATE_NEW_CONVERSATION)
                .setKeyword("new_chat_float_view")
                .setExtraLong1(AiConstant.CREATE_NEW_CONVERSATION)
        )
    }

    /**
     * Resets the first-intent state, sets the intent tip to null and adds a TUTU_NOTTIPS message
     * to the list before logging the close-topic event.
     */
    override fun onConversationBack() {
        mainViewModel.resetIntentFirstTutu()
        mainViewModel.intentTips.set(null)
        val message = ChatOneMessageModel()
        message.setExtraType(ChatOneMessageModel.TUTU_NOTTIPS)
        getUIManager()?.handleAddMessage(message)
        LoggerSend.createTopic(
            LoggerSend(StrangerModel.Button.CLOSE_TOPIC)
                .setKeyword("new_chat_float_view")
                .setExtraLong1(StrangerModel.Button.CLOSE_TOPIC)
        )
    }

    /**
     * Same list update as onConversationBack, but the intent tip is left alone and the
     * switch-assistant event is logged.
     */
    override fun onSwitchAssistantBack() {
        mainViewModel.resetIntentFirstTutu()
        val message = ChatOneMessageModel()
        message.setExtraType(ChatOneMessageModel.TUTU_NOTTIPS)
        getUIManager()?.handleAddMessage(message)

        LoggerSend.createTopic(
            LoggerSend(StrangerModel.Button.SWITCH_ASSISTANT)
                .setKeyword("new_chat_float_view")
                .setExtraLong1(
                    StrangerModel.Button.SWITCH_ASSISTANT
                )
        )
    }

    /**
     * Empty stored ids do not replace the current ids. The three name and mdd fields are
     * overwritten even with empty values.
     */
    private fun getFromPref() {
        //获取上一次对话的助理id和conversationId
        val assistantId = PrefUtils.getString("key_assistantid")
        if (assistantId.isNotEmpty()) {
            this.mAssistantId = assistantId
        }
        val conversationId = PrefUtils.getString("key_conversationId")
        if (conversationId.isNotEmpty()) {
            this.mConversationId = conversationId
        }
        this.assistantName = PrefUtils.getString("key_assistantName")
        this.assistantShortName = PrefUtils.getString("key_assistant_short_name")
        this.assistantMddId = PrefUtils.getString("key_assistant_mdd_id")
    }

    /**
     * An empty curtainContent shows the R.string.ai_chat_write_task placeholder in grey. Otherwise
     * the content is shown in quotes in orange, and the colour check repeats the same emptiness
     * test as the text.
     */
    @SuppressLint("SetTextI18n")
    private fun resetFollowText(model: FollowNextModel?) {
        getAiChatXMBinding().inputTipsText.text =
            if (TextUtils.isEmpty(model?.curtainContent)) stringOf(R.string.ai_chat_write_task) else "\"${model?.curtainContent}\""
        if (TextUtils.isEmpty(model?.curtainContent)) {
            getAiChatXMBinding().inputTipsText.setTextColor(Color.parseColor("#999999"))
        } else {
            getAiChatXMBinding().inputTipsText.setTextColor(Color.parseColor("#FF7E47"))
        }
    }

    override fun getTripPlanData(): String {
        return mainViewModel.tripPlanData
    }

    /**
     * Wires all click, scroll, drawer, input and status callbacks. It must run after mainViewModel
     * is assigned, and the manager's setChatInfo, register and callback calls all come before
     * manage().
     */
    private fun initView() {

        aiChatXMBinding.topClose.fastClick {
            finish()
        }

        // Clear context stops any reply still streaming, empties the list and tags the server-side
        // clear. It then reloads inspiration, allows history paging again and resets the status
        // bar; the loading animation stays up only for the duration of these calls.
        aiChatXMBinding.clearContext.fastClick {

            aiChatXMBinding.aiStatusLayout.mCallback?.onStopAi(aiChatXMBinding.aiStatusLayout.isChatReplayContent)
            mMessageListManager.resetLayoutFrom()

            aiChatXMBinding.topRightPopupView.visibility = View.GONE
            showLoadingAnimation()
            mMessageListManager.clearMessages()
            aiChatXMBinding.mainRecommend.visibility = View.GONE

            mainViewModel.tagClearMessage(mAssistantId, mConversationId)
            mainViewModel.getInspirationData(this@AiChatRoomActivity, mConversationId)
            mainViewModel.setHasMoreHist(true)
            mMessageListManager.setRefreshEnable(true)
            aiChatXMBinding.aiStatusLayout.setStatusDefault()
            dismissLoadingAnimation()
        }

        // Hides the popup and opens the inquiry start flow with isFirstVisitAPP forced to false,
        // so this path is never treated as a first visit.
        aiChatXMBinding.newConversation.fastClick {

            aiChatXMBinding.topRightPopupView.visibility = View.GONE

            inquiryData?.isFirstVisitAPP = false
            JumpHelper.openInquiryInit(this@AiChatRoomActivity, inquiryData, trigger)
        }

        aiChatXMBinding.mddTextScrollview.setOnScrollChangeListener { _, _, _, _, _ -> }

        aiChatXMBinding.aiChatHelper.attachActivity(this@AiChatRoomActivity)

        val chatRecyclerView = aiChatXMBinding.chatRecyclerView
        chatRecyclerView.addItemDecoration(itemDecoration)

        // The watermark text joins the user's uid with a fixed disclaimer, so each user's screen
        // shows their own id.
        aiChatXMBinding.waterMark.background = WaterBackgroundDrawable(CommonParamsGlobal.getUid() + "AI生成内容仅供参考")
        // With item animations off, streamed updates to the last item redraw in place without
        // fading.
        chatRecyclerView.itemAnimator = null // 禁用默认动画
        mMessageListManager.setChatInfo(trigger)
        mMessageListManager.registerMessagesWhitChatConfig(mIntentConfig)
        mMessageListManager.requestFeedbackConfig(null)
        mMessageListManager.setCallback(object : ChatDetailUIManager.Callback {
            // Welcome text and welcome-card clicks behave the same way: null text is ignored,
            // otherwise the text becomes a user bubble and a chat request for the current ids.
            override fun onWelcomeClick(text: CharSequence?) {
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

            // Sends the confirmed card as form content (isUseFormContent plus its JSON and the
            // message itself). A null message still sends a request, with no form attached.
            override fun onCardConfirm(message: AiCardMessage?) {
                ChatDetailModel().also {
                    it.assistantId = mAssistantId
                    it.conversationId = mConversationId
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

            // Scrolls to the bottom and only fills the input box; the user still has to press
            // send.
            override fun onRecommendClick(text: CharSequence?) {
                text?.apply {
                    mMessageListManager.scrollSmoothToBottom(
                        2
                    )
                    val inputLayout = aiChatXMBinding.inputLayout
                    inputLayout.setInputText(text.toString())
                }
            }

            // The inspiration-center variant fetches inspirationRequestNum items. Otherwise the
            // message is put into the input box with both extra flags set to true.
            override fun onNewGuideClick(message: String?, inspirationCenter: Boolean) {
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

            // Route cards ask for the itinerary summary. POI and location cards ask for the days
            // holding that point (queryType "poi" or "mdd") when already in the itinerary, or for
            // all itinerary days otherwise. Other types are only logged.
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

                            if (this.isInItinerary) {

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
                    // Knowledge cards open a transparent web page with the subject id and
                    // assistant id as query parameters, and show the loading animation first.
                    AiImageMessage.ImageType.Knowledge -> {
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

                    // Collects the ids of every Experience card in the list, each followed by a
                    // comma, so ids 11 and 12 become "11,12,". The tapped card's id is passed
                    // separately.
                    AiImageMessage.ImageType.Experience -> {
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

            // Hands checkBottomReached an action that scrolls to the bottom in mode 1.
            override fun onRecommendShow(message: AiTextMessage?) {
                aiChatXMBinding.chatRecyclerView.checkBottomReached {
                    mMessageListManager.scrollSmoothToBottom(1)
                }
            }

            // Only AiLinkAssistantMessage values with a non-null location link are routed. Other
            // messages are ignored.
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

        // Height is read in a post() because the view has no measured height until after layout.
        chatRecyclerView.post {
            recordRecyclerViewHeight(chatRecyclerView)
        }

        val valueAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha)
        valueAnimator.setDuration(250)

        valueAnimator.addUpdateListener { animation ->
        }

        // Dragging or settling fades the animator toward endAlpha, and idle fades back. cancel()
        // before each setFloatValues keeps an unfinished run from overlapping the new direction.
        chatRecyclerView.addOnScrollListener(object : RefreshRecycleView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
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

            // When no item is fully visible, the last partly visible item is used instead.
            // Reaching the final item resets the total, so the arrow hides at the bottom.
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
        // Scrolls to the bottom, resets the distance counter and hides the arrow at once instead
        // of waiting for the next onScrolled.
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

            // When fully open, the status bar switches to dark icons off and the keyboard is
            // hidden. Helper data is reloaded only when the opened view is the left drawer.
            override fun onDrawerOpened(view: View) { // 抽屉被完全打开时回调
                // 左侧抽屉完全打开
                isDrawerLayoutOpen = true
                // 左侧抽屉拉开，打开的时候 让顶部背景色变为透明
                StatusBarUtil.setLightStatusBar(this@AiChatRoomActivity, false)
                if (aiChatXMBinding.inputLayout.isSoftInputShown()) {
                    aiChatXMBinding.inputLayout.hideSoftInput()
                }
                if (view.id == aiChatXMBinding.drawerLeftLayout.id) {
                    aiChatXMBinding.aiChatHelper.refreshData(mAssistantId, true)
                }
            }

            // Closing restores the light status bar.
            override fun onDrawerClosed(view: View) { // 抽屉完全关闭时被调用
                isDrawerLayoutOpen = false
                StatusBarUtil.setLightStatusBar(this@AiChatRoomActivity, true)
            }

            override fun onDrawerStateChanged(newState: Int) { // 抽屉状态变化时被调用
                // Vibrates once when a drag starts while the drawer is closed and haptics are
                // enabled.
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

            // When the keyboard appears, any fling is stopped before the list scrolls to the
            // bottom, so the newest message stays in view.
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
                // START and COUNTDOWN update the hint bar. END hides it and, unless the gesture
                // was cancelled, adds a voice bubble through the three-argument onSendClick with
                // empty content and "add".
                when (status) {
                    ChatInputView.VoiceInputStatus.START -> {
                        startInputVoice(touchInView)
                    }

                    ChatInputView.VoiceInputStatus.END -> {
                        endInputVoice(touchInView)
                        if (!cancel) {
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

            // Shows the crawled link as a user message, then starts link extraction with the
            // result's conversation and crawl ids. The stream comes back through mObserver.
            override fun onLinkCrawl(res: LinkRecognitionResult?) {
                val model = MessageBuilder().buildLinkUserMessage(res)
                mMessageListManager.addMessage(model)
                mainViewModel.startLinkExtractRequest(
                    this@AiChatRoomActivity,
                    res?.conversationId,
                    res?.crawlId,
                    isHapticFeedbackOpen
                )
            }

            // Marks the last AI reply's suggestions as used and clears them so they disappear,
            // then adds the user bubble and streams the request for the current ids.
            override fun onSendClick(content: String) {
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

            // "add" appends a text bubble tagged with voiceChatId, "remove" drops the last text
            // bubble for that id, and "update" rewrites it. A request starts only for "add" or
            // "update" with non-empty content, so an empty voice "add" just places the bubble.
            override fun onSendClick(content: String, type: String, voiceChatId: String?) {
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
            // Retry depends on the last item. A user TextMessage is resent as is. An AI text reply
            // is removed and requested again by userMessageId, or by its own text when that id is
            // empty. A link message re-runs extraction.
            override fun onRetryAi(msg: String?) {
                if (mMessageListManager.getLastMessage() is TextMessage) {
                    val detailModel = ChatDetailModel()
                    val lastMessage =
                        mMessageListManager.getLastMessage() as? TextMessage
                    detailModel.assistantId = mAssistantId
                    detailModel.conversationId = mConversationId
                    detailModel.input = lastMessage!!.contentString
                    mainViewModel.startChatRequest(
                        this@AiChatRoomActivity,
                        detailModel,
                        isHapticFeedbackOpen
                    )
                } else if (mMessageListManager.getLastMessage() is AiTextMessage) {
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
                        mMessageListManager.removeLastMessage()
                        mainViewModel.startChatRequest(
                            this@AiChatRoomActivity,
                            detailModel,
                            isHapticFeedbackOpen
                        )
                    }

                } else if (mMessageListManager.getLastMessage() is AiLinkUserMessage) {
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

            // Stops the stream and unlocks input. If the last ChatModel has "start" or "onStart",
            // a text-only reply is removed. hasReplay is true unless typeLink holds both
            // reply_content and form_content. With a card, the second-to-last item is removed
            // instead: size 6 removes index 4.
            override fun onStopAi(isRemoveMsg: Boolean) {
                mainViewModel.stopAiRequest("")
                aiChatXMBinding.inputLayout.enableAll()
                val lastMessage = mMessageListManager.getLastMessage()
                if (lastMessage is ChatModel) { // 最后一个chatModel 表示模型主动说话,那么此时应该将start之后的删除
                    val typeLink = lastMessage.typeLink
                    val hasStart =
                        typeLink.contains("start") || typeLink.contains("onStart")
                    val hasReplay =
                        !typeLink.contains("reply_content") || !typeLink.contains("form_content")
                    val hasCard = typeLink.contains("card_content")
                    if (hasStart) {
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

        // Opens AIChatXMConstant.dialogUrl in a web view only when it is set.
        aiChatXMBinding.topCenterTitle.setOnClickListener {
            if (!AIChatXMConstant.dialogUrl.isNullOrEmpty()) {
                WebJumpHelper.openWebViewAct(
                    this@AiChatRoomActivity, AIChatXMConstant.dialogUrl, "", trigger
                )
            }
        }

        // Whenever the status bar's visibility changes while it is shown, the list scrolls to the
        // bottom so the bar does not hide the latest message.
        aiChatXMBinding.aiStatusLayout.addVisibilityCallback { visibility: Int, height: Int ->
            if (aiChatXMBinding.aiStatusLayout.isShown) {
                mMessageListManager.scrollSmoothToBottom(
                    1, true
                )
            }
        }

        aiChatXMBinding.chatRecyclerView.addOnLayoutChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int ->
        }

        // With an itinerary the detail screen opens. Otherwise a new TripSettingDialogFragment is
        // created each time, which replaces the reference that onActivityResult forwards to.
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

    /**
     * diff is the last child's right edge minus the visible right edge. A 500 px view scrolled 300
     * px over an 800 px child gives 0, which means the end is reached and the fade mask is hidden.
     */
    private fun onMddTextScrolled(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val child: View =
            aiChatXMBinding.mddTextScrollview.getChildAt(aiChatXMBinding.mddTextScrollview.childCount - 1)
        val diff = child.right - (aiChatXMBinding.mddTextScrollview.width + aiChatXMBinding.mddTextScrollview.scrollX)
        if (diff == 0) {
            aiChatXMBinding.mddTextMasker.visibility = View.GONE
        } else {
            aiChatXMBinding.mddTextMasker.visibility = View.VISIBLE
        }
    }

    private fun recordRecyclerViewHeight(recyclerView: RefreshRecycleView) {
        recyclerViewHeight = recyclerView.height
    }

    private fun updateFloatingAlpha(valueAnimator: ValueAnimator) {
        val transValue = valueAnimator.animatedValue as Float
        aiChatXMBinding.floatingContainer.alpha = transValue
    }

    private fun scrollToBottomOnClick(view: View) {
        mMessageListManager.scrollSmoothToBottom(1)
    }

    private fun invalidateDecorations(scrollX: Int, scrollY: Int) {
        mMessageListManager.mRV.recyclerView.invalidateItemDecorations()
    }

    /**
     * A bottom edge larger than before, for example 1200 growing to 1800, drops focus from the
     * view stored in clearFocusViewModel.
     */
    private fun clearFocusOnLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (bottom > oldBottom) {
            clearFocusViewModel.getCurrentViewId().value?.let { viewId ->
                findViewById<View>(viewId)?.clearFocus()
            }
        }
    }

    private fun onNoOpClick(view: View) {
        // Intentionally does nothing.
    }

    /**
     * Only positive codes count as errors, so 0 and negative codes are treated as success.
     */
    private fun isErrorCode(chatMessage: ChatModel): Boolean {
        return chatMessage.errorCode > 0
    }

    /**
     * Inclusive bounds in screen coordinates. A view at x 100 that is 50 px wide contains x 150
     * here but not in isPointInsideView, which uses strict bounds.
     */
    private fun isPointInsidePopupView(x: Int, y: Int, view: View): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val width = view.width
        val height = view.height
        return x >= left && x <= left + width && y >= top && y <= top + height
    }

    private fun isPointInsideView(x: Float, y: Float, view: View): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        return x > left && x < left + view.width && y > top && y < top + view.height
    }

    @SuppressLint("SetTextI18n")
    private fun modifyRequirementByNeeds(newNeeds: RequirementNeeds?) {
        /* destination text -- start */
        val sb = StringBuilder()
        // Names are shown in reverse order, at most three, joined with "、", with "..." when there
        // are more. [A,B,C,D] gives "D、C、B..." and [A,B] gives "B、A". The labelled return leaves
        // the loop after appending "...".
        run loop@{
            newNeeds?.mddNames?.asReversed()?.forEachIndexed { index, mdd ->
                if (index >= 3) {
                    sb.append("...")
                    return@loop
                }
                sb.append(mdd)
                if (index != (newNeeds.mddNames?.size ?: 0) - 1) {
                    if (index < 2) {
                        sb.append("、")
                    }
                }
            }
        }

        if (sb.isEmpty()) {
            aiChatXMBinding.mddTextMasker.visibility = View.GONE
        }

        if (sb.isEmpty()) {
            aiChatXMBinding.mddContainer.visibility = View.GONE
            aiChatXMBinding.dividerMddText.visibility = View.GONE
        } else {
            aiChatXMBinding.mddText.text = sb
            aiChatXMBinding.mddContainer.visibility = View.VISIBLE
            aiChatXMBinding.dividerMddText.visibility = View.VISIBLE
        }
        /* destination text -- end */

        /* travel time text -- start */
        val travelTime = StringBuilder()
        var travelTimeVisible = true
        // Type 1 shows "5月 3天", dropping zero parts and the space when there is no month. Type 2
        // shows "5.1-5.7", with only the return date when the departure is missing, or "5.1-" when
        // the return is missing. Any other type hides the time and its divider.
        when (newNeeds?.timeRangeType) {
            1 -> {
                var travleTimeMonth = ""
                var travelTimeDay = ""
                newNeeds.departureMonth?.let {
                    travleTimeMonth = if (it.toInt() != 0) "${it.toInt()}月" else ""
                }
                newNeeds.playDays?.let {
                    travelTimeDay = if (it.toInt() != 0) "${it.toInt()}天" else ""
                }

                if (travleTimeMonth.isNotEmpty() || travelTimeDay.isNotEmpty()) {
                    travelTime.append(travleTimeMonth)
                        .append(if (travleTimeMonth.isEmpty()) "" else " ")
                        .append(travelTimeDay)
                }

                if (travelTime.isEmpty()) {
                    travelTimeVisible = false
                }
            }
            2 -> {
                val departureDate = newNeeds.departureDate?.let { formatDate(it) } ?: ""
                val returnDate = newNeeds.returnDate?.let { formatDate(it) } ?: ""
                if (departureDate.isNotEmpty() || returnDate.isNotEmpty()) {
                    travelTime.append(departureDate)
                        .append(if (departureDate.isEmpty()) "" else "-")
                        .append(returnDate)
                }
                if (travelTime.isEmpty()) {
                    travelTimeVisible = false
                }
            }
            else -> {
                travelTimeVisible = false
            }
        }

        aiChatXMBinding.timeText.text = travelTime.toString()
        aiChatXMBinding.timeText.isVisible = travelTimeVisible
        aiChatXMBinding.dividerTravelTime.isVisible = travelTimeVisible
        /* travel time text -- end */

        aiChatXMBinding.tripMine.text = newNeeds?.itineraryTabName

        // The count is shown as an integer, and any fraction is dropped by toInt(). It is visible
        // only when hasItinerary is true, and stays unchanged when itineraryPointNum is null.
        newNeeds?.itineraryPointNum?.let {
            aiChatXMBinding.tripPointNum.text = it.toInt().toString()
        }
        aiChatXMBinding.tripPointNum.isVisible = newNeeds?.hasItinerary == true
    }

    /**
     * Disabled also means dimmed to half alpha, so the button looks inactive while a reply
     * streams.
     */
    private fun newConversationState(enableReedit: Boolean) {
        if (enableReedit) {
            aiChatXMBinding.newConversation.isEnabled = true
            aiChatXMBinding.newConversation.alpha = 1f;
        } else {
            aiChatXMBinding.newConversation.isEnabled = false
            aiChatXMBinding.newConversation.alpha = 0.5f;
        }
    }

    /**
     * When k_2.a(targetUrl) returns false, the extras' target is opened with a trigger built from
     * source_way and source, or preTriggerModel as fallback. The flag makes onPause dismiss the
     * loading animation once the jump leaves this screen.
     */
    private fun jumpForSource(intent: Intent) {
        val targetUrl = intent.getStringExtra("source_jump_url")
        if (!k_2.a(targetUrl)) {
            val sourceWay = intent.getStringExtra("source_way")
            val source = intent.getStringExtra("source")

            isJumpForSourceDismissLoading = true
            RouterAction.startShareJump(
                this@AiChatRoomActivity,
                targetUrl,
                JumpHubUtils.getSourceTrigger(sourceWay, targetUrl, source) ?: this.preTriggerModel
            )
        }
    }

    /**
     * Pull-to-refresh pages history only while hasMoreHist. isRefresh makes the history observer
     * append instead of showing the guide. With two or fewer items, paging goes ahead only if no
     * guide message is present: [HistoryText, NewGuide] stops it and gives the guide bottom space.
     */
    private fun onRefreshCall() {
        if (mainViewModel.hasMoreHist) {
            isRefresh = true
            var shouldLoadMore =
                mMessageListManager.messageList.size > 2
            if (!shouldLoadMore) {
                if (mMessageListManager.messageList.lastOrNull() is NewGuideMessage) {
                    (mMessageListManager.messageList.lastOrNull() as? NewGuideMessage)?.needBottomSpace =
                        true
                    mMessageListManager.notifyLastItemChanged()
                }

                shouldLoadMore = mMessageListManager.messageList.find {
                    it is HistoryTextMessage || it is NewGuideMessage
                } == null
            }

            mainViewModel.getHistory(
                mAssistantId,
                mConversationId,
                shouldLoadMore,
            )
        }
    }

    /**
     * The global-assistant request is started before preferences are read. The helper panel first
     * loads with the stored id, and the observer may later replace mAssistantId with the server's
     * id.
     */
    private fun loadData() {
        mainViewModel.getGlobalAssistant()
        getFromPref()
        aiChatXMBinding.aiChatHelper.refreshData(mAssistantId)
        getHelperViewModel().getAiHelperUserInfo()
    }

    /**
     * Shows "Ns后将停止录音" with the seconds left, grey while the finger is on the button and
     * red-orange when it has moved out.
     */
    private fun onInputVoiceCountdown(
        touchInView: Boolean,
        second: Int
    ) {
        aiChatXMBinding.inputTipsLayout.visibility = View.VISIBLE
        aiChatXMBinding.inputTipText.text = second.toString() + "s后将停止录音"
        if (touchInView) {
            aiChatXMBinding.inputTipText.setTextColor(Color.parseColor("#6E727A"))
        } else {
            aiChatXMBinding.inputTipText.setTextColor(Color.parseColor("#FF470D"))
        }
    }

    private fun onInputVoiceMoveOut() {
        aiChatXMBinding.inputTipsLayout.visibility = View.GONE
    }

    private fun onSearchResult(it: Intent) {
        searchResultViewModel.onResult(
            it.getStringArrayListExtra("search_result_list")
        )
    }

    /**
     * All bus observers are tied to this activity's lifecycle, so unlike the forever observers
     * they need no removal.
     */
    private fun registerBus() {
        ModularBus.get().of(ModularBusMsgAsCommonBusTable::class.java)
            .AI_CHAT_LOADING_MAIN()
            .observe(this@AiChatRoomActivity) {
                if (it) {
                    dismissLoadingAnimation()
                }
            }

        // A helper message click switches to that message's assistant and conversation, then
        // refreshes the debug overlay.
        ModularBus.get().of(ModularBusMsgAsMainBusTable::class.java)
            .AI_HELPER_MSG_CLICK_EVENT()
            .observe(this@AiChatRoomActivity) { event ->
                switchConversation(helperMessageModel = event)
                showDebugUI()
            }

        // A bare conversation id keeps the current assistant and switches only the conversation.
        ModularBus.get().of(ModularBusMsgAsCommonBusTable::class.java).AI_CHAT_SWITCH_CONVERSATION()
            .observe(this) { conversationId ->
                val event =
                    HelperMessageModel().apply {
                        assistantId = this@AiChatRoomActivity.mAssistantId
                        this.conversationId = conversationId
                    }
                switchConversation(helperMessageModel = event)
                showDebugUI()
            }

        ModularBus.get().of(ModularBusMsgAsMainBusTable::class.java)
            .AI_HELPER_SETTING_CLICK_EVENT()
            .observe(this@AiChatRoomActivity) { }

        // An already-wished item is removed from the wish list and any other item is added, keyed
        // by subject type and id for the current assistant.
        ModularBus.get().of(ModularBusMsgAsMainBusTable::class.java)
            .AI_CHAT_IMAGE_EVENT_TO_SERVER()
            .observe(this@AiChatRoomActivity) { data: ImageMessage? ->
                run {
                    data?.let { event ->
                        if (event.isWished) {
                            mainViewModel.postRemoveWish(
                                mAssistantId,
                                event.subjectType,
                                event.subjectId
                            )
                        } else {
                            mainViewModel.postAddWish(
                                mAssistantId,
                                event.subjectType,
                                event.subjectId
                            )
                        }
                    }
                }
            }

        ModularBus.get().of(ModularBusMsgAsCommonBusTable::class.java).AI_CHAT_HOME_CLOSE()
            .observe(this) { finish() }

    }

    /**
     * Lifecycle observers and forever observers are mixed here. The five observeForever
     * registrations have matching removeObserver calls in onDestroy.
     */
    private fun registerViewModel() {
        mainViewModel.setMainListener(this)
        mainViewModel.globalAssistantLiveData.observeForever(globalAssistantObserver)
        // A first visit with a known uid either creates needs from the mdd_id and mdd_name page
        // parameters when both are present, or opens the inquiry start flow. Otherwise, opening
        // from the drawer sidebar only reloads the requirement column.
        helperViewModel.userInfo.observe(this) { userInfo ->
            if (userInfo?.uid != null && userInfo.isFirstVisitApp == true) {
                inquiryData.firstVisitAPP = true
                if (mddId.isNotEmpty() && mddName.isNotEmpty()) {
                    inquiryViewModel.createInitConversationNeedsByIdName(mAssistantId, mddId, mddName)
                } else {
                    JumpHelper.openInquiryInit(this, inquiryData, trigger)
                }
            } else if (inquiryData.isFormDrawerSliderBar == true) {
                mainViewModel.getRequirementColumn(mAssistantId, mConversationId)
            }
        }
        inquiryViewModel.conversationNeedsLiveData.observe(this) { }
        mainViewModel.chatStreamResponseModel.observeForever(mObserver)
        mainViewModel.linkExtractStreamLiveData.observeForever(mObserver)
        // Records whether the page was empty and enables "new conversation" when any messages
        // exist locally or on the server. It adopts a non-empty returned conversation id. Errors,
        // or an empty list on an empty screen, end refresh and show the inspiration guide.
        mainViewModel.chatHistoryLiveData.observe(this) { data ->
            historyListIsNull = data.list.isNullOrEmpty()
            newConversationState(mMessageListManager.messageList.isNotEmpty() || data.totalNum > 0)
            if (data.conversationId.isNotEmpty()) {
                mConversationId = data.conversationId
            }
            if (data.hasError || (mMessageListManager.messageList.isEmpty() &&
                    historyListIsNull == true)
            ) {
                mMessageListManager.stopRefresh()
                mMessageListManager.setRefreshEnable(data.hasMore)
                setNewGuideWhenNoHistory()
                dismissLoadingAnimation()
            } else {
                // The first non-refresh load that asks for the history guide shows the guide and
                // forces hasMore so the user can pull to load. Otherwise items are added with type
                // 2 for a refresh and type 0 for a first load.
                if (data.needShowHistoryGuide && !isRefresh) {
                    data.hasMore = true
                    mainViewModel.setHasMoreHist(true)
                    setNewGuideWhenNoHistory()
                } else {
                    val type =
                        if (data.withRefresh) 2 else 0
                    mMessageListManager.addMessageList(data.list, type)
                }
                isRefresh = false
                mMessageListManager.setRefreshEnable(data.hasMore)
                dismissLoadingAnimation()
            }
        }
        mainViewModel.wishLiveData.observeForever(wishChangeObserver)
        // Requirement needs already loaded take precedence over the inquiry's own needs. parentMdd
        // and a non-empty assistant id are then stamped on whichever needs object remains.
        inquiryViewModel.inquiryLiveData.observe(this) {
            inquiryData = it
            if (mainViewModel.requirementLiveData.value?.needs != null) {
                inquiryData.chatNeedsDTO = mainViewModel.requirementLiveData.value?.needs
            }
            inquiryData.chatNeedsDTO?.let { needs ->
                needs.parentMdd = assistantShortName
            }
            if (mAssistantId.isNotEmpty()) {
                inquiryData.chatNeedsDTO?.let { needs ->
                    needs.assistantId = mAssistantId
                }
            }
        }
        // Removes every existing guide or history-guide message by id, then adds the history guide
        // (only when the last history was non-empty) and a fresh new-guide. It scrolls to the item
        // just before the new guide.
        mainViewModel.inspirationLiveData.observe(this) { data ->
            if (data != null) {
                val list = mMessageListManager.messageList.filter { message ->
                    message is NewGuideMessage || message is HistoryTextMessage
                }.map {
                    if (it.msgId != null && !(it.msgId).isNullOrEmpty()) {
                        mMessageListManager.removeMessageById(it.msgId!!)
                    }
                    it.msgId
                }
                if (historyListIsNull != null && historyListIsNull == false) {
                    val historyGuideMessage = MessageBuilder().buildHistoryTextMessage()
                    mMessageListManager.addMessage(historyGuideMessage)
                }
                val newGuide = MessageBuilder().buildNewGuideMessage(data)
                mMessageListManager.addMessage(newGuide)
                mMessageListManager.scrollToPosition(mMessageListManager.messageList.lastIndex - 1)
                dismissLoadingAnimation()
            }
        }
        // When names or ids are missing, both are replaced with the assistant's own short name and
        // mdd id, so the header always shows a destination. Non-null needs then replace
        // inquiryData's needs before the header is redrawn.
        mainViewModel.requirementLiveData.observe(this) { data ->
            aiChatXMBinding.topCenterTitle.text = data.conversation?.title
            if ((data.needs?.mddNames.isNullOrEmpty() || data.needs?.mddIds.isNullOrEmpty())) {
                data.needs?.mddNames = mutableListOf(assistantShortName)
                data.needs?.mddIds = mutableListOf(assistantMddId)
            }
            if (data.needs != null) {
                inquiryData.chatNeedsDTO = data.needs
            }
            modifyRequirementByNeeds(data.needs)
        }
        mainViewModel.replaceTripLiveData.observeForever(tripReplaceObserver)
        // Only AiImageMessage targets are updated. A generated route line is put at the front of
        // the image list, and the cover is marked finished whether or not a line arrived, so the
        // loading state ends either way.
        mainViewModel.routeImageLiveData.observe(this) { routeImage ->
            routeImage?.let { route ->
                route.messageId?.let { messageId ->
                    val message = mMessageListManager.getMessageByMessageId(messageId)
                    val messageType = message.first
                    when (val finalMessage = message.second) {
                        is AiImageMessage -> {
                            if (route.line != null) {
                                finalMessage.generatingCoverMessage = Pair("", true)
                                finalMessage.imageList.add(0, route.line!!)
                                mMessageListManager.notifySpecificItemChanged(messageType)
                            } else {
                                finalMessage.generatingCoverMessage = Pair("", true)
                                mMessageListManager.notifySpecificItemChanged(messageType)
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
        mainViewModel.modifyConversationLiveData.observe(this) { title ->
            aiChatXMBinding.topCenterTitle.text = title
        }
    }

    /**
     * Called from both finish and onDestroy so the keyboard is hidden whichever way the screen
     * closes.
     */
    private fun release() {
        aiChatXMBinding.inputLayout.hideSoftInput()
    }

    /**
     * Loads the inspiration guide and allows pull-to-refresh unless the last history response was
     * known to be empty.
     */
    private fun setNewGuideWhenNoHistory() {
        mainViewModel.getInspirationData(this, mConversationId)
        getMMessageListManager().setRefreshEnable(historyListIsNull != true)
    }

    /**
     * Inside the button the hint reads "release to send, slide up to cancel" in grey; outside it
     * reads "release to cancel" in red-orange.
     */
    private fun startInputVoice(touchInView : Boolean) {
        aiChatXMBinding.inputTipsLayout.visibility = View.VISIBLE
        if (touchInView) {
            aiChatXMBinding.inputTipText.text = "松手发送，上移取消"
            aiChatXMBinding.inputTipText.setTextColor(Color.parseColor("#6E727A"))
        } else {
            aiChatXMBinding.inputTipText.text = "松手取消"
            aiChatXMBinding.inputTipText.setTextColor(Color.parseColor("#FF470D"))
        }
    }

    /**
     * Only in debug builds. It binds the debug container inside the content view, shows the
     * conversation id, and lets a tap copy that id with a toast.
     */
    private fun showDebugUI() {
        if (CommonParamsGlobal.isDebug) {
            val debugLayoutContainer = window.decorView.findViewById<ViewGroup>(android.R.id.content)
            val view =
                debugLayoutContainer.findViewById<View>(com.calterio.aichat.xm.R.id.debugLayoutContainer)
            val compatBinding: Lazy<DebugLayoutMainActivityBinding> =
                lazy { DebugLayoutMainActivityBinding.bind(view) }
            showDebugUILambda44(compatBinding).conversationId.text = "conversationId: $mConversationId"
            showDebugUILambda44(compatBinding).conversationId.fastClick {
                getMMessageListManager().copyText(mConversationId)
                MfwToast.showMessage("复制conversationId 成功: $mConversationId")
            }

        }
    }

    /**
     * Shows the floating container, unlocks the input's assistant controls and enables "new
     * conversation" together, so one call toggles all three between streaming and idle.
     */
    private fun stateByChat(enableReedit: Boolean) {
        if (enableReedit) {
            aiChatXMBinding.floatingContainer.visibility = View.VISIBLE
        } else {
            aiChatXMBinding.floatingContainer.visibility = View.GONE
        }
        aiChatXMBinding.inputLayout.setAssistantStatus(enableReedit)
        newConversationState(enableReedit)
    }

    /**
     * Stops any stream and resets the status bar, input and recommendations. For the same
     * non-empty ids it reloads only when the list is empty or allPrepareMessage() is true.
     * Otherwise it adopts the non-empty incoming ids, clears input and list, and reloads with the
     * loading animation.
     */
    private fun switchConversation(helperMessageModel : HelperMessageModel){
        aiChatXMBinding.drawerRootLayout.close()
        aiChatXMBinding.aiStatusLayout.mCallback?.onStopAi(aiChatXMBinding.aiStatusLayout.isChatReplayContent())
        aiChatXMBinding.aiStatusLayout.setStatusDefault()
        aiChatXMBinding.inputLayout.visibility =View.VISIBLE
        aiChatXMBinding.inputLayout.enableAll()
        aiChatXMBinding.chatRecyclerView.stopRefresh()
        aiChatXMBinding.recommendContainer.removeAllViews()
        aiChatXMBinding.mainRecommend.visibility = View.GONE
        if(mAssistantId.isNotEmpty() && mAssistantId == helperMessageModel.assistantId && mConversationId.isNotEmpty() && mConversationId == helperMessageModel.conversationId
        ){
            //因为相同会话如果有未读的消息不需要在请求，所以靠有没有加载到缓存里面去判断是否加载过数据
            if(getMMessageListManager().messageList.isEmpty() || getMMessageListManager().allPrepareMessage()){
                getDataWhenConversationChanged()
            }
        }else{
            //没有值不用赋值
            if(helperMessageModel.conversationId.isNotEmpty()
            ){
                mConversationId = helperMessageModel.conversationId
            }
            if(helperMessageModel.assistantId.isNotEmpty()){
                mAssistantId = helperMessageModel.assistantId
            }
            //切换之前没有清掉输入框
            aiChatXMBinding.inputLayout.setInputText("")
            getMMessageListManager().scrollToToTop()
            if(mAssistantId.isNotEmpty() || mConversationId.isNotEmpty()){
                getMMessageListManager().clearMsg()
                getMMessageListManager().notifyDataChange()
                getMMessageListManager().resetLayoutFrom()
                showLoadingAnimation()
                getDataWhenConversationChanged()
            }
        }
    }

    /**
     * Every stream event records its chat id for retries and sets the status bar before the type
     * switch. The item decorations are invalidated afterwards so spacing follows inserts and
     * removals.
     */
    private fun updateAiChatStatus(chatMessage :ChatModel){
        Logger.e("ChatStatusTrace","updateAiChatStatus :: begin begin \n" +
                "\tchatMessage.type():: "+chatMessage.getType()+"\n" +
                "\tchatMessage.generatingCoverMessageId:: "+chatMessage.getGeneratingCoverMessage().first + "\n" +
                "\tchatMessage::class.java:: "+chatMessage::class.java.toString()
        )

        mChatId = chatMessage.getChatId()
        aiChatXMBinding.aiStatusLayout.setChatStatus(chatMessage.getType())
        when(chatMessage.getType()){
            "start", "add_user_message", "highlight_list", "prepared_knowledge_status",
            "on_link_start", "preparing_inquiry_knowledge", "preparing_replying",
            "start_replying", "add_assistant_message" -> {
                updateItem(chatMessage)
                aiChatXMBinding.chatRecyclerView.checkBottomReached { updateAiChatStatusLambda21(this@AiChatRoomActivity) }
            }

            "extracted_line" -> {
                updateItem(chatMessage)
            }

            "onComplete", "finish" ->{
                if(!isErrorCode(chatMessage)){
                    updateItem(chatMessage)
                    aiChatXMBinding.aiStatusLayout.setStatusDefault()
                }
                if(getMMessageListManager().getLastMessage() !is AiCardMessage){
                    aiChatXMBinding.inputLayout.enableAll()
                }
                aiChatXMBinding.chatRecyclerView.checkBottomReached { updateAiChatStatusLambda23(this@AiChatRoomActivity) }
                stateByChat(true)
            }
            "save_needs" ->{
                inquiryData.setChatNeedsDTO(chatMessage.getRequirementSaveNeeds())

                if(chatMessage.getConversationId()?.isNotEmpty()!!){
                    mConversationId =  chatMessage.getConversationId()
                }

                modifyRequirementByNeeds(chatMessage.getRequirementSaveNeeds())
            }
            //流式打字输出
            "reply_content", "form_content" ->{
                updateItem(chatMessage)
                aiChatXMBinding.chatRecyclerView.checkBottomReached {
                    updateAiChatStatusLambda22(this)
                }
            }
            "card_content" ->{
                // 情况1，图片未加载出来，图片转卡片封面，此时刷新卡片中的图片
                // 情况2， 先发卡片，然后多图片画廊，此时刷新卡片位置并且将画廊消息加到最后一条
                if(chatMessage.currentImageMessage != null){
                    getMMessageListManager().updateSpecificMessage(chatMessage,chatMessage.currentImageMessage!!)
                }else{
                    getMMessageListManager().addMessage(chatMessage)
                }
                if(chatMessage.getGeneratingCoverMessage().first.isNotEmpty() && !chatMessage.getGeneratingCoverMessage().second){
                    Logger.e("ChatStatusTrace","updateAiChatStatus :: TYPE_CARD_CONTENT\n" +
                            "\tchatMessage.generatingCoverMessageId:: "+chatMessage.getGeneratingCoverMessage().first + "\n" +
                            "\tchatMessage.generatingCoverMessageId:: queryImageMessageByMessageId"
                    )
                    mainViewModel.queryImageMessageByMessageId(chatMessage.getGeneratingCoverMessage().first)
                    chatMessage.setGeneratingCoverMessage(Pair(chatMessage.getGeneratingCoverMessage().first, true))
                }
            }

            "onStart" ->{
                //设置停止按钮
                Logger.e("ChatStatusTrace","updateAiChatStatus :: TYPE_ON_START addMessage\n" +
                        "\tchatMessage.type():: "+chatMessage.getType() +"\n" +
                        "\tchatMessage.previewFormContentMessage:: "+chatMessage.getPreviewFormContentMessage() +"\n" +
                        "\tchatMessage.previewFormContentMessage?.input:: "+chatMessage.getPreviewFormContentMessage()?.getInput() +"\n" +
                        "\tchatMessage.previewFormContentMessage?.getTypeLinkList():: "+chatMessage.getPreviewFormContentMessage()?.getTypeLinkList() )
                if(chatMessage.previewFormContentMessage == null){
                    getMMessageListManager().addMessage(chatMessage)
                }
                aiChatXMBinding.aiStatusLayout.setStatusStopAi()
                aiChatXMBinding.inputLayout.disableSend()
                aiChatXMBinding.inputLayout.disableTextSendBtn()
                aiChatXMBinding.inputLayout.enableInput()
                aiChatXMBinding.mainRecommend.visibility = View.GONE
                getMMessageListManager().scrollSmoothToBottom(1)
                stateByChat(false)
            }

            "change_line_title", "modify_conversation" ->{
                //切换标题
                val conversationTitle = chatMessage?.getConversationTitle()
                if(conversationTitle?.isNotEmpty() == true){
                    aiChatXMBinding.topCenterTitle.setText(chatMessage?.getConversationTitle())
                }
            }
            "create_conversation" ->{

                if(chatMessage.getConversationId()?.isNotEmpty()!!){
                    mConversationId =  chatMessage.getConversationId()
                }
                updateItem(chatMessage)
            }

            "recommended_questions" ->{
                updateRecommendView(chatMessage)
            }
            "error" ->{
                MfwToastHelper.show(chatMessage.getErrorMSG())
                if(chatMessage.getErrorCode() == 1005){
                    if(chatMessage.previewFormContentMessage!= null){

                        val messagePosition = getMMessageListManager().getMessagePosition(chatMessage.previewFormContentMessage)
                        if(messagePosition != -1){
                            Logger.e("ChatStatusTrace","updateAiChatStatus :: TYPE_ERROR\n" +
                                    "\tchatMessage.errorCode:: "+chatMessage.errorCode+ "\n" +
                                    "\tmMessageListManager.removeSpecificAiChat:: "+messagePosition+ "\n" +
                                    "\tchatMessage.previewFormContentMessage:: "+chatMessage.previewFormContentMessage
                            )
                            getMMessageListManager().removeSpecificAiChat(messagePosition)
                            ChatStateManager.setUpdatePosition(messagePosition)
                        }else{
                            Logger.e("ChatStatusTrace","updateAiChatStatus :: TYPE_ERROR\n" +
                                    "\tchatMessage.errorCode:: "+chatMessage.errorCode+ "\n" +
                                    "\tmMessageListManager.removeSpecificAiChat:: "+ChatStateManager.getUpdatePosition()+ "\n" +
                                    "\tchatMessage.previewFormContentMessage:: "+chatMessage.previewFormContentMessage
                            )
                            getMMessageListManager().removeSpecificAiChat(ChatStateManager.getUpdatePosition())
                        }
                    }else{
                        Logger.e("ChatStatusTrace","updateAiChatStatus :: TYPE_ERROR\n" +
                                "\tchatMessage.errorCode:: "+chatMessage.errorCode+ "\n" +
                                "\tmMessageListManager.removeLastAiChat:: "+ChatStateManager.getUpdatePosition()+ "\n" +
                                "\tchatMessage.previewFormContentMessage:: "+chatMessage.previewFormContentMessage
                        )
                        getMMessageListManager().removeLastAiChat()
                    }

                }else{
                    /**
                     * AI生成还需要将请求的消息内容清掉才行
                     */
                    if(chatMessage.previewFormContentMessage!= null){

                        val messagePosition = getMMessageListManager().getMessagePosition(chatMessage.previewFormContentMessage)
                        if(messagePosition != -1){
                            Logger.e("ChatStatusTrace","updateAiChatStatus :: TYPE_ERROR\n" +
                                    "\tchatMessage.errorCode:: "+chatMessage.errorCode+ "\n" +
                                    "\tmMessageListManager.removeSpecificMessage:: "+ChatStateManager.getUpdatePosition()+ "\n" +
                                    "\tchatMessage.previewFormContentMessage:: "+chatMessage.previewFormContentMessage
                            )
                            getMMessageListManager().removeSpecificMessage(messagePosition)
                            ChatStateManager.setUpdatePosition(messagePosition)
                        }else{
                            Logger.e("ChatStatusTrace","updateAiChatStatus :: TYPE_ERROR\n" +
                                    "\tchatMessage.errorCode:: "+chatMessage.errorCode+ "\n" +
                                    "\tmMessageListManager.removeSpecificMessage:: "+ChatStateManager.getUpdatePosition()+ "\n" +
                                    "\tchatMessage.previewFormContentMessage:: "+chatMessage.previewFormContentMessage
                            )
                            getMMessageListManager().removeSpecificMessage(ChatStateManager.getUpdatePosition())
                        }

                        val messagePositionLast = getMMessageListManager().getMessagePosition(chatMessage)
                        if(messagePositionLast != -1)
                            getMMessageListManager().removeSpecificMessage(messagePositionLast)
                    }else{
                        Logger.e("ChatStatusTrace","updateAiChatStatus :: TYPE_ERROR\n" +
                                "\tchatMessage.errorCode:: "+chatMessage.errorCode+ "\n" +
                                "\tmMessageListManager.removeLastMessage:: "+ChatStateManager.getUpdatePosition()+ "\n" +
                                "\tchatMessage.previewFormContentMessage:: "+chatMessage.previewFormContentMessage
                        )
                        getMMessageListManager().removeLastMessage()
                    }
                    aiChatXMBinding.aiStatusLayout.setStatusRetryAi(chatMessage?.getErrorMSG(),chatMessage.getChatId())
                }
            }
            
        }
        aiChatXMBinding.chatRecyclerView.getRecyclerView().invalidateItemDecorations()
    }

    /**
     * Small static helpers: the two registerViewModel ones invoke the given function with the
     * event, and showDebugUILambda44 returns the lazy binding's value.
     */
    companion object{
        private fun registerViewModelLambda6(tmp0: Function1<Any?, Unit>, event: Any?) {
            tmp0.invoke(event)
        }
        private fun registerViewModelLambda7(tmp0: Function1<Any?, Unit>, event: Any?) {
            tmp0.invoke(event)
        }
        private fun showDebugUILambda44(compatBinding: Lazy<DebugLayoutMainActivityBinding>): DebugLayoutMainActivityBinding {
            return compatBinding.value
        }
    }

    /**
     * Returned as this screen's page name.
     */
    override fun getPageName(): String {
        return "AI小蚂首页"
    }

    /**
     * Haptics are read before anything touches the lazy list manager, which keeps that first
     * value. Observers and bus listeners are registered before initView and loadData start any
     * request.
     */
    override fun initContentView() {
        isHapticFeedbackOpen = FeedbackConfigHelper.isVibrateStatus(this, true)

        mainViewModel = ViewModelProvider(SharedViewModelStore.getViewModelStore(), this.defaultViewModelProviderFactory).get(ChatDetailViewModel::class.java)
        registerViewModel()
        registerBus()
        initView()
        loadData()
    }

    /**
     * Tags the new text bubble with voiceChatId via setTextId. The "remove" and "update" branches
     * of onSendClick pass the same id to the manager.
     */
    fun mainAddMessage(content: String, textType: String, voiceChatId: String?) {
        val textMessage = MessageBuilder().buildTextMessage(content, textType)
        textMessage.setTextId(voiceChatId)
        mMessageListManager.addMessage(textMessage)
    }

    /**
     * Back always finishes without calling super. The loading animation is dismissed and the
     * keyboard hidden first.
     */
    override fun onBackPressed() {
        dismissLoadingAnimation()
        if (aiChatXMBinding.inputLayout.isSoftInputShown) {
            aiChatXMBinding.inputLayout.hideSoftInput()
        }
        finish()
    }

    override fun finish() {
        release()
        super.finish()
    }

    /**
     * Disables the enter animation and passes null to super, so the base class gets no saved
     * state. The fake status bar height is set, the keyboard-resize workaround is applied below
     * API 30 only, and the network observer is registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(null)
        StatusBarUtil.setFakeStatusBarHeight(aiChatXMBinding.fakeStatusBar)
        StatusBarUtil.setWindowStyle(this, true)
        StatusBarUtil.setLightStatusBar(this, true)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            AndroidBug5497Workaround.assistActivity(this)
        }
        initNetworkReceiver()
    }

    /**
     * Stops any stream and removes the five forever observers. This is needed because
     * mainViewModel comes from a shared store and would otherwise keep calling into a destroyed
     * activity.
     */
    override fun onDestroy() {
        release()
        l_2.c(networkObserver)
        mainViewModel.stopAiRequest("")
        mainViewModel.chatStreamResponseModel.removeObserver(mObserver)
        mainViewModel.linkExtractStreamLiveData.removeObserver(mObserver)
        mainViewModel.replaceTripLiveData.removeObserver(tripReplaceObserver)
        mainViewModel.globalAssistantLiveData.removeObserver(globalAssistantObserver)
        mainViewModel.wishLiveData.removeObserver(wishChangeObserver)
        super.onDestroy()
    }

    /**
     * Saves the ids and names on every pause so the next launch's getFromPref restores the last
     * conversation.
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

    /**
     * Sets the location library's privacy consent flags and refreshes requirements and itinerary
     * points on every resume. With a pending auto question and a form assistant that differs, it
     * switches the assistant without sending; otherwise, including a null form assistant, it sends
     * now.
     */
    override fun onResume() {
        super.onResume()
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        mainViewModel.getRequirementColumn(mAssistantId, mConversationId)
        mainViewModel.getConversationAllPoints(mConversationId)

        isHapticFeedbackOpen = FeedbackConfigHelper.isVibrateStatus(this, true)

        if (needsModify == true) {
            val assistantId = inquiryData.chatFormDataAssistant?.assistantId
            assistantId?.let {
                if (mAssistantId != assistantId) {
                    mAssistantId = it
                    aiChatXMBinding.aiChatHelper.refreshData(mAssistantId)
                } else {
                    autoSendQuesText()
                }
            } ?: autoSendQuesText()
        }
    }

    override fun onStop() {
        super.onStop()
        aiChatXMBinding.inputLayout.hideSoftInput()
    }

    /**
     * Runs once, on the first focus change. The navigation bar height is the root height minus the
     * visible frame's bottom: 2400 - 2270 = 130 px.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasInitOnWindowFocus) {
            return
        }
        hasInitOnWindowFocus = true
        val r = Rect()
        //获取整个布局可见的部分,不包括statusbar
        window.decorView.getWindowVisibleDisplayFrame(r)
        //获取可见部分的底部位置，也就是statusbar+ui高度，再减去可见部分的高度，就是navigationbar的高度了
        val height = aiChatXMBinding.mainRoot.rootView.height - r.bottom
        CommonGlobal.NAVIGATION_BAR_HEIGHT = height
    }

    /**
     * These three forward a fixed mode value to scrollSmoothToBottom.
     */
    private fun scrollListToBottomFirst() {
        mMessageListManager.scrollSmoothToBottom(1)
    }

    private fun scrollListToBottomSecond() {
        mMessageListManager.scrollSmoothToBottom(2)
    }

    private fun scrollListToBottomThird() {
        mMessageListManager.scrollSmoothToBottom(1)
    }

    override fun setStartTransition() {
        super.setStartTransition()
    }

    /**
     * Ignores its argument and returns the list's last item when it is a ChatModel, otherwise
     * null.
     */
    override fun updateData(model: ChatModel): ChatModel? {
        return getMMessageListManager().lastMessage as? ChatModel
    }

    /**
     * Image-to-plan events update the preview in place and record its position, or update the last
     * items when it is missing. Plan-to-text events remove the preview when found and always
     * append the new model. All other events replace the last items.
     */
    private fun updateItem(chatModel: ChatModel) {
        if (chatModel.image2TravelPlan) {
            chatModel.previewTravelPlan?.let {
                val previewPosition = mMessageListManager.getMessagePosition(it)
                if (previewPosition != -1) {
                    Logger.e("devtag", "updateAiChatStatus :: updateItem:: image2TravelPlan\n\tupdateSpecificMessage:: previewPosition == ::$previewPosition")
                    mMessageListManager.updateSpecificMessage(chatModel, it)
                    ChatStateManager.setUpdatePreviewTravelPlanPosition(previewPosition)
                } else {
                    mMessageListManager.updateLastItems(chatModel)
                    Logger.e(
                        "devtag",
                        "updateAiChatStatus :: updateItem:: 找不到这个item 找不到这个item \n\tchatMessage.getImage2TravelPlan() ::\n\tpreviewPosition == ::" + previewPosition + "\n\tchatModel ::" + chatModel.getTypeLinkList() + "\n\tmMessageListManager.getMessageListIndexString() ::" + mMessageListManager.getMessageListIndexString()
                    )
                }
            }
        } else if (chatModel.travelPlan2Text) {
            chatModel.previewTravelPlan?.let {
                val previewPosition = mMessageListManager.getMessagePosition(it)
                if (previewPosition != -1) {
                    mMessageListManager.removeSpecificMessage(previewPosition)
                    Logger.e(
                        "devtag",
                        "updateAiChatStatus :: updateItem:: remove remove remove  \n\tchatMessage.getTravelPlan2Text() ::\n\tpreviewPosition == ::" + previewPosition + "\n\tchatModel ::" + chatModel.getTypeLinkList()
                    )
                } else {
                    Logger.e("devtag", "updateAiChatStatus :: updateItem:: 找不到这个item 找不到这个item \n\tchatMessage.getTravelPlan2Text() ::")
                }
            }
            Logger.e("devtag", "updateAiChatStatus :: updateItem::  travelPlan2Text\n\ttravelPlan2Text addMessage:: $chatModel")
            mMessageListManager.addMessage(chatModel)
            Logger.e("devtag", "-----------chatMessage.getTravelPlan2Text()-----------\n\tmMessageListManager.getMessageListIndexString() ::" + mMessageListManager.getMessageListIndexString())
        } else {
            Logger.e(
                "devtag",
                "updateAiChatStatus :: replace last items \n\tchatModel::" + chatModel + "\n\tchatModel::" + chatModel.getTypeLinkList() + "\n\tmMessageListManager.getMessageListIndexString()::" + mMessageListManager.getMessageListIndexString()
            )
            mMessageListManager.updateLastItems(chatModel)
        }
    }

    /**
     * Rebuilds the suggestion chips from recommendQue, each with a 10 dp start margin. A tap marks
     * the suggestions used, passes the text to the manager callback, clears the list and hides the
     * bar, which also hides when no chips were built.
     */
    private fun updateRecommendView(message: ChatModel) {
        if (message.type == "recommended_questions") {
            aiChatXMBinding.recommendContainer.removeAllViews()
            for (recommendStr in message.recommendQue) {
                val view = LayoutInflater.from(this@AiChatRoomActivity)
                    .inflate(R.layout.item_vw_chat_recommend, aiChatXMBinding.recommendContainer, false)
                val recommendMessageText = view.findViewById<TextView>(R.id.recommend_message_text)
                recommendMessageText.text = recommendStr
                view.setOnClickListener {
                    message.recommendQueClicked = true
                    mMessageListManager.mCallback?.onRecommendClick(recommendStr)
                    message.recommendQue.clear()
                    aiChatXMBinding.mainRecommend.visibility = View.GONE
                }
                val layoutParams = MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT)
                layoutParams.marginStart = resources.getDimensionPixelSize(R.dimen.size_10dp)
                aiChatXMBinding.recommendContainer.addView(view, layoutParams)
            }
            if (aiChatXMBinding.recommendContainer.childCount > 0) {
                aiChatXMBinding.mainRecommend.visibility = View.VISIBLE
            } else {
                aiChatXMBinding.mainRecommend.visibility = View.GONE
            }
        }
    }

    /**
     * Always reloads the requirement column. Only items now in the itinerary show the success
     * banner for 2000 ms, with the GIF cover used in preference to the still image.
     */
    private fun updateTripChange(messageData: ImageMessage?) {
        mainViewModel.getRequirementColumn(mAssistantId, mConversationId)
        messageData?.takeIf { it.isInItinerary }?.let {
            aiChatXMBinding.addTripSuccess.visibility = View.VISIBLE
            aiChatXMBinding.addTripSuccess.postDelayed({
                aiChatXMBinding.addTripSuccess.visibility = View.GONE
            }, 2000)
            aiChatXMBinding.addTripSuccessText.text = it.title
            aiChatXMBinding.addTripSuccessImage.setImageUrl(if (it.coverVideoGif?.isNotEmpty() == true) it.coverVideoGif else it.coverImage)
        }
    }

    /**
     * Any touch event outside the focused view clears its focus. Only ACTION_DOWN outside the
     * popup hides it, so a tap on TopRight2Bt hides it on down and its click shows it again.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        clearFocusViewModel.getCurrentViewId().value?.let { viewId ->
            findViewById<View>(viewId)?.let { view ->
                if (!isPointInsideView(ev.rawX, ev.rawY, view)) {
                    view.clearFocus()
                }
            }
        }

        if (ev.action == MotionEvent.ACTION_DOWN) {
            val x = ev.rawX.toInt()
            val y = ev.rawY.toInt()
            // 如果点击的不是 TopRightPopupView 区域则关闭弹窗
            if (!isPointInsidePopupView(x, y, aiChatXMBinding.topRightPopupView)) {
                aiChatXMBinding.topRightPopupView.visibility = View.GONE
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Handled only with RESULT_OK and non-null data. 65537 goes to the search result view model.
     * For 65538 the chosen destination names and ids are passed on only while the trip dialog is
     * visible.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let { safeData ->
            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    65537 -> onSearchResult(safeData)
                    65538 -> {
                        val selectMddIds = safeData.extras?.getStringArrayList("selectMddIds")
                        val selectMddNames = safeData.extras?.getStringArrayList("selectMddNames")
                        if (tripSettingDialog?.isVisible == true) {
                            tripSettingDialog?.addMddFromSearch(selectMddNames, selectMddIds)
                        }
                    }
                }
            }
        }
    }
}
