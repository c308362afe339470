/*
 * Shows a vertical, page-snapping list of experience cards loaded from the ids parameter, scrolled
 * to the card whose id is selectId. The screen registers its LiveData observers first and then
 * starts the detail request, so the reply reaches initPoiRv. That method either closes the screen
 * on an empty result or builds the adapter, snap helper and scroll listener. Collect clicks record
 * the card's position in mCurrentWishIndex, and the add or remove response later patches that
 * entry, refreshes only its collect icon and posts an image event on ModularBus.
 */
package com.calterio.aichat.xm.business.experience.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import modularbus.ModularBus
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.business.experience.adapter.ExperienceInfoAdapter
import com.calterio.aichat.xm.business.experience.adapter.ExperienceInfoVH
import com.calterio.aichat.xm.business.experience.viewmodel.ExperienceInfoVM
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage
import com.calterio.aichat.xm.common.glide.AIChatXMGlide
import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable
import app.util.DimenUtils
import com.calterio.aichat.xm.common.utils.getGSON
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.databinding.ActivityExperienceInfoBinding
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.net.response.ExperienceInfoModel
import com.calterio.aichat.xm.net.response.ExperiencePoiModel
import com.calterio.base.toast.MfwToast
import com.calterio.router.interfaces.annotation.RouterUri

@RouterUri(path = ["/aichatxm/experience/info"], name = ["体验详情页"], type = [3000], required = ["assistantId","ids","selectId"])
class ExperienceInfoActivity : AIChatXMBaseActivity<ActivityExperienceInfoBinding>() {
    @PageParams("ids")
    var ids = ""
    /**
     * This must be an integer string, because initPoiRv parses it with toInt.
     */
    @PageParams("selectId")
    var selectId = "0"
    @PageParams("assistantId")
    var assistantId = ""
    private val mViewModel by lazy {
        ViewModelProvider(this)[ExperienceInfoVM::class.java]
    }
    override fun getPageName(): String = "体验详情页"

    override fun initContentView() {
    }

    // 控制“发现更多”按钮是否显示。true为显示，false为不显示
    override fun isFloatingButtonEnable(): Boolean {
        return true
    }

    private var mInfoAdapter: ExperienceInfoAdapter? = null
    /**
     * This is the position of the most recent collect click. Both wish observers read it to know
     * which entry and item to update.
     */
    private var mCurrentWishIndex = 0
    private var mCurrentInfoList: List<ExperienceInfoModel>? = null
    /**
     * This keeps the last non-null name passed by a collect click and is sent in every posted
     * image event.
     */
    private var mAssistantMddName: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setFakeStatusBarHeight(aiChatXMBinding.fakeStatusBar)
        StatusBarUtil.setWindowStyle(this, true)
        StatusBarUtil.setLightStatusBar(this, false)
        // 设置“发现更多”按钮底部偏移
        floatingButtonManager.setBottomOffset(DimenUtils.dip2px(36f + 136f))
        initData()
    }

    private fun initData() {
        // An add response stores the returned value as the wish status, while the remove observer
        // stores its negation.
        mViewModel.addWishLiveData.observe(this) { 
            if (it != null) {
                mViewModel.updateListWishStatus(mCurrentInfoList, mCurrentWishIndex, it)
                mInfoAdapter?.notifyItemChanged(mCurrentWishIndex, "ivCollect")
                postEvent(mCurrentWishIndex)
            }
        }
        mViewModel.removeWishLiveData.observe(this) {
            if (it != null) {
                mViewModel.updateListWishStatus(mCurrentInfoList, mCurrentWishIndex, !it)
                mInfoAdapter?.notifyItemChanged(mCurrentWishIndex, "ivCollect")
                postEvent(mCurrentWishIndex)
            }
        }

        mViewModel.experienceDetailLiveData.observe(this) {
            initPoiRv(it?.list)
        }
        // The request is started only after every observer is registered, so no result is
        // delivered without a handler.
        mViewModel.getExperienceDetailRequest(ids)
    }

    private fun initPoiRv(
        infoList: List<ExperienceInfoModel>?
    ) {
        mCurrentInfoList = infoList
        // finish() does not return from this method, so the takeIf guard below is what stops the
        // setup on an empty list.
        if (infoList.isNullOrEmpty()) {
            MfwToast.showMessage("获取数据失败，无法进入该页面")
            finish()
        }
        infoList?.takeIf { it.isNotEmpty() }?.let { list ->
            preload()
            // 中心吸附
            PagerSnapHelper().attachToRecyclerView(aiChatXMBinding.rvInfo)
            // The status bar height is passed so the cards can account for the fake status bar
            // area.
            mInfoAdapter = ExperienceInfoAdapter(StatusBarUtil.getStatusBarHeight(), list, object :
                ExperienceInfoAdapter.OnExperienceInfoClickListener {
                override fun clickBack() {
                    this@ExperienceInfoActivity.finish()
                }


                override fun clickCollect(position: Int,cardId: Int?,isAdd: Boolean,assistantMddName: String?) {
                    mCurrentWishIndex = position
                    assistantMddName?.let {
                        mAssistantMddName = it
                    }
                    if (isAdd) {
                        mViewModel.postAddWish(assistantId, cardId.toString())
                    } else {
                        mViewModel.postRemoveWish(assistantId, cardId.toString())
                    }
                }

                override fun clickMap(poiList: List<ExperiencePoiModel>?) {

                    poiList?.let {
                        val poiMap = JsonObject().apply {
                            add("poi_list", Gson().toJsonTree(poiList).asJsonArray)
                            // selected_poi holds the first POI's id encoded as a JSON string, or
                            // "" when the list is empty.
                            addProperty("selected_poi", if(poiList.isNotEmpty()) Gson().toJson(poiList[0].id) else "")
                        }
                        // The whole object is serialized into one string that the map screen
                        // receives as a single argument.
                        val json = getGSON().toJson(poiMap)
                        JumpHelper.openExperienceMap(this@ExperienceInfoActivity, json,trigger)
                    }
                }

                override fun playVideo(position: Int, play: Boolean) {
                    // Only the position is used here, and the "playPause" payload lets the adapter
                    // toggle playback without rebinding the whole card.
                    mInfoAdapter?.notifyItemChanged(position, "playPause")
                }
            })
            aiChatXMBinding.rvInfo.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            aiChatXMBinding.rvInfo.adapter = mInfoAdapter
            aiChatXMBinding.rvInfo.visibility = View.VISIBLE

            // 找到 selectId 在 list 中的下标
            val index = mViewModel.getSelectedIndexById(list, selectId.toInt())
            aiChatXMBinding.rvInfo.scrollToPosition(index)

            val itemAnimator = aiChatXMBinding.rvInfo.itemAnimator
            itemAnimator?.run {
                // With no change animation, payload refreshes such as "ivCollect" and "playVideo"
                // update in place without a cross-fade flicker.
                changeDuration = 0 // 关闭 “变化” 动画
            }
            aiChatXMBinding.rvInfo.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // 完全停住
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val lm = aiChatXMBinding.rvInfo.layoutManager as LinearLayoutManager
                        val snapPos = lm.findFirstVisibleItemPosition()
                        // 手动通知局部刷新
                        mInfoAdapter?.notifyItemChanged(snapPos, "playVideo")
                    }
                }
            })
        }
    }

    private fun postEvent(index: Int) {
        // getOrNull skips the event when the list is null or the index is out of range.
        mCurrentInfoList?.getOrNull(index)?.let { info ->
            ImageMessage().apply {
                subjectType = AiImageMessage.ImageType.Experience
                subjectId = info.id.toString()
                // A null wishAdded is reported as not wished.
                isWished = info.wishAdded == true
                assistantName = mAssistantMddName
                ModularBus.getInstance().of(ModularBusMsgAsCommonBusTable::class.java).AI_CHAT_IMAGE_EVENT_TO_UI().post(this)
            }
        }

    }

    private fun preload() {
        mCurrentInfoList?.takeIf { it.isNotEmpty() }?.let {
            for (item in it) {
                // Each card's cover image is requested through Glide ahead of binding, and null
                // image values are passed through as they are.
                AIChatXMGlide.preloadImage(this, item.cover?.image)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The casts and null checks mean nothing is released when there is no layout manager or no
        // matching holder; otherwise only the first visible ExperienceInfoVH is released.
        val lm = aiChatXMBinding.rvInfo.layoutManager as? LinearLayoutManager

        val findFirstVisibleItemPosition = lm?.findFirstVisibleItemPosition()

        findFirstVisibleItemPosition?.let { it ->
            val holder = aiChatXMBinding.rvInfo.findViewHolderForAdapterPosition(it)
            (holder as? ExperienceInfoVH)?.release()
        }
    }

}
