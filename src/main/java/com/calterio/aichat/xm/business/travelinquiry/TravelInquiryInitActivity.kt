/*
 * Shows a destination-asking screen with a looping background video, a search box and a chip list
 * of recommended destinations, and turns a chosen destination into a new conversation.
 * Recommendations are requested through viewmodel.getRecommendMdd and arrive in recommendLiveData,
 * which fills InitMddAdapter. A chip tap, the send button and a result from the search screen all
 * go through getAssistantIdByMddId. That method keeps one id and name, gets the global assistant
 * from ChatDetailViewModel and asks viewmodel to create conversation needs. When
 * conversationNeedsLiveData delivers, the conversation id is posted on the ModularBus and the main
 * screen is opened; a null result shows a toast instead.
 */
package com.calterio.aichat.xm.business.travelinquiry

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.core.view.isVisible
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.JustifyContent
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.chat.viewmodel.TravelInquiryViewModel
import com.calterio.aichat.xm.business.login.model.GlobalAssistantGetModel
import com.calterio.aichat.xm.business.travelinquiry.adapter.InitMddAdapter
import com.calterio.aichat.xm.business.travelinquiry.callback.InitMddCallback
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.uimodel.RequirementNeeds
import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable
import com.calterio.aichat.xm.common.utils.MfwToastHelper
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.FlexboxMaxLineLayoutManager
import com.calterio.aichat.xm.databinding.ActivityInquiryInitBinding
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.net.request.TravelRecommend
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.router.interfaces.annotation.RouterUri
import modularbus.ModularBus

@RouterUri(
    name = ["询问目的地页"],
    path = ["/aichatxm/inquiry/init"],
    required = ["data"]
)
class TravelInquiryInitActivity : AIChatXMBaseActivity<ActivityInquiryInitBinding>() {
    private var mddAdapter: InitMddAdapter? = null
    private var onNext = false
    private var mddList: MutableList<TravelRecommend>? = null
    /**
     * Video position saved in onPause and restored in onResume; it stays 0 until the first pause
     * while playing.
     */
    private var seek = 0
    var selectedTravelRecommend: TravelRecommend? = null
    @PageParams("data")
    var aiTravelInquiryData: AiTravelInquiryData? = null
    val viewmodel: TravelInquiryViewModel by viewModels<TravelInquiryViewModel>()
    /**
     * Resolves to the same instance as viewmodel, since both use this activity's store and the
     * same class key.
     */
    private val inquiryViewModel: TravelInquiryViewModel by viewModels<TravelInquiryViewModel>()
    private val chatDetailViewModel: ChatDetailViewModel by viewModels<ChatDetailViewModel>()
    /**
     * Each list holds at most one entry, written by getAssistantIdByMddId; goHome reads their
     * emptiness to tell whether a destination was picked.
     */
    private var mddIds = arrayListOf<Int>()
    private var mddNames = arrayListOf<String>()

    override fun getPageName() = "询问目的地页"

    /**
     * On a first app visit with no destination picked, the home screen is told to close as well,
     * with an empty payload, before this screen finishes.
     */
    fun goHome() {
        if (aiTravelInquiryData?.firstVisitAPP == true && (mddIds.isEmpty() || mddNames.isEmpty())) {
            ModularBus.getInstance().getTable<ModularBusMsgAsCommonBusTable?>(ModularBusMsgAsCommonBusTable::class.java)
                .AI_CHAT_HOME_CLOSE().post("")
        }
        finish()
    }

    override fun initContentView() {
        StatusBarUtil.setLightStatusBar(this, true)
        StatusBarUtil.setWindowStyle(this, true)
        registerViewModel()
        loadData()
        initView()
    }

    /**
     * Returns silently when either value is null or empty. A non-numeric id throws
     * NumberFormatException from toInt.
     */
    private fun getAssistantIdByMddId(mddId: String?, mddName: String?) {
        if (mddId.isNullOrEmpty() || mddName.isNullOrEmpty()) return
        showLoadingAnimation()
        mddIds.clear()
        mddNames.clear()
        mddIds.add(mddId.toInt())
        mddNames.add(mddName)
        // Dropping earlier observers keeps repeated taps from stacking observers that would each
        // create a conversation.
        chatDetailViewModel.globalAssistantLiveData.removeObservers(this)
        // A cached assistant is used at once; otherwise the call waits for the LiveData and
        // ignores null values.
        chatDetailViewModel.getGlobalAssistant()?.let {
            createConversationNeeds(it)
            return
        }
        chatDetailViewModel.globalAssistantLiveData.observe(this) {
            it?.let { it1 -> createConversationNeeds(it1) }
        }
    }

    private fun createConversationNeeds(it: GlobalAssistantGetModel) {
        val requirementNeeds = RequirementNeeds()
        requirementNeeds.assistantId = it.id
        // Ids go through Int and back to String, so "0123" is sent as "123".
        requirementNeeds.mddIds = mddIds.map { it1 -> it1.toString() }.toMutableList()
        requirementNeeds.mddNames = mddNames
        viewmodel.createConversationNeeds(it, requirementNeeds)
    }

    private fun initView() {
        // Copies the current selection into chatNeedsDTO before opening the search screen, so the
        // search page starts from it.
        val clickListener = View.OnClickListener {
            reSetAiInquiryData()
            JumpHelper.openInquirySearch(this@TravelInquiryInitActivity, aiTravelInquiryData,trigger)
        }
        aiChatXMBinding.searchInput.setOnClickListener(clickListener)
        aiChatXMBinding.inputContainer.setOnClickListener(clickListener)
        // Uses the last chip selection, not the typed text; with nothing selected both values are
        // null and nothing happens.
        aiChatXMBinding.inputSendSearch.setOnClickListener {
            getAssistantIdByMddId(selectedTravelRecommend?.id, selectedTravelRecommend?.name)
        }

        aiChatXMBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The send button is visible only while the box holds text.
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) {
                    aiChatXMBinding.inputSendSearch.visibility = View.VISIBLE
                } else {
                    aiChatXMBinding.inputSendSearch.visibility = View.GONE
                }
            }
        })

        val flexboxLayoutManager = FlexboxMaxLineLayoutManager(this)
        // Limits the chips to two rows.
        flexboxLayoutManager.maxLines = 2
        flexboxLayoutManager.manuallyLast = true
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        flexboxLayoutManager.replaceWithChangeListener = object : FlexboxMaxLineLayoutManager.OnReplaceWithChangeListener {
            override fun onLastChange(it: Int) {
                // Each layout pass reports the last place; once the change item stands there, nothing
                // is swapped or posted, or every posted change would lay the list out again.
                if (mddAdapter?.getItemViewType(it) == InitMddAdapter.TYPE_CHANGE_TEXT) return
                mddAdapter?.replaceChange(it)
                // RecyclerView refuses change notifications while it computes a layout, so the
                // notify is posted to run after this pass.
                aiChatXMBinding.flexRv.post {
                    mddAdapter?.notifyItemChanged(it)
                }
            }
        }
        aiChatXMBinding.flexRv.layoutManager = flexboxLayoutManager
        val initMddAdapter = InitMddAdapter(object : InitMddCallback {
            // A chip tap fills the search box and starts conversation creation straight away.
            override fun mddClick(content: TravelRecommend) {
                selectedTravelRecommend = content
                aiChatXMBinding.searchInput.setText(selectedTravelRecommend?.name)
                getAssistantIdByMddId(content.id, content.name)
            }

            // The change item reloads recommendations with the same assistant id.
            override fun mddChange() {
                loadData()
            }
        })
        mddAdapter = initMddAdapter
        aiChatXMBinding.flexRv.adapter = initMddAdapter

        aiChatXMBinding.initInquiryTexture.setOnCompletionListener {
            // 播放完成后重新开始播放
            aiChatXMBinding.initInquiryTexture.seekTo(0)
            aiChatXMBinding.initInquiryTexture.start()
        }

        // 设置 VideoView 的 URI 路径
        val uri =
            "android.resource://$packageName/${com.calterio.aichat.xm.R.raw.inquiry_bg}".toUri()
        aiChatXMBinding.initInquiryTexture.setVideoURI(uri)

        // 设置焦点并播放视频
        aiChatXMBinding.initInquiryTexture.requestFocus()
        aiChatXMBinding.initInquiryTexture.start()

        aiChatXMBinding.inquiryCloseBack.visibility = View.VISIBLE
        aiChatXMBinding.inquiryCloseBack.fastClick {
            goHome()
        }
    }

    /**
     * A missing assistant id is passed on as null.
     */
    private fun loadData() {
        val assistantId = aiTravelInquiryData?.chatNeedsDTO?.assistantId
        viewmodel.getRecommendMdd(assistantId)
    }

    /**
     * Each list is replaced by a one-element list from the selection; a null name or id leaves
     * that list as it was.
     */
    private fun reSetAiInquiryData() {
        selectedTravelRecommend?.name?.let {
            aiTravelInquiryData?.chatNeedsDTO?.mddNames = mutableListOf(it)
        }
        selectedTravelRecommend?.id?.let {
            aiTravelInquiryData?.chatNeedsDTO?.mddIds = mutableListOf(it)
        }
    }

    private fun registerViewModel() {
        // The response replaces the whole inquiry data, but the previous chatNeedsDTO is put back,
        // so any DTO in the response is discarded.
        viewmodel.inquiryLiveData.observe(this) {
            dismissLoadingAnimation()
            val chatNeedsDTO = aiTravelInquiryData?.chatNeedsDTO
            aiTravelInquiryData = it
            aiTravelInquiryData?.chatNeedsDTO = chatNeedsDTO
        }
        viewmodel.recommendLiveData.observe(this) {
            // Null entries are dropped. A null list leaves mddList null, and isEmpty() == true is
            // then false, so the section stays visible and setData gets null.
            mddList = it?.filterNotNull()?.toMutableList()
            if (mddList?.isEmpty() == true) {
                aiChatXMBinding.sugIcon.isVisible = false
                aiChatXMBinding.sugTitle.isVisible = false
                aiChatXMBinding.flexRv.isVisible = false
            } else {
                aiChatXMBinding.sugIcon.isVisible = true
                aiChatXMBinding.sugTitle.isVisible = true
                aiChatXMBinding.flexRv.isVisible = true
            }
            mddAdapter?.setData(mddList)
            // A new layout pass lets the two-line limit and the last-place swap run on the new
            // data.
            aiChatXMBinding.flexRv.requestLayout()
        }
        viewmodel.conversationNeedsLiveData.observe(this) {
            // A null result means creation failed; loading is hidden here only, since success
            // leaves this screen.
            if (it == null) {
                dismissLoadingAnimation()
                MfwToastHelper.show("网络原因，请稍后再试!")
                return@observe
            }
            // The new conversation id is broadcast before the main screen opens; this activity is
            // not finished here.
            ModularBus.getInstance().getTable<ModularBusMsgAsCommonBusTable?>(ModularBusMsgAsCommonBusTable::class.java)
                .AI_CHAT_SWITCH_CONVERSATION().post(it?.conversationId)
            JumpHelper.openMainAct(this, aiTravelInquiryData, false,trigger)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first id and name are used, and both lists must be non-empty.
        if (data != null && resultCode == RESULT_OK && requestCode == 0x00010002) {
            val idList = data.extras?.getStringArrayList("selectMddIds")
            val nameList = data.extras?.getStringArrayList("selectMddNames")

            if (!idList.isNullOrEmpty() && !nameList.isNullOrEmpty()) {
                getAssistantIdByMddId(idList[0], nameList[0])
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // goHome finishes the activity first; the default back handling then runs as well.
        goHome()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Releases the video's playback resources before the activity is destroyed.
        aiChatXMBinding.initInquiryTexture.suspend()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The position is saved only when the video was playing at pause time.
        if (aiChatXMBinding.initInquiryTexture.isPlaying) {
            aiChatXMBinding.initInquiryTexture.pause()
            seek = aiChatXMBinding.initInquiryTexture.currentPosition
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts from the saved position, which is 0 before any pause.
        if (!aiChatXMBinding.initInquiryTexture.isPlaying) {
            aiChatXMBinding.initInquiryTexture.seekTo(seek)
            aiChatXMBinding.initInquiryTexture.start()
        }
    }
}
