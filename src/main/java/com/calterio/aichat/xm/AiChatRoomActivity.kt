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

/**
 * LoginInterceptor runs before the page opens; "data" and "isNeed" may be omitted.
 */
@RouterUri(
    path = ["/aichatxm/chat/index"],
    type = [100],
    interceptors = [LoginInterceptor::class],
    name = ["AI小蚂首页"],
    optional = ["data", "isNeed"]
)
class AiChatRoomActivity : AIChatXMBaseActivity<ActivityAichatRoomBinding>() , ChatViewCallback {

    /**
     * Stays null when the route carries no "isNeed" parameter.
     */
    @PageParams("isNeed")
    private var needsModify: Boolean? = null

    private var isDrawerLayoutOpen = false

    lateinit var mainViewModel: ChatDetailViewModel

    /**
     * assistantId
     */
    private var mAssistantId = ""

    /**
     * 会话id
     */
    var mConversationId = ""

    /**
     * 当前正在发送的消息chatid
     */
    private var mChatId: String? = ""

    /**
     * 历史列表是否为空
     */
    private var historyListIsNull: Boolean? = null
    private var assistantName = ""
    private var assistantShortName = ""
    private var assistantMddId = ""

    private var tripSettingDialog: TripSettingDialogFragment? = null

    private var scrolledDistance = 0
    private var recyclerViewHeight = 0//完整的recyclerview的高度

    /**
     * Lazy because it reads aiChatXMBinding and isHapticFeedbackOpen, so both must be set before
     * first access; the haptic flag is captured once and later changes are not seen. Keeping the
     * Lazy itself lets isInitialized() be checked without creating the manager.
     */
    private val mMessageListManagerDelegate = lazy {
        ChatManagerFactory.buildConsultListManager(
            aiChatXMBinding.chatRecyclerView,
            isHapticFeedbackOpen
        )
    }
    private val mMessageListManager: ChatDetailUIManager by mMessageListManagerDelegate

    /**
     * Falls back to an empty ChatModel when the "chatModel" extra is absent or of another type, so
     * mIntentConfig is never null.
     */
    private val mIntentConfigDelegate = lazy { intent.getSerializableExtra("chatModel") as? ChatModel ?: ChatModel()}
    private val mIntentConfig: ChatModel by mIntentConfigDelegate

    private val searchResultViewModel: SearchResultViewModel by viewModels()

    private val helperViewModel: ChatHelperListViewModel by viewModels()

    /** 长按时是否开启震动效果 */
    private var isHapticFeedbackOpen = false

    /**
     * 网络状态变化时更新最后一条AI消息的状态
     */
    private val networkObserverDelegate = lazy {
        object : Observer {
            override fun update(
                o: Observable?,
                arg: Any?
            ) {
                // Only Int arguments are handled: 0 means the network dropped, and any other Int
                // is treated as connected.
                if (arg is Int) {
                    val model = mMessageListManager.lastMessage
                    if (model is AiTextMessage) {
                        val item = model as ChatModel
                        // A message whose typeLink contains "finish" is complete, so network
                        // changes leave it untouched.
                        if (item.typeLink.contains("finish")) return
                        mMessageListManager.mRV.recyclerView
                        if (arg == 0) {
                            // On disconnect the in-flight AI request is stopped and the retry
                            // status is tied to the chat currently being sent.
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
                            // When the network returns, the status text is cleared but the retry
                            // state keeps the same chat id.
                            aiChatXMBinding.aiStatusLayout.setStatusRetryAi("", mChatId)
                        }
                        // After a removal this refreshes the new last item, not the removed one.
                        mMessageListManager.notifyLastItemChanged()
                    }
                }
            }
        }
    }
    private val networkObserver: Observer by networkObserverDelegate

    private var endAlpha = 0f
    private val startAlpha = 1f

    private val inspirationRequestNum = 10
    private var hasInitOnWindowFocus = false

    //是否跳转出去会导致资源关闭
    private var isJumpForSourceDismissLoading = false

    /** 是否需要刷新当前页面的配置 */
    private var isRefresh = false

    private val itemDecorationDelegate = lazy { AiChatRoomItemDecoration(this@AiChatRoomActivity) }
    private val itemDecoration: AiChatRoomItemDecoration by itemDecorationDelegate

    private val mObserverDelegate = lazy {
        androidx.lifecycle.Observer<ChatModel>{
            updateAiChatStatus(it)
        }
    }
    private val mObserver: androidx.lifecycle.Observer<ChatModel> by mObserverDelegate

    private val tripReplaceObserverDelegate = lazy {
        androidx.lifecycle.Observer<ImageMessage>{
            updateTripChange(it)
        }
    }
    private val tripReplaceObserver: androidx.lifecycle.Observer<ImageMessage> by tripReplaceObserverDelegate

    private val globalAssistantObserverDelegate = lazy {
        androidx.lifecycle.Observer<GlobalAssistantGetModel?>{
            if (it != null) {
                mAssistantId = it.id
                // Null emissions keep the previous assistant id; a non-null id is also persisted
                // under "key_assistantid".
                PrefUtils.putString("key_assistantid", mAssistantId)
            }
        }
    }
    private val globalAssistantObserver: androidx.lifecycle.Observer<GlobalAssistantGetModel?> by globalAssistantObserverDelegate

    private val wishChangeObserverDelegate = lazy {
        androidx.lifecycle.Observer<ImageMessage>{
            // Every ImageMessage from this observer gets the short assistant name, which is empty
            // until it is assigned.
            it.assistantName = assistantShortName
            if (isHapticFeedbackOpen) {
                FeedbackConfigHelper.vibrationEffectOneShot(this@AiChatRoomActivity,100, 50)
            }
        }
    }
    private val wishChangeObserver: androidx.lifecycle.Observer<ImageMessage> by wishChangeObserverDelegate

    private val clearFocusViewModel: ClearFocusViewModel by viewModels()

    private val inquiryViewModel: TravelInquiryViewModel by viewModels()

    /** 旅行问询数据 */
    @PageParams("data")
    private var inquiryData: AiTravelInquiryData = AiTravelInquiryData()
    /** 目的地id */
    @PageParams("mdd_id")
    private var mddId = ""
    /** 目的地名称 */
    @PageParams("mdd_name")
    private var mddName = ""
}
