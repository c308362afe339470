/*
 * Runs an itinerary editing screen with a map on top and a draggable bottom sheet below it that
 * holds day tabs and a non-swipeable pager. ItineraryEditViewModel pushes tab titles, header text,
 * list scroll state and load, save and rearrange states through LiveData, and this activity turns
 * them into views, dialogs and a result code. User actions go back the other way: tab clicks,
 * saving, adding places and going back all call into the view model. Tabs map to days, with tab n
 * - 1 for day n and the last tab for day 0, and the same mapping chooses which route the map draws
 * from the view model's dataMap. Added places take two hops: detailViewModel's add event records
 * the day, and the picked points arrive over the bus into addLocationViewModel before being handed
 * to the edit view model.
 */
package com.calterio.aichat.xm.business.itinerary.edit

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import modularbus.ModularBus
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.chat.viewmodel.SearchLocationViewModel
import com.calterio.aichat.xm.business.itinerary.ItineraryAddPlaceDialog
import com.calterio.aichat.xm.business.itinerary.ItineraryConfirmDialogFragment
import com.calterio.aichat.xm.business.itinerary.ItineraryMapHelper
import com.calterio.aichat.xm.business.itinerary.ItineraryReturnConfirmDialogFragment
import com.calterio.aichat.xm.business.itinerary.TripSettingViewModel
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailViewModel
import com.calterio.aichat.xm.business.itinerary.edit.day.ItineraryEditDayFragment
import com.calterio.aichat.xm.business.itinerary.model.ItineraryMapModel
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.utils.DisplayUtil
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.common.utils.net.NetState
import com.calterio.aichat.xm.databinding.ActivityItineraryEditBinding
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsMainBusTable
import com.calterio.aichat.xm.net.request.LinkPoint
import com.calterio.base.toast.MfwToast
import com.calterio.router.interfaces.annotation.RouterUri
import com.calterio.widget.map.model.GAMapOption
import com.calterio.widget.map.view.BaseMapView

/**
 * The router can open this page with an optional itineraryId parameter; when it is missing, the
 * itineraryId getter falls back to an empty string.
 */
@RouterUri(name = ["行程编辑页"], path = ["/aichatxm/Itinerary_editing"], optional = ["itineraryId"])
class ItineraryEditActivity : AIChatXMBaseActivity<ActivityItineraryEditBinding>() {
    
    /**
     * Set by showDayEditFragment, so it always points at the most recently added day-edit
     * fragment.
     */
    private var editDayFragment: ItineraryEditDayFragment? = null
    
    private val viewModel: ItineraryEditViewModel by viewModels()
    
    private val tripSettingViewModel: TripSettingViewModel by viewModels()
    
    private val addLocationViewModel: SearchLocationViewModel by viewModels()
    
    private val detailViewModel: ItineraryDetailViewModel by viewModels()
    
    /**
     * Read from the intent on every access rather than cached, so it always reflects the current
     * intent.
     */
    private val itineraryId: String
        get() = intent.getStringExtra("itineraryId") ?: ""
    
    override fun getPageName(): String = "行程编辑页"
    
    /**
     * Lazy, so the helper is built only on first use in updateMap, by which time the binding and
     * map view exist.
     */
    private val mapHelper: ItineraryMapHelper by lazy {
        ItineraryMapHelper(this, aiChatXMBinding.mapView)
    }
    
    /**
     * onCreate(null) starts the map view's own lifecycle here; onPause, onResume and onDestroy
     * below forward the rest of it.
     */
    private fun initMapView(mapProvider: String) {
        aiChatXMBinding.mapView.apply {
            setMapStyle(mapProvider)
            onCreate(null)
            setMyLocationEnable(false)
            aMap?.map?.uiSettings?.setLogoBottomMargin(-100)
        }
        setMapOption()
    }
    
    override fun initContentView() {
        aiChatXMBinding.run {
            // Posted so the window and status bar styling runs once the title view is attached to
            // the window.
            titleLayout.post {
                StatusBarUtil.setWindowStyle(this@ItineraryEditActivity, true)
                StatusBarUtil.setLightStatusBar(this@ItineraryEditActivity, true)
            }
            // Pads the title by the status bar height so its content starts below the status bar.
            titleLayout.setPadding(
                titleLayout.paddingLeft,
                StatusBarUtil.getStatusBarHeight(),
                titleLayout.paddingRight,
                titleLayout.paddingBottom
            )
            
            (bottomLayout.layoutParams as CoordinatorLayout.LayoutParams).let { params ->
                val behavior = params.behavior
                if (behavior is BottomSheetBehavior<*>) {
                    behavior.run {
                        // When fully expanded, the sheet stops the status bar height plus 67dp
                        // below the top of the screen.
                        expandedOffset = StatusBarUtil.getStatusBarHeight() + getDp(67)
                        // Collapsed height is a fifth of the real screen height, for example 480
                        // px on a 2400 px screen.
                        peekHeight = DisplayUtil.getRealHeight(this@ItineraryEditActivity) / 5
                        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                                // The map's height follows the sheet's top edge on every drag
                                // frame.
                                updateMapHeight(bottomSheet.top)
                            }
                            
                            override fun onStateChanged(bottomSheet: View, newState: Int) {
                                updateMapHeight(bottomSheet.top)
                                // In settled full states the pager fills the remaining sheet space
                                // by weight. Half expanded, part of the sheet sits below the
                                // screen, so the pager gets a fixed height from its top to the
                                // screen bottom instead: with a 2400 px screen and the pager at y
                                // = 1300, its height becomes 1100.
                                if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                                    viewPager.layoutParams = (viewPager.layoutParams as LinearLayout.LayoutParams).apply {
                                        height = 0
                                        weight = 1f
                                    }
                                } else if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                                    val location = IntArray(2)
                                    viewPager.getLocationOnScreen(location)
                                    viewPager.layoutParams = (viewPager.layoutParams as LinearLayout.LayoutParams).apply {
                                        height = DisplayUtil.getRealHeight(this@ItineraryEditActivity) - location[1]
                                        weight = 0f
                                    }
                                }
                            }
                        })
                    }
                    // Delayed 50 ms so the sheet has been laid out before it moves to half
                    // expanded.
                    aiChatXMBinding.root.postDelayed({
                        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                    }, 50)
                }
            }
            
            // Selecting a tab restyles it and redraws the map route; reselecting does nothing.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    updateTabSelectState(tab, true)
                    updateMap()
                }
                
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    updateTabSelectState(tab, false)
                }
                
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
            viewPager.adapter = ItineraryEditPagerAdapter(this@ItineraryEditActivity)
            // Swiping is off, so the page changes only through code such as tab clicks and list
            // scrolls.
            viewPager.isUserInputEnabled = false
            
            editDayTv.fastClick {
                showDayEditFragment()
            }
            
            backIv.fastClick {
                onBackPressed()
            }
            saveLayout.fastClick {
                // With no changes, Save behaves the same as Back.
                if (viewModel.isDataChanged) {
                    viewModel.submit()
                } else {
                    onBackPressed()
                }
            }
            
            baseInfoLayout.baseInfoEditTv.isVisible = false
            
            initMapView(BaseMapView.MapStyle.AMAP.style)
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        initViewModel()
        
        // Places picked in the add-place flow arrive on this bus event; null or empty lists are
        // ignored. Non-empty lists go to addLocationViewModel, whose searchResultData observer
        // passes them to viewModel.addLocation.
        ModularBus.getInstance().of(ModularBusMsgAsMainBusTable::class.java).ITINERARY_USER_ADD_PLACE_EVENT()
            .observe(this, Observer {
                if (!it.points.isNullOrEmpty()) {
                    addLocationViewModel.setResult(it.points)
                }
            })
    }
    
    /**
     * True until the first tab list arrives. That first list selects the day from the intent, and
     * every later list tries to restore the day that was selected before.
     */
    private var isInit = true
    
    /** The day whose add row opened the add-place sheet: the places picked there go on it. */
    private var addDay = 0
    
    private fun initViewModel() {
        detailViewModel.itineraryId = itineraryId
        detailViewModel.addClickEvent.observe(this, Observer {
            // Stored so the places that come back later go on this day; the dialog also receives
            // whether the day is non-zero.
            addDay = it
            ItineraryAddPlaceDialog(this, itineraryId, viewModel.resp?.selectedMddList ?: emptyList(), it != 0).show()
        })
        addLocationViewModel.searchResultData.observe(this, Observer {
            if (it.isNotEmpty()) {
                viewModel.addLocation(addDay, it)
            }
        })
        
        // Scrolling the list selects the tab at the position the view model reports.
        viewModel.onListScrollEvent.observe(this, Observer {
            aiChatXMBinding.run {
                tabLayout.getTabAt(it)?.select()
            }
        })
        viewModel.tabListData.observe(this, Observer {
            // This must be read before updateTab clears the tabs. It converts the old tab position
            // to a day: with 4 tabs, position 3 (the last) is day 0 and position 1 is day 2.
            val oldIndex = aiChatXMBinding.tabLayout.selectedTabPosition
            val oldDay = if (oldIndex < aiChatXMBinding.tabLayout.tabCount - 1) oldIndex + 1 else 0
            updateTab(it)
            // oldIndex is -1 when no tab was selected, so nothing is restored then.
            if (!isInit && oldIndex >= 0) {
                val tabCount = aiChatXMBinding.tabLayout.tabCount
                val index = if (oldDay == 0) tabCount - 1 else oldDay - 1
                // A numbered day is restored only if it still has a numbered tab. For example, day
                // 3 had position 2, and with 3 new tabs position 2 is now the day-0 tab, so the
                // selection is skipped.
                if (index in 0 until tabCount && (oldDay == 0 || index < tabCount - 1)) {
                    aiChatXMBinding.tabLayout.getTabAt(index)?.select()
                    viewModel.onTabClick(oldDay)
                }
            }
            if (isInit) {
                isInit = false
                val initDay = intent.getIntExtra(KEY_DAY, 0)
                // Delayed 100 ms so the new tabs are in place. onTabClick tells the view model the
                // day, as a tab click would, because select() alone only restyles the tab and
                // redraws the map.
                aiChatXMBinding.tabLayout.postDelayed({
                    // Day 0 lives on the last tab, day n on tab n - 1
                    val index = if (initDay == 0) {
                        aiChatXMBinding.tabLayout.tabCount - 1
                    } else {
                        initDay - 1
                    }
                    aiChatXMBinding.tabLayout.getTabAt(index)?.select()
                    viewModel.onTabClick(initDay)
                }, 100)
            }
        })
        viewModel.headerData.observe(this, Observer {
            aiChatXMBinding.run {
                baseInfoLayout.titleTv.text = it.title
                baseInfoLayout.locationTv.text = it.mdds
                baseInfoLayout.dateTv.text = it.displayDate
            }
        })
        // The route is redrawn only once the list scroll has settled.
        viewModel.scrollState.observe(this, Observer {
            if (it == RecyclerView.SCROLL_STATE_IDLE) {
                updateMap()
            }
        })
        
        // A successful save closes the page with RESULT_OK; a failed save keeps it open with a
        // toast.
        viewModel.saveState.observe(this, Observer {
            when (it) {
                NetState.Loading -> showLoadingBlockAnimation()
                NetState.Success -> {
                    setResult(RESULT_OK)
                    finish()
                }
                
                NetState.Fail -> {
                    MfwToast.showMessage("保存失败")
                    dismissLoadingAnimation()
                }
                
                else -> {}
            }
        })
        // If loading fails the page cannot be edited, so it closes with RESULT_CANCELED.
        viewModel.fetchState.observe(this, Observer {
            when (it) {
                NetState.Loading -> showLoadingBlockAnimation()
                NetState.Success -> dismissLoadingAnimation()
                NetState.Fail -> {
                    setResult(RESULT_CANCELED)
                    finish()
                }
                
                else -> {}
            }
        })
        viewModel.rearrangeState.observe(this, Observer {
            if (it == NetState.Loading) {
                showLoadingBlockAnimation()
            } else {
                dismissLoadingAnimation()
            }
        })
        // An empty list of points only shows a toast; otherwise the user is asked to confirm
        // before leaving for quick planning.
        viewModel.arrangeActionEvent.observe(this, Observer {
            if (it.isEmpty()) {
                MfwToast.showMessage("没有可规划的地点哦")
            } else {
                showReturnConfirmDialog(it)
            }
        })
        
        // Any state other than Loading or Success lands in the else branch and shows the failure
        // toast. A successful save reloads the itinerary.
        tripSettingViewModel.saveState.observe(this, Observer {
            when (it) {
                NetState.Loading -> showLoadingBlockAnimation()
                NetState.Success -> {
                    dismissLoadingAnimation()
                    viewModel.fetchData()
                }
                
                else -> {
                    dismissLoadingAnimation()
                    MfwToast.showMessage("设置失败")
                }
            }
        })
        
        // Same handling as the trip setting save: a successful move reloads the data, and every
        // other non-loading state counts as a failure.
        detailViewModel.moveStateEvent.observe(this, Observer {
            when (it) {
                NetState.Loading -> showLoadingBlockAnimation()
                NetState.Success -> {
                    dismissLoadingAnimation()
                    viewModel.fetchData()
                }
                
                else -> {
                    dismissLoadingAnimation()
                    MfwToast.showMessage("移动失败")
                }
            }
        })
    }
    
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With unsaved changes, leaving asks first. Confirming submits, and the page then closes
        // through the saveState Success branch. Declining leaves without saving.
        if (viewModel.isDataChanged) {
            val fragment = ItineraryConfirmDialogFragment()
            fragment.title = "线路有更新，是否保存？"
            fragment.confirmText = "保存"
            fragment.cancelText = "不保存"
            fragment.isClickCancelable = false
            fragment.onConfirmClick = {
                viewModel.submit()
            }
            fragment.onCancelClick = {
                super.onBackPressed()
            }
            fragment.show(supportFragmentManager, "ExitConfirmDialogFragment")
        } else {
            super.onBackPressed()
        }
    }
    
    /**
     * Each call adds a new fragment into containerLayout and shows the container.
     * commitAllowingStateLoss lets the commit go through even after state has been saved, and any
     * exception is only printed.
     */
    private fun showDayEditFragment() {
        val fragment = ItineraryEditDayFragment()
        editDayFragment = fragment
        try {
            aiChatXMBinding.containerLayout.isVisible = true
            supportFragmentManager.beginTransaction()
                .add(R.id.containerLayout, fragment)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    private fun showReturnConfirmDialog(result: ArrayList<LinkPoint>) {
        val dialog = ItineraryReturnConfirmDialogFragment()
        // The option chosen in the dialog is passed on with the points, the header's day count (0
        // if missing) and the itinerary id, and then this page finishes.
        dialog.onClickResult = {
            val day = viewModel.resp?.headInfo?.days ?: 0
            JumpHelper.openQuickPlanning(
                this,
                result,
                day,
                itineraryId,
                it,
                null,
                true,
                trigger,
            )
            finish()
        }
        dialog.show(supportFragmentManager, "ItineraryReturnConfirmDialogFragment")
    }
    
    private fun updateMap() {
        // Does nothing while the list is moving, so the route is not redrawn on every scroll step.
        if (viewModel.scrollState.value == RecyclerView.SCROLL_STATE_IDLE) {
            var index = aiChatXMBinding.tabLayout.selectedTabPosition
            val tabTv =
                (aiChatXMBinding.tabLayout.getTabAt(index))?.customView as? TextView
            // The tab with the literal text "未规划" always reads the dataMap entry for key 0.
            if (tabTv?.text == "未规划") {
                index = 0
            } else {
                // Without a day-0 entry first in the list, tab positions are shifted by one
                val isFirstTabZero = viewModel.resp?.itineraryList?.firstOrNull()?.tab?.index == 0
                // For example, if the list starts with day 1 rather than day 0, tab 0 reads
                // dataMap key 1.
                index = if (isFirstTabZero) index else index + 1
            }
            
            viewModel.dataMap[index]?.let { dataList ->
                val list = ArrayList<ItineraryMapModel>(dataList.size)
                // Markers are labelled "1", "2" and so on in list order.
                dataList.forEachIndexed { i, it ->
                    list.add(
                        ItineraryMapModel(
                            (i + 1).toString(),
                            it.lat,
                            it.lng
                        )
                    )
                }
                
                // The dataMap key is passed along with the points, then the camera zooms to fit
                // them.
                mapHelper.setRoutine(list, index)
                mapHelper.zoomToSpan()
            }
        }
    }
    
    /**
     * Forwards the activity lifecycle to the map view, which was started by hand in initMapView.
     */
    override fun onPause() {
        super.onPause()
        aiChatXMBinding.mapView.onPause()
    }
    
    override fun onResume() {
        super.onResume()
        aiChatXMBinding.mapView.onResume()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        aiChatXMBinding.mapView.onDestroy()
    }
    
    private fun setMapOption() {
        aiChatXMBinding.mapView.setGAMapOption(
            GAMapOption().apply {
                setZoomControlsEnabled(false)
                setScrollEnabled(true)
                setCompassEnabled(false)
                setZoomEnabled(true)
                setRotateEnabled(true)
            }
        )
    }
    
    private fun updateMapHeight(newHeight: Int) {
        val layoutParams = aiChatXMBinding.mapLayout.layoutParams
        // The map reaches 15dp below the sheet's top edge: at 3x density, a top of 1000 px gives a
        // map height of 1045 px.
        layoutParams.height = newHeight + getDp(15)
        aiChatXMBinding.mapLayout.layoutParams = layoutParams
    }
    
    private fun updateTab(list: List<String>) {
        aiChatXMBinding.run {
            // The tabs are rebuilt from scratch; the tabListData observer saves and restores the
            // selection around this call.
            tabLayout.removeAllTabs()
            list.forEachIndexed { index, s ->
                val tab = tabLayout.newTab()
                tab.setCustomView(R.layout.item_itinerary_tab)
                tab.customView?.let {
                    (it as? TextView)?.text = s
                    // The custom view takes the clicks. Each listener keeps its own index and
                    // reads tabCount at click time, so the last tab reports day 0.
                    it.setOnClickListener {
                        tabLayout.getTabAt(index)?.select()
                        // The last tab stands for day 0, the others for their 1-based day
                        val dayNum = if (index < tabLayout.tabCount - 1) index + 1 else 0
                        viewModel.onTabClick(dayNum)
                    }
                }
                tabLayout.addTab(tab)
            }
        }
    }
    
    private fun updateTabSelectState(tab: TabLayout.Tab?, select: Boolean) {
        (tab?.customView as? TextView)?.run {
            // Selected tabs get 20sp dark text and unselected tabs 16sp grey text;
            // TextView.textSize is in sp.
            if (select) {
                textSize = 20f
                setTextColor(0xFF1C1E21.toInt())
            } else {
                textSize = 16f
                setTextColor(0xFFAFB1BC.toInt())
            }
        }
    }
    
    companion object {
        private const val KEY_DAY = "KEY_DAY"
        fun start(context: AppCompatActivity, itineraryId: String, day: Int = 0) {
            context.startActivityForResult(Intent(context, ItineraryEditActivity::class.java).apply {
                putExtra("itineraryId", itineraryId)
                // Negative days are clamped to 0, which opens the last (day 0) tab. The result
                // comes back under request code 100.
                val dayValue = if (day < 0) 0 else day
                putExtra(KEY_DAY, dayValue)
            }, 100)
        }
    }
}
