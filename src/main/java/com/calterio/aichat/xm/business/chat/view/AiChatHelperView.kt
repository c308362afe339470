/*
 * A FrameLayout that inflates the helper side panel, with its user header, settings and wish-list
 * entries, and a paged RefreshRecycleView of helper conversations. The constructor inflates the
 * layout and wires the click handlers, but the trigger and ViewModel are only set in
 * attachActivity. attachActivity must therefore run before refreshData, load-more or the wish-list
 * click, or those lateinit properties throw. refreshData stores the assistant id and asks the
 * ViewModel for the first page. The LiveData observer then replaces or appends the adapter data
 * and may post a selection event. Item and header clicks leave this view as ModularBus events
 * instead of being handled here.
 */
package com.calterio.aichat.xm.business.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import modularbus.ModularBus
import com.calterio.aichat.eventsdk.core.BaseEventActivity
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.business.chat.adapter.ChatHelperMsgListAdapter
import com.calterio.aichat.xm.business.chat.viewmodel.ChatHelperListViewModel
import com.calterio.aichat.xm.common.constant.AIChatXMConstant
import com.calterio.aichat.xm.common.glide.loadCircleImage
import com.calterio.aichat.xm.common.router.jump.WebJumpHelper
import com.calterio.aichat.xm.common.utils.FeedbackConfigHelper
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.ptr.ui.RefreshRecycleView
import com.calterio.aichat.xm.databinding.ActivityAichatHelperListBinding
import com.calterio.aichat.xm.modularbus.SettingClickEvent
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsMainBusTable
import com.calterio.aichat.xm.net.response.HelperMessageModel
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal

class AiChatHelperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * Set by refreshData, and load-more requests nothing while it is null.
     */
    private var mAssistantId: String? = null
    private var activity: BaseEventActivity? = null
    private var isFeedbackOpen = true
    /**
     * Copied from the activity in attachActivity and passed to the wish-list web page.
     */
    private lateinit var trigger: ClickTriggerModel
    /**
     * Fetched with the activity as owner, so other users in the same activity get this same
     * instance and its LiveData.
     */
    private lateinit var listViewModel: ChatHelperListViewModel
    private val aiChatXMBinding: ActivityAichatHelperListBinding
    private val msgListAdapter = ChatHelperMsgListAdapter()

    init {
        isFeedbackOpen = FeedbackConfigHelper.isVibrateStatus(context, true)
        // attachToRoot is true, so the inflated layout becomes this view's only child.
        aiChatXMBinding = ActivityAichatHelperListBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        initContentView()
    }

    private fun initContentView() {
        StatusBarUtil.setFakeStatusBarHeight(aiChatXMBinding.fakeHelperStatusBar)

        // The user name and the settings entry post the same SettingClickEvent, so the host
        // decides what both open.
        aiChatXMBinding.slideUserName.fastClick {
            ModularBus.get().let {
                it.of(ModularBusMsgAsMainBusTable::class.java).AI_HELPER_SETTING_CLICK_EVENT()
            }.post(SettingClickEvent())
        }

        aiChatXMBinding.slideGoSetting.fastClick {
            ModularBus.get().let {
                it.of(ModularBusMsgAsMainBusTable::class.java).AI_HELPER_SETTING_CLICK_EVENT()
            }.post(SettingClickEvent())
        }

        aiChatXMBinding.slidingWishListContainer.fastClick {
            WebJumpHelper.openWebViewAct(
                context,
                AIChatXMConstant.wishListUrl,
                "",
                trigger,
            )
        }

        aiChatXMBinding.helpListRV.setOnRefreshAndLoadMoreListener(object :
            RefreshRecycleView.OnRefreshAndLoadMoreListener {
            // Sends the same "30" argument as refreshData, but with isLoadMore true, so the
            // observer appends the page instead of replacing the list.
            override fun onLoadMore() {
                mAssistantId?.let {
                    listViewModel.getConversationList(it, "30", true)
                }
            }

            override fun onRefresh() {

            }
        })
        // Enabled here and again on each refreshData; the observer turns it off once the last page
        // has arrived.
        aiChatXMBinding.helpListRV.setPullLoadEnable(true)
        aiChatXMBinding.helpListRV.layoutManager = LinearLayoutManager(context)

        // Null items from the adapter are dropped; any other item is posted so the host can open
        // that conversation.
        msgListAdapter.clickCallBack = { msg ->
            if (msg != null) {
                ModularBus.get().of(ModularBusMsgAsMainBusTable::class.java).AI_HELPER_MSG_CLICK_EVENT()
                    .post(msg)
            }
        }

        aiChatXMBinding.helpListRV.adapter = msgListAdapter
    }

    /**
     * Observers are bound to the activity lifecycle, so calling this twice adds a second pair of
     * observers.
     */
    fun attachActivity(activity: BaseEventActivity) {
        this.activity = activity
        trigger = activity.trigger
        listViewModel = ViewModelProvider(activity).get(ChatHelperListViewModel::class.java)
        listViewModel.getConversationListLiveData().observe(activity, { listResult ->
            aiChatXMBinding.helpListRV.stopLoadMore()
            // Elvis binds tighter than >=, so this compares pageNum ?: 0 with totalPageNum ?: 0;
            // for example page 3 of 3 disables load-more, and a null result gives 0 >= 0, which
            // also disables it.
            if (listResult?.pageNum ?: 0 >= listResult?.totalPageNum ?: 0) {
                aiChatXMBinding.helpListRV.setPullLoadEnable(false)
            }
            listResult?.conversationList?.let { list ->
                if (listResult.isLoadMore) {
                    msgListAdapter.addMoreList(list)
                } else {
                    msgListAdapter.setData(list)
                    // Only first-page results can auto-select: the first conversation is posted,
                    // or an empty HelperMessageModel is posted when the list is empty, so
                    // listeners still get an event.
                    if (listResult.shouldPostEvent) {
                        if (list.isNotEmpty()) {
                            val firstModel = list.get(0)
                            ModularBus.get().of(ModularBusMsgAsMainBusTable::class.java)
                                .AI_HELPER_MSG_CLICK_EVENT()
                                .post(firstModel)
                        } else {
                            ModularBus.get().of(ModularBusMsgAsMainBusTable::class.java)
                                .AI_HELPER_MSG_CLICK_EVENT()
                                .post(HelperMessageModel())
                        }
                    }
                }
            }
        })
        listViewModel.getUserInfo().observe(activity) { userInfo ->
            aiChatXMBinding.slideUserName.text = userInfo?.name
            aiChatXMBinding.slideUserAvatar.loadCircleImage(userInfo?.facePath)
            // A null joinDays leaves the subtitle text as it was.
            userInfo?.joinDays?.toInt()?.let {
                aiChatXMBinding.slideSubTitle.text = "AI小蚂已陪伴你 $it 天"
            }
        }
    }

    /**
     * Passing null clears the stored id and skips the request, but this still re-enables load-more
     * and fills the header from the account.
     */
    fun refreshData(mAssistId: String? = null, isUserManually: Boolean = false) {
        mAssistantId = mAssistId
        mAssistantId?.let {
            // A manual refresh passes shouldPostEvent false, so the observer refills the list
            // without auto-selecting the first item.
            listViewModel.getConversationList(it, "30", shouldPostEvent = isUserManually.not())
        }
        aiChatXMBinding.helpListRV.setPullLoadEnable(true)
        // Fills the header at once from the cached account, and the getUserInfo observer may
        // overwrite it later.
        val account = CommonParamsGlobal.getAccount()
        account?.let {
            it.accountUserInfo?.let { info ->
                aiChatXMBinding.slideUserName.text = info.name
                aiChatXMBinding.slideUserAvatar.loadCircleImage(info.facePath)
            }
        }

    }

}
