package com.calterio.aichat.xm

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import com.calterio.aichat.xm.business.chat.view.ChatViewCallback
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.message.model.message.HistoryTextMessage
import com.calterio.aichat.xm.business.message.model.message.NewGuideMessage
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.login.LoginInterceptor
import com.calterio.aichat.xm.common.base.uimodel.ChatModel
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage
import com.calterio.aichat.xm.common.base.uimodel.RequirementNeeds
import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.utils.JumpHubUtils
import com.calterio.aichat.xm.common.view.ptr.ui.RefreshRecycleView
import com.calterio.aichat.xm.databinding.ActivityAichatRoomBinding
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsMainBusTable
import com.calterio.aichat.xm.net.response.HelperMessageModel
import com.calterio.router.interfaces.annotation.RouterUri
import modularbus.ModularBus
import p7.k_2

@RouterUri(
    path = ["/aichatxm/chat/index"],
    type = [100],
    interceptors = [LoginInterceptor::class],
    name = ["AI小蚂首页"],
    optional = ["data", "isNeed"],
)
class AiChatRoomActivity : AIChatXMBaseActivity<ActivityAichatRoomBinding>(), ChatViewCallback {
    private lateinit var mainViewModel: ChatDetailViewModel
    private var mConversationId: String = ""
    private var mAssistantId: String = ""

    private var isJumpForSourceDismissLoading = false
    private var recyclerViewHeight = 0
    private var isRefresh: Boolean = false

    private fun onMddTextScrolled(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val child: View =
            aiChatXMBinding.mddTextScrollview.getChildAt(aiChatXMBinding.mddTextScrollview.childCount - 1)
        // A diff of zero means the last child's right edge meets the visible right edge, so the
        // text is scrolled fully to the end and the masker is hidden.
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
        // Decorations are invalidated on every scroll so they are redrawn for the new positions.
        mMessageListManager.mRV.recyclerView.invalidateItemDecorations()
    }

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
        // Focus is cleared only when the layout's bottom moves down (the view grows), never when
        // it shrinks.
        if (bottom > oldBottom) {
            clearFocusViewModel.getCurrentViewId().value?.let { viewId ->
                findViewById<View>(viewId)?.clearFocus()
            }
        }
    }

    private fun onNoOpClick(view: View) {
        // Intentionally does nothing.
    }

    private fun isErrorCode(chatMessage: ChatModel): Boolean {
        // Only positive codes are errors. Zero and negative codes are not.
        return chatMessage.errorCode > 0
    }

    private fun isPointInsidePopupView(x: Int, y: Int, view: View): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val width = view.width
        val height = view.height
        // Edges count as inside here. isPointInsideView below excludes them.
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
        run loop@{
            // Names are shown in reverse order, and at most three of them. A fourth name adds
            // "..." and stops the loop. For example, [A, B, C, D] gives "D、C、B...", and [A, B]
            // gives "B、A".
            newNeeds?.mddNames?.asReversed()?.forEachIndexed { index, mdd ->
                if (index >= 3) {
                    sb.append("...")
                    return@loop
                }
                sb.append(mdd)
                if (index != (newNeeds.mddNames?.size ?: 0) - 1) {
                    // No separator goes after the third name, so "..." follows it directly.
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
        // Type 1 shows month and days. Type 2 shows a date range. Any other type, or null needs,
        // hides the time text and its divider.
        when (newNeeds?.timeRangeType) {
            1 -> {
                var travleTimeMonth = ""
                var travelTimeDay = ""
                newNeeds.departureMonth?.let {
                    // A month or day count of zero counts as unset. For example, month 5 and days
                    // 3 give "5月 3天", and month 0 with days 3 gives "3天".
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

        newNeeds?.itineraryPointNum?.let {
            aiChatXMBinding.tripPointNum.text = it.toInt().toString()
        }
        // Visibility follows hasItinerary alone. A null point count keeps the previous text.
        aiChatXMBinding.tripPointNum.isVisible = newNeeds?.hasItinerary == true
    }

    private fun newConversationState(enableReedit: Boolean) {
        if (enableReedit) {
            aiChatXMBinding.newConversation.isEnabled = true
            // The disabled state is shown at half opacity.
            aiChatXMBinding.newConversation.alpha = 1f;
        } else {
            aiChatXMBinding.newConversation.isEnabled = false
            aiChatXMBinding.newConversation.alpha = 0.5f;
        }
    }

    private fun jumpForSource(intent: Intent) {
        val targetUrl = intent.getStringExtra("source_jump_url")
        if (!k_2.a(targetUrl)) {
            val sourceWay = intent.getStringExtra("source_way")
            val source = intent.getStringExtra("source")

            // The flag is set before the jump is started.
            isJumpForSourceDismissLoading = true
            RouterAction.startShareJump(
                this@AiChatRoomActivity,
                targetUrl,
                JumpHubUtils.getSourceTrigger(sourceWay, targetUrl, source) ?: this.preTriggerModel
            )
        }
    }

    private fun onRefreshCall() {
        // Nothing is requested once the view model reports no more history.
        if (mainViewModel.hasMoreHist) {
            isRefresh = true
            var shouldLoadMore =
                mMessageListManager.messageList.size > 2
            if (!shouldLoadMore) {
                // When a lone guide message is last, it gets bottom space, and only that row is
                // redrawn.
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

    private fun loadData() {
        mainViewModel.getGlobalAssistant()
        getFromPref()
        // refreshData gets whatever mAssistantId holds once getFromPref has run.
        aiChatXMBinding.aiChatHelper.refreshData(mAssistantId)
        getHelperViewModel().getAiHelperUserInfo()
    }

    private fun onInputVoiceCountdown(
        touchInView: Boolean,
        second: Int
    ) {
        aiChatXMBinding.inputTipsLayout.visibility = View.VISIBLE
        aiChatXMBinding.inputTipText.text = second.toString() + "s后将停止录音"
        // The tip is shown in one colour while the touch stays in the view, and another once it
        // leaves.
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

    private fun registerBus() {
        ModularBus.get().of(ModularBusMsgAsCommonBusTable::class.java)
            .AI_CHAT_LOADING_MAIN()
            .observe(this@AiChatRoomActivity) {
                // Only a true value dismisses the loading animation. False is ignored.
                if (it) {
                    dismissLoadingAnimation()
                }
            }

        ModularBus.get().of(ModularBusMsgAsMainBusTable::class.java)
            .AI_HELPER_MSG_CLICK_EVENT()
            .observe(this@AiChatRoomActivity) { event ->
                switchConversation(helperMessageModel = event)
                showDebugUI()
            }

        ModularBus.get().of(ModularBusMsgAsCommonBusTable::class.java).AI_CHAT_SWITCH_CONVERSATION()
            .observe(this) { conversationId ->
                val event =
                    HelperMessageModel().apply {
                        // A conversation switch keeps the current assistant and replaces only the
                        // conversation id.
                        assistantId = this@AiChatRoomActivity.mAssistantId
                        this.conversationId = conversationId
                    }
                switchConversation(helperMessageModel = event)
                showDebugUI()
            }

        // Setting clicks are received but do nothing.
        ModularBus.get().of(ModularBusMsgAsMainBusTable::class.java)
            .AI_HELPER_SETTING_CLICK_EVENT()
            .observe(this@AiChatRoomActivity) { }

        ModularBus.get().of(ModularBusMsgAsMainBusTable::class.java)
            .AI_CHAT_IMAGE_EVENT_TO_SERVER()
            .observe(this@AiChatRoomActivity) { data: ImageMessage? ->
                run {
                    // A null image event is ignored. A wished item is removed from the wish list,
                    // and any other item is added.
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

        // Closing the home ends this activity.
        ModularBus.get().of(ModularBusMsgAsCommonBusTable::class.java).AI_CHAT_HOME_CLOSE()
            .observe(this) { finish() }

    }
}
