/*
 * Shows one itinerary as a map above a draggable bottom sheet whose tabs and pager list its days,
 * driven by several view models and a message bus. initContentView wires the views, then sets up
 * the map, the LiveData observers and the bus subscription, and finally requests the detail for
 * the tab given in the page parameters. Results come back through the observers, which refill
 * titleList, the pager and the header and show or hide the blocking loading animation. titleList
 * is shared state: getDay, the tab mediator and the move handler all index it by selected tab
 * position, so it must stay in step with the pager's list.
 */
package com.calterio.aichat.xm.business.itinerary.detail

import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.chat.viewmodel.SearchLocationViewModel
import com.calterio.aichat.xm.business.itinerary.ItineraryAddPlaceDialog
import com.calterio.aichat.xm.business.itinerary.ItineraryConfirmDialogFragment
import com.calterio.aichat.xm.business.itinerary.ItineraryEmptyDayBottomSheetDialogFragment
import com.calterio.aichat.xm.business.itinerary.ItineraryMapHelper
import com.calterio.aichat.xm.business.itinerary.ItineraryMapViewModel
import com.calterio.aichat.xm.business.itinerary.ItineraryReturnConfirmDialogFragment
import com.calterio.aichat.xm.business.itinerary.TripSettingDialogFragment
import com.calterio.aichat.xm.business.itinerary.TripSettingViewModel
import com.calterio.aichat.xm.business.itinerary.edit.ItineraryEditActivity
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.utils.DisplayUtil
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.common.utils.net.NetState
import com.calterio.aichat.xm.databinding.ActivityItineraryDetailBinding
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsMainBusTable
import com.calterio.aichat.xm.net.request.LinkPoint
import com.calterio.base.toast.MfwToast
import com.calterio.router.interfaces.annotation.RouterUri
import com.calterio.widget.map.model.GAMapOption
import com.calterio.widget.map.view.BaseMapView
import modularbus.ModularBus

/**
 * Registers this page with the router; itineraryId is optional here, which is why onResume
 * finishes the page when it is still empty.
 */
@RouterUri(
    path = ["/aichatxm/itinerary_viewing"],
    name = ["行程查看页"],
    type = [3005],
    optional = ["itineraryId"]
)

class ItineraryDetailActivity : AIChatXMBaseActivity<ActivityItineraryDetailBinding>() {

    /**
     * Filled from page parameters; onNewIntent can replace it, and an empty value makes onResume
     * close the page.
     */
    @PageParams("itineraryId")
    private var itineraryId: String = ""

    /**
     * Passed unchanged to fetchDetailByTabId at startup and on retry from the error layout; -1
     * means no tab was given.
     */
    @PageParams("tabindex")
    private var defaultTabIndex = -1

    private val pagerAdapter: ItineraryDetailPagerAdapter by lazy {
        ItineraryDetailPagerAdapter(
            this
        )
    }

    private val viewModel: ItineraryDetailViewModel by viewModels()

    /**
     * Position in this list equals tab position; the mediator and getDay read it by index, so it
     * must match the list handed to pagerAdapter.
     */
    private val titleList = ArrayList<ItineraryDetailModel.TabModel>()

    private val mapHelper: ItineraryMapHelper by lazy {
        ItineraryMapHelper(this, aiChatXMBinding.mapView)
    }

    private val mapViewModel: ItineraryMapViewModel by viewModels()

    /**
     * Day from the latest addClickEvent; it is both the target day for addLocation and, when
     * nonzero, the flag passed to the add-place dialog.
     */
    private var addDay: Int = 0

    private val addLocationViewModel: SearchLocationViewModel by viewModels()

    private val tripSettingViewModel: TripSettingViewModel by viewModels()


    /**
     * Kept so a fetch success can tell whether the empty-day picker is still open and continue
     * into the editor.
     */
    private var emptyDaySelectDialog: ItineraryEmptyDayBottomSheetDialogFragment? = null

    private fun addPlace() {
        ItineraryAddPlaceDialog(
            this,
            itineraryId,
            viewModel.mddList ?: emptyList(),
            addDay != 0
        ).show()
    }

    /**
     * Converts the selected tab position into the day index stored in that tab's model, not the
     * position itself. With no selection the position is -1, getOrNull returns null and the result
     * is 0; any out-of-range position also gives 0.
     */
    private fun getDay(): Int {
        return try {
            titleList.getOrNull(aiChatXMBinding.tabLayout.selectedTabPosition)?.index ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Points chosen elsewhere arrive on the bus; null or empty lists are ignored, others go to
     * addLocationViewModel.
     */
    private fun initEventObserver() {
        ModularBus.getInstance().of(ModularBusMsgAsMainBusTable::class.java)
            .ITINERARY_USER_ADD_PLACE_EVENT().observe(this) {
                it.points?.takeIf { it.isNotEmpty() }?.let {
                    addLocationViewModel.setResult(it)
                }
            }

    }

    /**
     * Style is set before onCreate and options after it; the activity later forwards onResume,
     * onPause and onDestroy to the same map view.
     */
    private fun initMapView(mapStyle: String) {
        aiChatXMBinding.mapView.setMapStyle(mapStyle)
        aiChatXMBinding.mapView.onCreate(null)
        aiChatXMBinding.mapView.setMyLocationEnable(false)
        aiChatXMBinding.mapView.getAMap()?.map?.uiSettings?.setLogoBottomMargin(-100);
        setMapOption()
    }

    private fun initViewModel() {
        // Set before any observer or request, so every later fetch uses this itinerary.
        viewModel.itineraryId = itineraryId
        viewModel.tabData.observe(this) {
            // An empty list finishes the page, but the rest of the block still runs: loading is
            // dismissed and the pager is updated with the empty list.
            if (it.isEmpty()) {
                finish()
            }
            dismissLoadingAnimation()
            // Equal lists skip the rebuild, so a refresh with unchanged tabs keeps the pager.
            // titleList is filled before updateList so the mediator's titleList[position] lookup
            // finds every entry.
            if (it != titleList) {
                titleList.clear()
                titleList.addAll(it)
                pagerAdapter.updateList(it)

            }
        }

        viewModel.delStateEvent.observe(this) { state -> updateLoadingUiWhenOperate(state) }
        viewModel.moveStateEvent.observe(this) { state -> updateLoadingUiWhenOperate(state) }
        viewModel.addStateEvent.observe(this) { state -> updateLoadingUiWhenOperate(state) }
        viewModel.fetchStateEvent.observe(this) { state ->
            when (state) {
                NetState.Loading -> showLoadingBlockAnimation()
                NetState.Success -> {
                    dismissLoadingAnimation()
                    aiChatXMBinding.errorLayout.visibility = View.GONE
                    // If the empty-day picker is still showing when a fetch succeeds,
                    // jumpEditActivity runs again; with more than one tab it dismisses the picker
                    // and opens the editor at day 0.
                    emptyDaySelectDialog?.takeIf { it.isVisible }?.let {
                        jumpEditActivity()
                    }
                }

                else -> {
                    // The full-page error view appears only when no page data exists; with pages
                    // already loaded a failure just shows the toast.
                    if (viewModel.pageDataMap.isEmpty()) {
                        aiChatXMBinding.errorLayout.visibility = View.VISIBLE
                    }
                    dismissLoadingAnimation()
                    MfwToast.showMessage("出错了，请重试")
                }
            }
        }
        viewModel.switchTabEvent.observe(this) {
            // Pages are 全览, day 1..n, 未规划: day n is page n; tabList.size (未规划) is clamped to the last page.
            aiChatXMBinding.viewPager.setCurrentItem(it, false)
        }

        viewModel.headerData.observe(this) {
            aiChatXMBinding.baseInfoLayout.titleTv.text = it.title
            aiChatXMBinding.baseInfoLayout.locationTv.text = it.mdds
            aiChatXMBinding.baseInfoLayout.dateTv.text = it.displayDate
        }

        // Each new coordinate list redraws the route for the day of the selected tab, then fits
        // the camera to it.
        mapViewModel.coordinateListData.observe(this) {
            mapHelper.setRoutine(it, getDay())
            mapHelper.zoomToSpan()
        }
        viewModel.addClickEvent.observe(this) {
            addDay = it
            addPlace()
        }
        viewModel.arrangeStateEvent.observe(this) { state ->
            when (state) {
                NetState.Loading -> showLoadingBlockAnimation()
                else -> dismissLoadingAnimation()
            }
        }
        viewModel.arrangeActionEvent.observe(this) {
            if (it.isEmpty()) {
                MfwToast.showMessage("没有可规划的地点哦")
            } else {
                showReturnConfirmDialog(it)
            }
        }

        // On success the loading animation is left running and a refresh is requested instead.
        tripSettingViewModel.saveState.observe(this) {
            when (it) {
                NetState.Loading -> showLoadingBlockAnimation()
                NetState.Success -> viewModel.refresh()
                else -> dismissLoadingAnimation()
            }
        }

        // Results are added to the day stored by the last add click, not to the selected tab.
        addLocationViewModel.searchResultData.observe(this) {
            if (it.isNotEmpty()) {
                viewModel.addLocation(addDay, it)
            }
        }

        // Moves use the selected tab's model index, idxId and name (empty if null); with no tab
        // selected nothing happens.
        addLocationViewModel.moveResultData.observe(this) { info ->
            val day = aiChatXMBinding.tabLayout.selectedTabPosition
            titleList.getOrNull(day)?.let {
                viewModel.moveLocation(info, it.index, it.idxId, it.name ?: "")
            }
        }

        // The flag comes from viewModel.delete(), started by the clear confirm dialog.
        viewModel.deleteStatus.observe(this) {
            if (it) {
                finish()
            } else {
                MfwToast.showMessage("删除失败请重试")
            }
        }
    }

    /**
     * Chooses the day the editor opens on. A negative day becomes 1. Day 0 with a single tab opens
     * the empty-day picker and returns without starting the editor. If the picker is still visible
     * (the call from fetch success), it is dismissed and the editor opens at day 0. Example: a
     * selected tab whose model index is 3 opens the editor at 3.
     */
    private fun jumpEditActivity() {
        var defaultDayIndex = getDay()
        if (defaultDayIndex < 0) {
            defaultDayIndex = 1
        }else if (defaultDayIndex == 0 ){
            if( aiChatXMBinding.tabLayout.tabCount == 1){//默认弹出 day 选择弹窗
                emptyDaySelectDialog = ItineraryEmptyDayBottomSheetDialogFragment()
                emptyDaySelectDialog?.show(
                    supportFragmentManager, "ItineraryEmptyDayBottomSheetDialogFragment"
                )
                return
            }
        }
        emptyDaySelectDialog?.takeIf { it.isVisible }?.let {
            it.dismiss()
            defaultDayIndex = 0
        }
        ItineraryEditActivity.start(this, itineraryId, defaultDayIndex)
    }

    private fun setMapOption() {
        val mapOption = GAMapOption().apply {
            setZoomControlsEnabled(false)
            setScrollEnabled(true)
            setCompassEnabled(false)
            setZoomEnabled(true)
            setRotateEnabled(true)
        }
        aiChatXMBinding.mapView.setGAMapOption(mapOption)
        aiChatXMBinding.mapView.setRouteLineOption(0x5481D2, getDp(3f))
    }

    override fun getPageName(): String {
        return "行程查看页"
    }

    /**
     * Only tabs whose custom view is a TextView are restyled: selected ones at 20sp, others at
     * 16sp with a lighter colour.
     */
    private fun updateTabSelectState(tab: TabLayout.Tab?, isSelected: Boolean) {
        (tab?.customView as? TextView)?.apply {
            if (isSelected) {
                textSize = 20f
                setTextColor(0xFF1C1E21.toInt())
            } else {
                textSize = 16f
                setTextColor(0xFFAFB1BC.toInt())
            }
        }
    }

    /**
     * Keeps the map's height tied to the sheet's top edge on every slide and state change. Focus
     * and compass buttons hide only when fully expanded, and the route is refitted only on
     * collapsed, hidden or half-expanded states, not while dragging or settling.
     */
    inner class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            updateMapHeight(bottomSheet.top)
            aiChatXMBinding.apply {
                focusIv.visibility = if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                compassIv.visibility = if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    mapHelper.zoomToSpan()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            updateMapHeight(bottomSheet.top)
        }
    }

    /**
     * Map height is the sheet's top plus getDp(15), so the map runs slightly under the sheet; for
     * a top of 800 and getDp(15) of 45 the height is 845.
     */
    private fun updateMapHeight(newHeight: Int) {
        aiChatXMBinding.mapLayout.apply {
            layoutParams = layoutParams.apply {
                height = newHeight + getDp(15)
            }
        }
    }

    /**
     * Order matters: the adapter is set before the mediator attaches, and observers are registered
     * in initViewModel before the first fetch so its states are not missed.
     */
    override fun initContentView() {
        aiChatXMBinding.apply {
            // Posted so the status bar style is applied once the view is attached to a window.
            backIv.post {
                StatusBarUtil.setWindowStyle(this@ItineraryDetailActivity, true)
                StatusBarUtil.setLightStatusBar(this@ItineraryDetailActivity, true)
            }
            titleLayout.apply {
                setPadding(
                    paddingLeft,
                    StatusBarUtil.getStatusBarHeight(),
                    paddingRight,
                    paddingBottom
                )
            }

            // Compass sits getDp(79) below the status bar, whose height is added to the margin.
            compassIv.apply {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = getDp(79) + StatusBarUtil.getStatusBarHeight()
                }.let {
                    layoutParams = it
                }
            }

            backIv.fastClick {
                finish()
            }

            editTv.fastClick {
                jumpEditActivity()
            }

            focusIv.fastClick {
                mapHelper.zoomToSpan()
            }

            // Shows the clear menu; dispatchTouchEvent hides it again on any touch outside it.
            moreLayout.fastClick {
                clearLayout.visibility = View.VISIBLE
            }

            clearLayout.fastClick {
                clearLayout.visibility = View.GONE
                showClearConfirmDialog()
            }

            baseInfoLayout.baseInfoEditTv.fastClick {
                TripSettingDialogFragment(this@ItineraryDetailActivity, itineraryId, trigger).apply {
                    setIsSaveStatus(true)
                    show(supportFragmentManager, "TripSettingDialogFragment")
                }
            }

            errorLayout.fastClick {
                viewModel.fetchDetailByTabId(defaultTabIndex)

            }

            val layoutParams =
                bottomLayout.layoutParams as CoordinatorLayout.LayoutParams
            val bottomSheetBehavior =
                layoutParams.behavior as? BottomSheetBehavior<*>
            // Peek height is one fifth of the real screen height, e.g. 2400 px gives 480 px.
            // Half-expanded is applied after 100 ms, and the callback then sizes the map.
            bottomSheetBehavior?.apply {
                expandedOffset = StatusBarUtil.getStatusBarHeight() + getDp(67)
                peekHeight = DisplayUtil.getRealHeight(this@ItineraryDetailActivity) / 5
                addBottomSheetCallback(BottomSheetCallback())
                aiChatXMBinding.root.postDelayed({
                    state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }, 100)
            }

            viewPager.adapter = pagerAdapter
            // Swiping is off, so pages change only through tab clicks or switchTabEvent.
            viewPager.isUserInputEnabled = false

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                // The selected day's map list goes to mapViewModel, whose coordinateListData
                // observer redraws the route; a day without page data leaves the previous route on
                // the map.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    updateTabSelectState(tab, true)
                    viewModel.pageDataMap[getDay()]?.mapList?.apply {
                        mapViewModel.setData(this)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    updateTabSelectState(tab, false)
                }
            })

            TabLayoutMediator(
                tabLayout,
                viewPager
            ) { tab, position ->
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.item_itinerary_tab)
                }
                (tab.customView as? TextView)?.apply {
                    text = titleList[position].name
                }
            }.attach()

            initMapView(BaseMapView.MapStyle.AMAP.getStyle())
            initViewModel()
            initEventObserver()
            viewModel.fetchDetailByTabId(defaultTabIndex)
        }
    }

    /**
     * Confirmation only starts the delete; the deleteStatus observer closes the page or shows a
     * retry toast.
     */
    private fun showClearConfirmDialog() {
        ItineraryConfirmDialogFragment().apply {
            title = "提示"
            content = "确定要将此行程删除么？"
            isClickCancelable = false
            onConfirmClick = {
                viewModel.delete()
            }
            show(supportFragmentManager, "deleteConfirmDialog")
        }
    }

    /**
     * Days come from the loaded header, or 0 if it has not arrived yet.
     */
    private fun showReturnConfirmDialog(list: ArrayList<LinkPoint>) {
        ItineraryReturnConfirmDialogFragment().apply {
            onClickResult = { isBack ->
                JumpHelper.openQuickPlanning(
                    this@ItineraryDetailActivity,
                    list,
                    viewModel.headerData.value?.days ?: 0,
                    itineraryId,
                    isBack, startPoint = null,
                    needShowResult = true,
                    trigger = trigger
                )
            }
            show(supportFragmentManager, "ItineraryReturnConfirmDialogFragment")
        }
    }

    /**
     * Loading is shown only for Loading; every other state dismisses it.
     */
    private fun updateLoadingUiWhenOperate(state: NetState) {
        when (state) {
            NetState.Loading -> showLoadingBlockAnimation()
            NetState.Success -> {
                dismissLoadingAnimation()
            }

            else -> dismissLoadingAnimation()
        }
    }


    /**
     * Any OK result refreshes the page. For request 65538 the selected names and ids are also
     * handed to the trip setting dialog, but only if it is still visible.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            viewModel.refresh()
            if (requestCode == 65538) {
                supportFragmentManager.findFragmentByTag("TripSettingDialogFragment")?.let {
                    val mddIds = data?.extras?.getStringArrayList("selectMddIds")
                    val mddNames = data?.extras?.getStringArrayList("selectMddNames")
                    if (it.isVisible && it is TripSettingDialogFragment) {
                        it.addMddFromSearch(mddNames, mddIds)
                    }
                }
            }
        }
    }

    /**
     * The change event is posted with the itinerary id on every destroy, whatever state the page
     * ended in.
     */
    override fun onDestroy() {
        super.onDestroy()
        aiChatXMBinding.mapView.onDestroy()
        ModularBus.getInstance().of(ModularBusMsgAsMainBusTable::class.java)
            .ITINERARY_CHANGE_EVENT().post(itineraryId)
    }

    override fun onPause() {
        super.onPause()
        aiChatXMBinding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        aiChatXMBinding.mapView.onResume()
        // Checked on each resume, so a page opened without an id closes right after showing.
        if (itineraryId.isEmpty()) {
            finish()
        }
    }

    /**
     * Only a non-empty id replaces the current one; the refresh runs even when the id is
     * unchanged.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getStringExtra("itineraryId").takeIf { !it.isNullOrEmpty() }?.let {
            itineraryId = it
            if (viewModel.itineraryId != it) {
                viewModel.itineraryId = it
            }
            viewModel.refresh()
        }
    }


    // A touch outside the visible clear menu only hides the menu
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Compared in raw screen coordinates against the menu's global visible rect; returning
        // true swallows the down event so views beneath never get it.
        val outRect = Rect()
        aiChatXMBinding.clearLayout.getGlobalVisibleRect(outRect)
        if (ev.action == MotionEvent.ACTION_DOWN && aiChatXMBinding.clearLayout.visibility == View.VISIBLE && !outRect.contains(
                ev.rawX.toInt(),
                ev.rawY.toInt()
            )
        ) {
            aiChatXMBinding.clearLayout.visibility = View.GONE
            return true
        }
        return super.dispatchTouchEvent(ev)
    }
}
