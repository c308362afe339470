/*
 * Shows a travel route as a map with a draggable bottom sheet whose pager holds an overview page
 * followed by one page per day. Setup runs in a fixed order: the view and sheet first, then the
 * map, the pager (starting with one page) and the tabs, and finally the observers. The route
 * overview from `RouteLineViewModel` sets the page count and draws the merged overview markers.
 * Day marker events arriving over ModularBus draw that day's points, and tab selection redraws any
 * marker list cached in `markers`. The same latest overview response backs the wish button and its
 * result toast.
 */
package com.calterio.aichat.xm.business.route

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import modularbus.ModularBus
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.chat.viewmodel.SharedViewModelStore
import com.calterio.aichat.xm.business.itinerary.view.ItineraryMapView
import com.calterio.aichat.xm.business.route.adapter.RouteDetailPagerAdapter
import com.calterio.aichat.xm.business.route.viewmodel.RouteLineViewModel
import com.calterio.aichat.xm.business.route.widget.BottomSheetVP2Helper
import com.calterio.aichat.xm.business.route.widget.TripRouteMapHelper
import com.calterio.aichat.xm.business.route.widget.ViewPagerBottomSheetBehavior
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage
import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.utils.DisplayUtil
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ActivityRouteLineLayoutBinding
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsMainBusTable
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsRefreshMapBusTable
import com.calterio.aichat.xm.net.response.LineCardOverviewResponse
import com.calterio.aichat.xm.net.response.MarkerModelByRouteType
import com.calterio.aichat.xm.net.response.RouteAllMarkerModel
import com.calterio.aichat.xm.net.response.RouteSingleDayMarkerModel
import com.calterio.aichat.xm.net.response.ShowMapItemListModel
import com.calterio.base.toast.MfwToast
import com.calterio.router.interfaces.annotation.RouterUri
import com.calterio.widget.map.model.GAMapOption
import com.calterio.widget.map.view.BaseMapView

@RouterUri(
    exported = true,
    path = ["/aichatxm/route/detail"],
    required = ["lineId", "cardType", "conversationId", "goMonths", "travelPrefer"],
    type = [3003]
)
class RouteLineActivity : AIChatXMBaseActivity<ActivityRouteLineLayoutBinding>(),
    CacheDataForAct {
    /**
     * Fetched from the process-wide `SharedViewModelStore` rather than this activity's own store,
     * so it is the same instance other screens obtain.
     */
    private lateinit var mainViewModel: ChatDetailViewModel
    private val routeLineViewModel: RouteLineViewModel by viewModels()
    /**
     * Stays null until `initView` assigns the binding's map, so every call on it before that is a
     * no-op.
     */
    private var mapView: ItineraryMapView? = null
    private var mapStyle: String = BaseMapView.MapStyle.AMAP.getStyle()
    /**
     * Marker lists cached by pager/tab index, where 0 is the overview. Only index 0 is ever stored
     * here, so tab switches redraw only the overview from cache. It is null until `initMapView`
     * creates it.
     */
    private var markers: HashMap<Int, List<MarkerModelByRouteType>>? = null
    private var floatLayoutBehavior: ViewPagerBottomSheetBehavior<View>? = null
    private val isFloatingButtonEnable = true
    private val tripRouteMapHelper by lazy {
        TripRouteMapHelper(this, aiChatXMBinding.mapView)
    }
    private var vpAdapter: RouteDetailPagerAdapter? = null

    @PageParams("lineId")
    var lineId: String = ""

    @PageParams("cardType")
    var cardType: String = ""

    @PageParams("conversationId")
    var conversationId: String = ""

    @PageParams("goMonths")
    var goMonths: String = ""

    @PageParams("travelPrefer")
    var travelPrefer: String = ""

    @PageParams("playDays")
    var playDays: String = ""

    override fun getPageName(): String {
        return "路线-行程概览页"
    }

    override fun isFloatingButtonEnable(): Boolean {
        return isFloatingButtonEnable
    }

    override fun initContentView() {
        // Must be obtained before the observers are registered, so it is set up first.
        mainViewModel = ViewModelProvider(
            SharedViewModelStore.viewModelStore,
            defaultViewModelProviderFactory,
        ).get(ChatDetailViewModel::class.java)
        // `initView` has to run before `initMapView`, because only `initView` assigns `mapView`.
        initView()
        initMapView(mapStyle)
        // The pager starts with only the overview page, and the overview observer enlarges it once
        // the day count is known.
        initViewPager(1)
        initTab()
        initObserver()
    }

    private fun initMapView(mapProvider: String) {
        mapView?.setMapStyle(mapProvider)
        // The map view needs its lifecycle forwarded by hand, starting here and continuing in
        // `onResume`, `onPause` and `onDestroy`.
        mapView?.onCreate(null)
        mapView?.setMyLocationEnable(false)
        mapView?.getAMap()?.getMap()?.getUiSettings()?.setLogoBottomMargin(-80)
        setMapOption()
        markers = HashMap()
        // Clicking an overview marker selects its day tab, and the mediator then moves the pager.
        // Clicking a single-day marker opens its share jump URL. Returning `true` marks the click
        // as handled, and `false` leaves other marker data to default handling.
        mapView?.setOnGAMarkerClickListener { gaMarker ->
            val markerModel = gaMarker.getData()
            return@setOnGAMarkerClickListener when (markerModel) {
                is RouteAllMarkerModel -> {
                    aiChatXMBinding.tabLayout.getTabAt(markerModel.tabIndex)?.select()
                    true
                }

                is RouteSingleDayMarkerModel -> {
                    RouterAction.startShareJump(this, markerModel.jumpUrl, trigger)
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Collapses points shared between days into one marker whose name lists every day it appears
     * on. `mutableMapOf` preserves insertion order, so markers keep first-seen order. Keys compare
     * by list contents, so boxed numbers of different types do not match. Example: days
     * [[A,B],[B,C]] give A named "1", B named "1-2" with tabIndex 1, and C named "2".
     */
    private fun mergeDuplicateCoordinates(mapItemLists: List<List<ShowMapItemListModel>>): List<ShowMapItemListModel> {
        // 使用LinkedHashMap来保持插入顺序
        val coordinateMap = mutableMapOf<ArrayList<Number>, MutableList<Int>>()

        // 遍历所有列表项并收集坐标
        mapItemLists.forEachIndexed { index, items ->
            val listIndex = index + 1
            // `listIndex` is offset by one because tab 0 is the overview, so day 1 maps to tab 1.
            items.forEach { item ->
                coordinateMap.getOrPut(item.coordinate) { mutableListOf() }.add(listIndex)
            }
        }

        // 将合并后的数据转换为ShowMapItemListModel列表
        return coordinateMap.map { (coordinate, listIndices) ->
            ShowMapItemListModel(
                //tabIndex是第几天
                name = listIndices.joinToString("-"), coordinate = coordinate,
                tabIndex = listIndices.first()
            )
        }
    }

    private fun initObserver() {
        // Null emissions are ignored, and each non-null response replaces the stored
        // `lineOverViewModel`.
        routeLineViewModel.lineCardOverviewLiveData.observe(this) { lineOverViewModel ->
            lineOverViewModel?.let {
                this.lineOverViewModel = it
                // Pages are set to days + 1 for the overview, so 3 entries in `lineInfoList` give
                // 4 pages labelled 概览, DAY1, DAY2 and DAY3.
                aiChatXMBinding.routeLike.setImageResource(if (lineOverViewModel.wishAdded == true) R.drawable.icon_wish_selected else R.drawable.icon_wish)
                //填充day数据
                vpAdapter?.let { it.setSize((lineOverViewModel.lineOverviewDTO?.lineInfoList?.size ?: 0) + 1) } //+1是概览数据

                if (!lineOverViewModel.lineOverviewDTO?.showMapItemList.isNullOrEmpty()) {
                    // Overview markers are built only when the current page has nothing cached.
                    // The `!!` cannot fail here because the list was just checked to be non-empty.
                    if (markers?.get(aiChatXMBinding.viewPager.currentItem) == null) {
                        val overviewMarkers = toMarkerModel(
                            lineOverViewModel.lineOverviewDTO?.showMapItemList?.let {
                                mergeDuplicateCoordinates(it)
                            }!!
                        )
                        refreshMapMarker(overviewMarkers, "type_overview")
                        // Cached at index 0 so that reselecting the overview tab can redraw the
                        // markers without rebuilding them.
                        markers?.put(0, overviewMarkers)

                        dismissLoadingAnimation()
                    }
                }
                if (lineOverViewModel.lineOverviewDTO?.showMapItemList.isNullOrEmpty()) {
                }
            }
        }
        // Loading is dismissed before the null check, so even an empty event ends the spinner.
        ModularBus.get().of(ModularBusMsgAsRefreshMapBusTable::class.java)
            .REFRESH_DAY_MAP_EVENT().observe(this) { dayMapModel ->
                dismissLoadingAnimation()
                if (dayMapModel == null) return@observe
                if (markers?.get(aiChatXMBinding.viewPager.currentItem) != null) return@observe

                val routeSingleDayMarkerModels = arrayListOf<MarkerModelByRouteType>()
                // Markers keep the event's POI order and are labelled "1", "2", … from their
                // position. Tags are joined with commas, and these markers are drawn but not
                // cached in `markers`.
                dayMapModel.poiIdInfoList.forEachIndexed { index, itemInfo ->
                    val markerModel = MarkerModelByRouteType()
                    markerModel.lat = itemInfo.lat
                    markerModel.lng = itemInfo.lng
                    markerModel.model = (
                        RouteSingleDayMarkerModel(
                            itemInfo.poiShareJump,
                            itemInfo.picUrlList,
                            itemInfo.name,
                            itemInfo.tagList?.joinToString(","),
                            (index + 1).toString(),
                            dayMapModel.isShown
                        )
                    )
                    routeSingleDayMarkerModels.add(markerModel)
                }
                refreshMapMarker(routeSingleDayMarkerModels, "type_day")
            }

        // A day picked on the overview page selects the matching tab. A null model or day falls
        // back to tab 0.
        ModularBus.get()
            .of(ModularBusMsgAsRefreshMapBusTable::class.java).OVERVIEW_DAY_SELECTED()
            .observe(this) { dayModel ->
                aiChatXMBinding.tabLayout.getTabAt(dayModel?.day ?: 0)?.select()
            }
        ModularBus.get().of(ModularBusMsgAsMainBusTable::class.java)
            .CHAT_IMAGE_POINT_ROUTE_TRIP_REPLACE().observe(this) {
                if (it.isFromRoutePoiList) {
                    MfwToast.showMessage("已添加至当前对话行程")
                }
            }

        // The wish result applies only when both the subject id and the image type match the type
        // this screen sends from the wish button. The type is Route when `isShow` is true and
        // DynamicProgramRoute otherwise.
        ModularBus.get().of(ModularBusMsgAsCommonBusTable::class.java)
            .AI_CHAT_IMAGE_EVENT_TO_UI().observe(this) { resultMsg ->
                val imageType = if (lineOverViewModel?.isShow == true) {
                    AiImageMessage.ImageType.Route
                } else {
                    AiImageMessage.ImageType.DynamicProgramRoute
                }
                if (resultMsg.subjectId == lineOverViewModel?.lineOverviewDTO?.lineId?.toString()
                    && resultMsg.subjectType == imageType
                ) {
                    // The event's `isWished` becomes the new local state, so the icon and toast
                    // follow the result rather than the value that was sent.
                    lineOverViewModel?.wishAdded = resultMsg.isWished
                    aiChatXMBinding.routeLike.setImageResource(if (lineOverViewModel?.wishAdded == true) R.drawable.icon_wish_selected else R.drawable.icon_wish)
                    if (resultMsg.isWished) {
                        MfwToast.showMessage("已加入心愿单")
                    } else {
                        MfwToast.showMessage("已移出心愿单")
                    }
                }
            }
    }

    /**
     * Rebuilds the tab strip from scratch, giving each tab the custom TextView layout with the
     * given label.
     */
    private fun updateTab(list: List<String>) {
        aiChatXMBinding.tabLayout.removeAllTabs()
        list.forEach { tabText ->
            val tab = aiChatXMBinding.tabLayout.newTab()
            tab.setCustomView(R.layout.activity_route_tab)
            tab.customView?.let {
                (it as? TextView)?.text = tabText
            }
            aiChatXMBinding.tabLayout.addTab(tab)
        }
    }

    private fun initTab() {
        // Selecting a tab restyles it and redraws that page's cached markers. A page without
        // cached markers leaves the map unchanged until a day event draws it.
        aiChatXMBinding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabSelectState(tab, true)
                val pageIndex = tab?.position ?: 0
                val markerModels = markers?.get(pageIndex)
                if (markerModels != null) {
                    refreshMapMarker(
                        markerModels,
                        if (pageIndex == 0) "type_overview" else "type_day"
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabSelectState(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Posted so that the mediator attaches after the adapter set in `initViewPager` and after
        // the first layout pass. The mediator then builds one tab per pager page and keeps tab and
        // page selection in sync.
        aiChatXMBinding.tabLayout.post(Runnable {
            TabLayoutMediator(
                aiChatXMBinding.tabLayout, aiChatXMBinding.viewPager
            ) { tab: TabLayout.Tab, position: Int ->
                tab.setCustomView(R.layout.activity_route_tab)
                if (tab.customView != null) {
                    (tab.customView as? TextView?)?.let {
                        it.text = if (position == 0) "概览" else "DAY${position}"
                    }
                }
            }.attach()
        })
    }

    /**
     * Selected tabs get 20sp dark text and unselected tabs get 16sp grey text. Tabs without a
     * TextView custom view are left unchanged.
     */
    private fun updateTabSelectState(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab ?: return
        (tab.customView as? TextView?)?.let {
            if (isSelected) {
                it.textSize = 20f
                it.setTextColor(Color.parseColor("#1C1E21"))
            } else {
                it.textSize = 16f
                it.setTextColor(Color.parseColor("#AFB1BC"))
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // Window and status bar styling is deferred until the root view has been attached.
        aiChatXMBinding.root.post {
            // 1. 覆盖窗口设置
            StatusBarUtil.setWindowStyle(this, true)

            // 2. 重新设置状态栏图标颜色
            StatusBarUtil.setLightStatusBar(this, true)

            // 3. 设置伪状态栏高度
            StatusBarUtil.setFakeStatusBarHeight(aiChatXMBinding.fakeStatusBar)
        }
        mapView = aiChatXMBinding.mapView
        aiChatXMBinding.ivBack.fastClick {
            finish()
        }

        // 初始化 BottomSheetBehavior
        floatLayoutBehavior = ViewPagerBottomSheetBehavior.from(aiChatXMBinding.tripFloatDialogContainer as View)
        // 初始状态是折叠
        floatLayoutBehavior?.peekHeight = (DisplayUtil.getRealHeight(this) * 0.60).toInt()
        //初始化地图高度
        adjustMapViewBySlideOffset((DisplayUtil.getRealHeight(this) * 0.40).toInt())
        // The sheet cannot be hidden, so some of it always stays on screen.
        floatLayoutBehavior?.isHideable = false
        floatLayoutBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

        // 设置ViewPager2解决方案
        BottomSheetVP2Helper.setupViewPager(
            aiChatXMBinding.viewPager
        )

        // Raised so the drag handle is drawn above the sheet's pager content.
        aiChatXMBinding.dragArea.setZ(100.0f)
        floatLayoutBehavior?.setBottomSheetCallback(object :
            ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            // While dragging, the map is resized to end at the sheet's top edge and is re-zoomed
            // to fit the markers into the visible part.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                adjustMapViewBySlideOffset(bottomSheet.top)
                tripRouteMapHelper.zoomToSpan()
            }
        })

        // The wish button posts the current state and waits for the UI event to report the result.
        // Before the first overview arrives, it sends an empty subject id and `isWished` set to
        // false.
        aiChatXMBinding.routeLike.fastClick {
            //心愿单
            ModularBus.get()
                .of(ModularBusMsgAsMainBusTable::class.java).AI_CHAT_IMAGE_EVENT_TO_SERVER().post(
                    ImageMessage().apply {
                        this.subjectId = lineOverViewModel?.lineOverviewDTO?.lineId?.toString() ?: ""
                        this.subjectType =
                            if (lineOverViewModel?.isShow == true) AiImageMessage.ImageType.Route else AiImageMessage.ImageType.DynamicProgramRoute
                        this.isWished = lineOverViewModel?.wishAdded ?: false
                    })
        }
    }

    /**
     * Sets the map height in pixels to the sheet's top offset. Reassigning `layoutParams` makes
     * the change take effect.
     */
    private fun adjustMapViewBySlideOffset(
        bottomSheetTop: Int
    ) {
        // 调整地图视图高度
        val params = aiChatXMBinding.mapView.layoutParams as CoordinatorLayout.LayoutParams
        params.height = bottomSheetTop
        aiChatXMBinding.mapView.layoutParams = params
    }

    private fun initViewPager(size: Int) {
        vpAdapter = RouteDetailPagerAdapter(
            this,
            size,
            this,
            lineId,
            conversationId,
            cardType,
            goMonths,
            travelPrefer,
            playDays
        )
        // Keeps one page on each side alive, so neighbouring day pages are not recreated when
        // swiping.
        aiChatXMBinding.viewPager.setOffscreenPageLimit(1)  //左右预留一个

        // 设置adapter
        (aiChatXMBinding.viewPager).setAdapter(vpAdapter)
    }

    override fun showLoading() {
        showLoadingAnimation()
    }

    override fun dismissLoading() {
        dismissLoadingAnimation()
    }

    /**
     * Sets the markers first, then zooms using the type string to choose how the span is fitted.
     */
    private fun refreshMapMarker(markers: List<MarkerModelByRouteType>, refreshType: String) {
        tripRouteMapHelper.setRoutine(markers)
        tripRouteMapHelper.zoomToSpan(refreshType)
    }

    /**
     * Gesture zoom, scroll and rotate stay on, while the on-screen zoom buttons and the compass
     * are hidden.
     */
    private fun setMapOption() {
        val gaMapOption = GAMapOption()
        gaMapOption.setZoomControlsEnabled(false)
        gaMapOption.setZoomEnabled(true)
        gaMapOption.setCompassEnabled(false)
        gaMapOption.setScrollEnabled(true)
        gaMapOption.setRotateEnabled(true)
        mapView?.setGAMapOption(gaMapOption)
    }

    /**
     * Index 0 of `coordinate` is read as longitude and index 1 as latitude. `tabIndex` travels
     * into the marker model so that a click can select that day's tab.
     */
    private fun toMarkerModel(result: List<ShowMapItemListModel>): ArrayList<MarkerModelByRouteType> {
        val markerModelByRouteTypeList: ArrayList<MarkerModelByRouteType> = ArrayList()
        for (pb in result) {
            val typeMarkerModel = MarkerModelByRouteType()
            val coordinate = pb.coordinate
            if (coordinate.size >= 1) {
                typeMarkerModel.lat = coordinate[1].toDouble()
            }
            if (coordinate.isNotEmpty()) {
                typeMarkerModel.lng = coordinate[0].toDouble()
            }
            typeMarkerModel.model = RouteAllMarkerModel(pb.tabIndex, pb.name)
            markerModelByRouteTypeList.add(typeMarkerModel)
        }
        return markerModelByRouteTypeList
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    /**
     * Latest overview response, shared by the overview observer, the wish button and the wish
     * result handler. It is null until the first non-null emission.
     */
    private var lineOverViewModel: LineCardOverviewResponse? = null
}
