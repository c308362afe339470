package com.calterio.aichat.xm

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.business.chat.view.ChatViewCallback
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.chat.viewmodel.ChatHelperListViewModel
import com.calterio.aichat.xm.business.chat.viewmodel.TravelInquiryViewModel
import com.calterio.aichat.xm.business.login.model.GlobalAssistantGetModel
import com.calterio.aichat.xm.business.message.manager.ChatDetailUIManager
import com.calterio.aichat.xm.business.message.message.card.viewmodel.ClearFocusViewModel
import com.calterio.aichat.xm.business.message.message.card.viewmodel.SearchResultViewModel
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.login.LoginInterceptor
import com.calterio.aichat.xm.common.base.uimodel.ChatModel
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage
import com.calterio.aichat.xm.common.utils.FeedbackConfigHelper
import com.calterio.aichat.xm.common.utils.PrefUtils
import com.calterio.aichat.xm.databinding.ActivityAichatRoomBinding
import com.calterio.aichat.xm.net.model.ChatDetailModel
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.router.interfaces.annotation.RouterUri
import p7.l_2
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.Observer

/**
 * Route for the chat home page. Both "data" and "isNeed" are optional, and LoginInterceptor runs
 * before the page opens.
 */
@RouterUri(
    path = ["/aichatxm/chat/index"],
    name = ["AI小蚂首页"],
    type = [100],
    optional = ["data", "isNeed"],
    interceptors = [LoginInterceptor::class]
)
/**
 * Chat room screen. It also serves as its own ChatViewCallback, so the UI manager and view models
 * call back into it for list refreshes, requests and assistant switches.
 */
class AiChatRoomActivity : AIChatXMBaseActivity<ActivityAichatRoomBinding>(), ChatViewCallback {

    private var isHapticFeedbackOpen = false

    lateinit var mainViewModel: ChatDetailViewModel

    /**
     * This is tri-state. Null means "isNeed" was not passed, true means an auto-send is still
     * pending, and false means it has already run.
     */
    @PageParams("isNeed")
    private var needsModify: Boolean? = null

    private var mAssistantId = ""

    var mConversationId = ""

    private var assistantName = ""

    private var assistantShortName = ""

    private var assistantMddId = ""

    @PageParams("data")
    private var inquiryData: AiTravelInquiryData? = null

    private val inquiryViewModel: TravelInquiryViewModel by lazy {
        ViewModelProvider(this, AppFactory(this))[TravelInquiryViewModel::class.java]
    }

    private fun initNetworkReceiver() {
        l_2.b(networkObserver)
    }

    private fun getDataWhenConversationChanged() {
        // Snapshot both ids once so that all three requests below use the same pair.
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

    private fun endInputVoice(isCancel: Boolean) {
        getAiChatXMBinding().inputTipsLayout.visibility = View.GONE
    }

    private fun autoSendQuesText() {
        // This runs only while needsModify is true. It builds one sentence from chatNeedsDTO,
        // shows it, sends it, then clears the flag.
        if (needsModify == true) {

            val default = ""

            // 优化目的地文案
            val strMdd = buildString {
                inquiryData?.chatNeedsDTO?.mddNames?.forEachIndexed { index, s ->
                    append(s)
                    // Add a separator after every name except the last, so ["A","B"] becomes
                    // "A，B". A null list leaves strMdd empty.
                    if (index != inquiryData?.chatNeedsDTO?.mddNames?.size?.minus(1)) {
                        append("，")
                    }
                }
            }
            // 优化时间文案
            val strTime = buildString {
                inquiryData?.chatNeedsDTO?.apply {
                    when (timeRangeType) {
                        1 -> {
                            // 区间类型-月
                            if (departureMonth != null && departureMonth != 0) {
                                // A null or 0 month is left out, and only the day count is
                                // written.
                                append("${departureMonth}月，")
                            }
                            append(playDays)
                            append("天")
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
                // If both flags are 1, this gives "包含老人小孩，". If neither is set, it gives "".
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
            val strPurpose = when (inquiryData?.chatNeedsDTO?.purposeType) {
                1 -> "给我规划一个线路"
                2 -> "给我介绍一下目的地，并推荐景点。"
                else -> default
            }

            var send =
                "我计划去" + strMdd + "旅行，时间是" + strTime + strCompanion + "，" + strOldAndChild + "" + strTravelTag + strPurpose

            val itemSendMessage = ChatDetailModel().apply {
                assistantId = this@AiChatRoomActivity.mAssistantId
                conversationId = this@AiChatRoomActivity.mConversationId
                input = send
                // This relies on chatNeedsDTO being non-null. Gson turns null into JsonNull, and
                // asJsonObject throws on that.
                needsFormData =
                    Gson()
                        .toJsonTree(inquiryData?.chatNeedsDTO)
                        .asJsonObject
            }
            // The text is shown in the list before the request starts.
            mainAddMessage(send)
            mainViewModel.startChatRequest(
                this@AiChatRoomActivity,
                itemSendMessage,
                isHapticFeedbackOpen
            )

            // Clear the flag so that a later startChatList call does not send the same question
            // again.
            needsModify = false
        }
    }

    private fun formatDate(inputDate: String): String {
        return try {
            // Parses ISO "yyyy-MM-dd" and prints month and day without padding, so month 03 and
            // day 05 become "3.5". Any parse failure, including an empty string, returns "".
            val parsedDate = LocalDate.parse(inputDate, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            parsedDate.format(DateTimeFormatter.ofPattern("M.d"))
        } catch (e: Exception) {
            ""
        }
    }

    private fun formatTimestampToDate(timestamp: Long): String {
        // Uses epoch milliseconds in the default time zone, zero-padded, so month 3 and day 5 give
        // "03-05".
        val sdf = SimpleDateFormat("MM-dd", Locale.getDefault())
        val date = Date(timestamp)
        return sdf.format(date)
    }


    private fun drawerLayoutOpen() {
        if (isHapticFeedbackOpen) {
            FeedbackConfigHelper.vibrationEffectOneShot(this@AiChatRoomActivity, 100, 50)
        }
        getAiChatXMBinding().drawerRootLayout.open()
    }

    private fun drawerLayoutClose() {
        if (isHapticFeedbackOpen) {
            FeedbackConfigHelper.vibrationEffectOneShot(this@AiChatRoomActivity, 100, 50)
        }
        getAiChatXMBinding().drawerRootLayout.closeDrawers()
    }

    override fun addMessage(message: ImItMessageBean) {
        mMessageListManager.handleAddMessage(message)
    }

    override fun refreshData(
        action: Int,
        bean: ChatItemBean?
    ) {
        xLog.d("refreshData $action")
        // Only a full refresh or a clear-all removes the decoration and empties the adapter. Every
        // other action re-adds the decoration and resumes following.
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
        // -1 means no message is replaced. A non-negative position deletes that item first and
        // passes its id along with the request.
        var deleteMessageId = -1L
        if (position >= 0) {
            deleteMessageId = mMessageListManager.deleteCurrentMessageById(position)
        }
        mainViewModel.startChatRequest(this, itemBean, isHapticFeedbackOpen, deleteMessageId)
    }

    override fun startVoiceInput() {
        startInputVoice()
    }

    override fun endVoiceInput(isCancel: Boolean) {
        this.stopInputVoice(false)
        drawerLayoutClose()
        //释放语音
        endInputVoice(isCancel)
    }

    override fun startChatListForRequirementColumn(questionItemBean: QuestionItemBean) {
        mainViewModel.questionMaxHeight = mainViewModel.intentMaxHeight
        mainViewModel.mIntentTips = ""
        closeLoadingTips()

        // Only the first curtain entry's intentTip is used.
        if (!questionItemBean.curtain.isNullOrEmpty()) {
            mainViewModel.mIntentTips = (questionItemBean.curtain!!.get(0).intentTip)
        }
        // Non-empty intents open the requirement flow. Otherwise the intent state is reset and the
        // history flow is used instead.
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


    override fun startChatList(chatItemList: ArrayList<ChatItemBean>, mConversationId: String?) {
        // Nothing is shown unless the login is a real one.
        if (!PluginCenter.isRealLogin(this@AiChatRoomActivity)) {
            return
        }

        // The title comes from the history only when the page was not opened with "isNeed". It is
        // written to the top bar only while the top bar's title is empty.
        if (!chatItemList.isNullOrEmpty() && needsModify == null) {
            this.mTitleName = chatItemList.get(0).pageTitle ?: ""
            if (getAiChatXMBinding().topBar.getMainTitle()?.isEmpty() == true) {
                getAiChatXMBinding().topBar.setMainTitle(mTitleName)
            }
        }

        // With a pending auto-send, the old list is cleared before the generated question is
        // added.
        if (needsModify == true) {
            getUIManager()?.clearAdapterData()
        }

        showTipKeyboard();

        openTopBar()
        mainViewModel.questionMaxHeight = mainViewModel.intentMaxHeight
        closeLoadingTips()

        // The auto-send runs before the fetched history is handed to the UI manager.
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

    @SuppressLint("NotifyDataSetChanged")
    override fun onChangeAssistant(mAssistantId: String) {
        mainViewModel.mIntentTips = ""
        if (!mIntentConfig.isDefaultLoading()) {
            // The comparison ignores case. No new conversation is created while the default
            // loading is still shown.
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

    override fun clearHistory(conversationId: String) {
        mainViewModel.intentTips.set("")
        // Tells the view model whether the cleared conversation is the one on screen.
        val isCurConv = conversationId == mConversationId
        mainViewModel.clearAllHistoryMessage(this, isCurConv)
    }

    override fun checkOCRPermission(): Boolean {
        return true;
    }

    override fun createNewConversation() {
        mainViewModel.intentTips.set("")
        mainViewModel.createConversation(this, mAssistantId)
        LoggerSend.createTopic(
            LoggerSend(AiConstant.CREATE_NEW_CONVERSATION)
                .setKeyword("new_chat_float_view")
                .setExtraLong1(AiConstant.CREATE_NEW_CONVERSATION)
        )
    }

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

    private fun getFromPref() {
        //获取上一次对话的助理id和conversationId
        val assistantId = PrefUtils.getString("key_assistantid")
        // Empty stored ids keep the current values. The name fields below are always overwritten,
        // even with empty strings.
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

    private val mMessageListManager: ChatDetailUIManager by lazy { ChatDetailUIManager(this, this) }

    private val mIntentConfig: ChatModel by lazy {
        ChatModel(
            sapiUser?.getScreenName() ?: "",
            sapiUser?.getHeadPhotoUrl() ?: ""
        )
    }

    private val searchResultViewModel: SearchResultViewModel by getViewModelLazy(SearchResultViewModel::class)

    private val helperViewModel: ChatHelperListViewModel by getViewModelLazy(ChatHelperListViewModel::class)

    private val networkObserver: Observer by lazy { Observer { _, arg -> } }

    private val itemDecoration: RecyclerView.ItemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                // While the top bar is hidden, each draw pulls base_chat_top_bar in front of the
                // message rows so they do not cover it.
                if (!mIntentConfig.topBarShowing) {
                    val v = parent.findViewById<View>(R.id.base_chat_top_bar)
                    v?.bringToFront()
                }
            }
        }
    }

    private val mObserver: androidx.lifecycle.Observer<ChatModel> by lazy {
        androidx.lifecycle.Observer<ChatModel> { mMessageListManager.refreshAdapter() }
    }

    private val tripReplaceObserver: androidx.lifecycle.Observer<ImageMessage> by lazy {
        // A null emission throws here.
        androidx.lifecycle.Observer<ImageMessage> { tripReplaceJumpTS(it!!) }
    }

    private val globalAssistantObserver: androidx.lifecycle.Observer<GlobalAssistantGetModel> by lazy {
        androidx.lifecycle.Observer<GlobalAssistantGetModel> {
            mainViewModel.mGlobalAssistant = it
            inquiryViewModel.getTravelInquiry(mConversationId, true)
            // Card jump data is requested only for an existing conversation and a non-empty list,
            // using the first entry's mddId.
            if (mConversationId.isNotEmpty() && !it.mList.isNullOrEmpty()) {
                mainViewModel.getCardJumpData(
                    it.mList[0].mddId,
                    AiConstant.CLIENT_PAGE_TYPE_HOME
                )
            }
            // postValue is used so the update is delivered on the main thread.
            mainViewModel.changeAssistantData.postValue(
                ChangeAssistantBaseData(
                    it.mList
                )
            )
        }
    }

    private val wishChangeObserver: androidx.lifecycle.Observer<ImageMessage> by lazy {
        androidx.lifecycle.Observer<ImageMessage> {
            val data = it.changeWishModel
            // Emissions without a changeWishModel are ignored.
            data?.let {
                wishChangeJump(data)
            }
        }
    }

    private val clearFocusViewModel: ClearFocusViewModel by getViewModelLazy(ClearFocusViewModel::class)

    @SuppressLint("SetTextI18n")
    private fun resetFollowText(model: FollowNextModel?) {
        // No curtain content shows the placeholder string in grey. Otherwise the content is shown
        // wrapped in quotes, in orange.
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
}
