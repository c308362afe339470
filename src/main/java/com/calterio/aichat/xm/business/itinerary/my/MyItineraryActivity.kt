/*
 * Shows the signed-in user's itineraries as a paged list with pull-to-refresh, lets them delete an
 * entry after a confirm dialog, and offers two ways to create one: importing from a link or a
 * bottom sheet. A pull-to-refresh or load-more asks MyItineraryViewModel for a page, and the page
 * comes back through myItineraryViewData. A successful delete or trip save posts
 * ITINERARY_CHANGE_EVENT on the bus. This activity observes that event itself and calls
 * refreshData, so the list reloads after each change. aiTravelInquiryData is fetched in
 * refreshData and handed to the manual-create sheet; it stays null until a fetch succeeds.
 */
package com.calterio.aichat.xm.business.itinerary.my

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import modularbus.ModularBus
import com.calterio.aichat.xm.business.itinerary.ItineraryConfirmDialogFragment
import com.calterio.aichat.xm.business.itinerary.ItineraryEmptyDayBottomSheetDialogFragment
import com.calterio.aichat.xm.business.itinerary.TripSettingViewModel
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.login.LoginInterceptor
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.utils.PrefUtils
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.ptr.ui.RefreshRecycleView
import com.calterio.aichat.xm.databinding.ActivityMyItineraryBinding
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsMainBusTable
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException
import com.calterio.router.interfaces.annotation.RouterUri

/**
 * LoginInterceptor runs before this route opens.
 */
@RouterUri(
    path = ["/aichatxm/itinerary_list"],
    name = ["行程列表页"],
    type = [3006],
    interceptors = [LoginInterceptor::class])
class MyItineraryActivity : AIChatXMBaseActivity<ActivityMyItineraryBinding>(),
    AIChatXMBaseActivity.BackPressListener {
    /**
     * Written only by the success callback in refreshData and passed unchanged to the
     * manual-create sheet, so it may still be null when that sheet opens.
     */
    var aiTravelInquiryData: AiTravelInquiryData? = null
    private val mViewModel by viewModels<MyItineraryViewModel>()
    private val tripSettingViewModel by viewModels<TripSettingViewModel>()

    /**
     * When showDelete is true the click is a delete request and goes through the confirm dialog
     * first; otherwise the item's jumpUrl is opened.
     */
    private val mAdapter = MyItineraryAdapter { item, showDelete ->
        if (showDelete) {
            // 删除
            showClearConfirmDialog(item.itineraryId)
        } else {
            RouterAction.startShareJump(this, item.jumpUrl, trigger)
        }
    }

    override fun onBackPress(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setWindowStyle(this, true)
        StatusBarUtil.setLightStatusBar(this, false)
    }

    private fun initView() {
        // Pads the top bar by the status bar height so its content sits below the status bar.
        aiChatXMBinding.topBar.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0)
        aiChatXMBinding.myItineraryRV.let {
            // Load-more starts off; after each page the observer sets it from data.hasMore.
            it.setPullLoadEnable(false)
            it.setPullRefreshEnable(true)
            it.layoutManager = LinearLayoutManager(this@MyItineraryActivity)
            it.adapter = mAdapter
        }
    }

    private fun observeData() {
        mViewModel.myItineraryViewData.observe(this@MyItineraryActivity) { data ->
            if (data.isRefresh) {
                aiChatXMBinding.myItineraryRV.stopRefresh()
                if (!data.hasNet) {
                    // 没网情况
                    aiChatXMBinding.myItineraryRV.showEmptyView(0)
                    // Tapping the empty view shows the list again and starts autoRefresh, which
                    // reaches onRefresh and so getList(true).
                    aiChatXMBinding.myItineraryRV.setEmptyViewClickListener {
                        aiChatXMBinding.myItineraryRV.showRecycler()
                        aiChatXMBinding.myItineraryRV.autoRefresh()
                    }
                    return@observe
                }
                if (!data.hasData) {
                    // 空数据
                    aiChatXMBinding.myItineraryEmptyIV.visibility = View.VISIBLE
                    aiChatXMBinding.myItineraryRV.visibility = View.GONE
                    // Leaves the adapter's previous items in place; they are only hidden with the
                    // list.
                    return@observe
                }
            } else {
                aiChatXMBinding.myItineraryRV.stopLoadMore()
            }
            // Visibility is restored here because an earlier empty result may have hidden the
            // list.
            aiChatXMBinding.myItineraryRV.visibility = View.VISIBLE
            aiChatXMBinding.myItineraryEmptyIV.visibility = View.GONE
            mAdapter.setData(data.list, data.isRefresh)
            aiChatXMBinding.myItineraryRV.setPullLoadEnable(data.hasMore)
        }
        // A successful delete posts the change event with an empty payload; the bus observer below
        // then calls refreshData, which reloads the list.
        mViewModel.deleteStatus.observe(this@MyItineraryActivity) { sucess ->
            if (sucess) {
                // 刷新列表
                ModularBus.getInstance().of(ModularBusMsgAsMainBusTable::class.java).ITINERARY_CHANGE_EVENT()
                    .post("")
            } else {
                MfwToast.showMessage("删除失败请重试")
            }
        }
        // A null response means creation failed; otherwise the new itinerary's detail opens and
        // its id is posted so the list refreshes.
        tripSettingViewModel.saveResponse.observe(this) {
            if (it == null) {
                MfwToast.showMessage("创建行程失败，请重试")
                return@observe
            }
            JumpHelper.openItineraryDetail(this, it.itineraryId, trigger)
            ModularBus.getInstance().of(ModularBusMsgAsMainBusTable::class.java).ITINERARY_CHANGE_EVENT()
                .post(it.itineraryId)
        }
        // 开启页面后监听数据变更，刷新列表数据
        ModularBus.getInstance().of(ModularBusMsgAsMainBusTable::class.java).ITINERARY_CHANGE_EVENT()
            .observe(this) {
                refreshData()
            }
    }

    private fun refreshData() {
        // Errors are ignored, so aiTravelInquiryData keeps its earlier value; the list refresh
        // below starts at once and does not wait for this request.
        tripSettingViewModel.getTripSettingData("", object : SimpleCallBack<AiTravelInquiryData>() {
            override fun onError(error: ApiException) {
            }

            override fun onSuccess(data: AiTravelInquiryData?) {
                aiTravelInquiryData = data
            }
        })
        aiChatXMBinding.myItineraryRV.autoRefresh()
    }

    private fun setListener() {
        // Read once when listeners are set up, so the sheet gets the value stored at that time.
        val mddId = PrefUtils.getString("key_home_mdd_id", "")
        registerBackPressListener(this)
        ( aiChatXMBinding.backBtn ).fastClick {
            finish()
        }
        ( aiChatXMBinding.autoImportLayout ).fastClick {
            JumpHelper.openLinkRecognitionProcess( this@MyItineraryActivity, trigger, false)
        }
        ( aiChatXMBinding.manualCreateLayout ).fastClick {

            // A new sheet is built on each click with the current aiTravelInquiryData.
            val fragment = ItineraryEmptyDayBottomSheetDialogFragment(
                mddId,
                false,
                aiTravelInquiryData
            )

            if (!fragment.isVisible) {
                fragment.show(this@MyItineraryActivity.supportFragmentManager, "MyItineraryActivity")
            }
        }

        aiChatXMBinding.myItineraryRV.setOnRefreshAndLoadMoreListener(object :
            RefreshRecycleView.OnRefreshAndLoadMoreListener {
            override fun onRefresh() {
                // true asks for the first page, false for the next one; both return through
                // myItineraryViewData.
                mViewModel.getList(true)
            }

            override fun onLoadMore() {
                mViewModel.getList(false)
            }
        })
    }

    private fun showClearConfirmDialog(itineraryId: String) {
        val dialog = ItineraryConfirmDialogFragment().apply {
            title = "提示"
            content = "确定要将此行程删除么？"
            // Confirm starts the delete; whether it worked comes back through deleteStatus.
            isClickCancelable = false
            onConfirmClick = {
                mViewModel.delete(itineraryId)
            }
        }
        dialog.show(supportFragmentManager, "deleteConfirmDialog")
    }

    override fun getPageName(): String {
        return "行程列表页"
    }

    override fun initContentView() {
        // The refresh listener and the observers are registered before refreshData, so its
        // autoRefresh reaches getList and the result has an observer.
        initView()
        setListener()
        observeData()
        refreshData()
    }


}
