package com.calterio.aichat.xm

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.amap.api.location.AMapLocationClient
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.business.ChatStateManager
import com.calterio.aichat.xm.business.chat.view.ChatViewCallback
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.chat.viewmodel.SharedViewModelStore
import com.calterio.aichat.xm.business.message.model.messagebuilder.MessageBuilder
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.login.LoginInterceptor
import com.calterio.aichat.xm.common.base.uimodel.ChatModel
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage
import com.calterio.aichat.xm.common.utils.FeedbackConfigHelper
import com.calterio.aichat.xm.common.utils.PrefUtils
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.databinding.ActivityAichatRoomBinding
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.aichat.xm.route.tripDialog.TripSettingDialogFragment
import com.calterio.aichat.xm.util.AndroidBug5497Workaround
import com.calterio.muskmelon.aichatbiz.global.CommonGlobal
import com.calterio.router.interfaces.annotation.RouterUri
import log.Logger
import p7.l_2

@RouterUri(path = ["/aichatxm/chat/index"], type = [100], name = ["AI小蚂首页"], optional = ["data", "isNeed"], interceptors = [LoginInterceptor::class])
class AiChatRoomActivity : AIChatXMBaseActivity<ActivityAichatRoomBinding>(), ChatViewCallback {
    private var tripSettingDialog: TripSettingDialogFragment? = null
    private var mAssistantId = ""
    var mConversationId = ""
    private var assistantName = ""
    private var assistantShortName = ""
    private var assistantMddId = ""
    internal lateinit var mainViewModel: ChatDetailViewModel

    @PageParams("data")
    private lateinit var inquiryData: AiTravelInquiryData

    @PageParams("isNeed")
    private var needsModify: Boolean? = null

    /**
     * 是否已完成窗口首次获得焦点时的初始化
     */
    private var hasInitOnWindowFocus: Boolean = false
    private var isHapticFeedbackOpen = false //震动反馈
    private var isJumpForSourceDismissLoading = false


    override fun getPageName(): String {
        return "AI小蚂首页"
    }

    override fun initContentView() {
        isHapticFeedbackOpen = FeedbackConfigHelper.isVibrateStatus(this, true)

        // The view model comes from SharedViewModelStore rather than this activity's own store, so
        // it outlives the activity. It must exist before registerViewModel, registerBus and
        // loadData run.
        mainViewModel = ViewModelProvider(SharedViewModelStore.getViewModelStore(), this.defaultViewModelProviderFactory).get(ChatDetailViewModel::class.java)
        registerViewModel()
        registerBus()
        initView()
        loadData()
    }

    fun mainAddMessage(content: String, textType: String, voiceChatId: String?) {
        val textMessage = MessageBuilder().buildTextMessage(content, textType)
        textMessage.setTextId(voiceChatId)
        mMessageListManager.addMessage(textMessage)
    }

    /**
     * This finishes directly without calling super, so back presses always close the page.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate to suppress the enter animation.
        overridePendingTransition(0, 0)
        // Passing null instead of savedInstanceState drops any saved state, so fragments and views
        // are never restored from the bundle and the page is always rebuilt from scratch.
        super.onCreate(null)
        StatusBarUtil.setFakeStatusBarHeight(aiChatXMBinding.fakeStatusBar)
        StatusBarUtil.setWindowStyle(this, true)
        StatusBarUtil.setLightStatusBar(this, true)
        // The workaround is applied only below API 30.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            AndroidBug5497Workaround.assistActivity(this)
        }
        initNetworkReceiver()
    }

    /**
     * release() also runs from finish(), so it must tolerate being called twice. The observers are
     * removed because the shared view model would otherwise keep references to this destroyed
     * activity.
     */
    override fun onDestroy() {
        release()
        l_2.c(networkObserver)
        mainViewModel.stopAiRequest("")
        mainViewModel.chatStreamResponseModel.removeObserver(mObserver)
        mainViewModel.replaceTripLiveData.removeObserver(tripReplaceObserver)
        mainViewModel.globalAssistantLiveData.removeObserver(globalAssistantObserver)
        mainViewModel.wishLiveData.removeObserver(wishChangeObserver)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // One-shot flag: the loading animation is dismissed on the first pause after it was set.
        if (isJumpForSourceDismissLoading) {
            dismissLoadingAnimation()
            isJumpForSourceDismissLoading = false
        }
        // Saved on every pause so a later launch can restore the same assistant and conversation.
        // Values not yet loaded are stored as empty strings.
        PrefUtils.putString("key_assistantid", mAssistantId)
        PrefUtils.putString("key_conversationId", mConversationId)
        PrefUtils.putString("key_assistantName", assistantName)
        PrefUtils.putString("key_assistant_short_name", assistantShortName)
        PrefUtils.putString("key_assistant_mdd_id", assistantMddId)
    }

    override fun onResume() {
        super.onResume()
        // AMap requires privacy consent to be reported before its location client is used. It is
        // re-reported on every resume.
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        mainViewModel.getRequirementColumn(mAssistantId, mConversationId)
        mainViewModel.getConversationAllPoints(mConversationId)

        isHapticFeedbackOpen = FeedbackConfigHelper.isVibrateStatus(this, true)

        // Only an explicit true acts here; null and false skip it. inquiryData is read only on
        // this path, so a true "isNeed" without "data" fails. needsModify is not cleared here, so
        // this repeats on every resume while it stays true.
        if (needsModify == true) {
            val assistantId = inquiryData.chatFormDataAssistant?.assistantId
            assistantId?.let {
                // If the inquiry names a different assistant, switch to it and refresh the helper.
                // Otherwise, or when no assistant id is given, send the question text directly.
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

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // This is one-shot: the flag is set before measuring, so later focus changes never
        // recompute the value.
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
     * The argument is ignored; this returns the last list item, or null when that item is not a
     * ChatModel.
     */
    override fun updateData(model: ChatModel): ChatModel? {
        return getMMessageListManager().lastMessage as? ChatModel
    }

    private fun updateItem(chatModel: ChatModel) {
        if (chatModel.image2TravelPlan) {
            chatModel.previewTravelPlan?.let {
                val previewPosition = mMessageListManager.getMessagePosition(it)
                // -1 means the preview message is not in the list, so the last items are replaced
                // instead.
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
                    // The preview is removed first, and chatModel is then appended at the end in
                    // either case.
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

    private fun updateRecommendView(message: ChatModel) {
        // Only recommended_questions messages are handled, and the container is rebuilt from
        // scratch each time.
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
                    // The list is cleared so these questions are not shown again after one is
                    // chosen.
                    message.recommendQue.clear()
                    aiChatXMBinding.mainRecommend.visibility = View.GONE
                }
                val layoutParams = MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT)
                layoutParams.marginStart = resources.getDimensionPixelSize(R.dimen.size_10dp)
                aiChatXMBinding.recommendContainer.addView(view, layoutParams)
            }
            // An empty question list leaves the bar hidden.
            if (aiChatXMBinding.recommendContainer.childCount > 0) {
                aiChatXMBinding.mainRecommend.visibility = View.VISIBLE
            } else {
                aiChatXMBinding.mainRecommend.visibility = View.GONE
            }
        }
    }

    private fun updateTripChange(messageData: ImageMessage?) {
        // The requirement column is refreshed even when messageData is null.
        mainViewModel.getRequirementColumn(mAssistantId, mConversationId)
        messageData?.takeIf { it.isInItinerary }?.let {
            aiChatXMBinding.addTripSuccess.visibility = View.VISIBLE
            // The success banner hides itself after 2000 ms.
            aiChatXMBinding.addTripSuccess.postDelayed({
                aiChatXMBinding.addTripSuccess.visibility = View.GONE
            }, 2000)
            aiChatXMBinding.addTripSuccessText.text = it.title
            // A non-empty GIF is preferred over the cover image.
            aiChatXMBinding.addTripSuccessImage.setImageUrl(if (it.coverVideoGif?.isNotEmpty() == true) it.coverVideoGif else it.coverImage)
        }
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // This checks every touch event, not only ACTION_DOWN. Raw coordinates are
        // screen-relative, so they match the tracked view's on-screen bounds.
        clearFocusViewModel.getCurrentViewId().value?.let { viewId ->
            findViewById<View>(viewId)?.let { view ->
                if (!isPointInsideView(ev.rawX, ev.rawY, view)) {
                    view.clearFocus()
                }
            }
        }

        // The popup closes only on a press that lands outside it.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val x = ev.rawX.toInt()
            val y = ev.rawY.toInt()
            // 如果点击的不是 TopRightPopupView 区域则关闭弹窗
            if (!isPointInsidePopupView(x, y, aiChatXMBinding.topRightPopupView)) {
                aiChatXMBinding.topRightPopupView.visibility = View.GONE
            }
        }
        // The event is always passed on, so clearing focus or closing the popup never consumes the
        // touch.
        return super.dispatchTouchEvent(ev)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with data and RESULT_OK are handled.
        data?.let { safeData ->
            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    65537 -> onSearchResult(safeData)
                    // Destinations picked in search are applied only while the trip dialog is
                    // visible; otherwise they are dropped.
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
