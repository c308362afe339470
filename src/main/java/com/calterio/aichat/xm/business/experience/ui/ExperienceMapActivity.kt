/*
 * poi_map is parsed once in onCreate and places without coordinates are dropped. The list that
 * remains is the shared index for the pager and the markers: page i is place i and marker i.
 * Nothing is selected until the map reports it is ready. Then the pager moves to selectedPoi, or
 * to the first place, and showPois draws. The map view gets each lifecycle call passed on:
 * onCreate with the saved state, then onResume, onPause and onDestroy.
 */
package com.calterio.aichat.xm.business.experience.ui

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.experience.adapter.ExperienceMapVpAdapter
import com.calterio.aichat.xm.business.experience.utils.BitmapUtils
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.utils.getGSON
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ActivityExperienceMapBinding
import com.calterio.aichat.xm.databinding.ItemExperienceMapInfoBinding
import com.calterio.aichat.xm.net.response.ExperiencePoiMap
import com.calterio.aichat.xm.net.response.ExperiencePoiModel
import com.calterio.aichat.xm.util.OpenMapUtils
import com.calterio.router.interfaces.annotation.RouterUri
import com.calterio.widget.map.model.BaseMarker
import com.calterio.widget.map.model.GAMapOption
import com.calterio.widget.map.view.BaseMapView

/**
 * The places of an experience (poi_map: ExperiencePoiMap as JSON) on a map, with a pager of their
 * cards below: a marker tap shows its card, a swiped card marks its place and centres the map on it.
 */
@RouterUri(path = ["/aichatxm/experience/map"], name = ["体验地图页"], type = [3002], required = ["poi_map"])
class ExperienceMapActivity : AIChatXMBaseActivity<ActivityExperienceMapBinding>() {
    /**
     * Filled by page-parameter injection with the JSON string; it is empty until then.
     */
    @PageParams("poi_map")
    var poiMap = ""
    private var pois: List<ExperiencePoiModel> = emptyList()
    /**
     * Rebuilt by every showPois; markers[i] is pois[i], which the marker click relies on.
     */
    private val markers = arrayListOf<BaseMarker>()

    override fun getPageName(): String = "体验地图页"

    override fun initContentView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setFakeStatusBarHeight(aiChatXMBinding.fakeStatusBar)
        aiChatXMBinding.ivBack.fastClick { finish() }
        // Gson gives null for an empty string, and that leaves an empty list.
        val poiMapModel = getGSON().fromJson(poiMap, ExperiencePoiMap::class.java)
        // Places with a null lat or lng are dropped here so pages and markers line up: four
        // places, one without lng, give three pages.
        pois = poiMapModel?.poiList?.filter { it.lat != null && it.lng != null } ?: emptyList()
        val mapView = aiChatXMBinding.mapView
        mapView.setGAMapOption(GAMapOption().apply {
            setZoomControlsEnabled(false)
            setCompassEnabled(false)
        })
        // Without Google maps the AMAP style is used.
        if (!mapView.isGoogleAvailable) {
            mapView.setDefaultMapStyle(BaseMapView.MapStyle.AMAP.style)
        }
        // The map view gets onCreate with the saved state before markers or listeners are used.
        mapView.onCreate(savedInstanceState)
        aiChatXMBinding.vp.adapter = ExperienceMapVpAdapter(pois, object : ExperienceMapVpAdapter.OnExperienceMapClickListener {
            override fun clickNavigation(selectedPoi: ExperiencePoiModel) {
                OpenMapUtils.openMapApp(this@ExperienceMapActivity, selectedPoi.name, selectedPoi.lat ?: 0.0, selectedPoi.lng ?: 0.0)
            }
        })
        aiChatXMBinding.vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Every swipe redraws all markers with the new selection.
                showPois(position)
            }
        })
        mapView.setOnGAMarkerClickListener { marker ->
            aiChatXMBinding.vp.currentItem = markers.indexOf(marker).coerceAtLeast(0)
            true
        }
        mapView.setOnGAMapReadyListener {
            // No match, or a null selectedPoi, gives -1, which becomes the first place.
            val selected = pois.indexOfFirst { it.id == poiMapModel?.selectedPoi }.coerceAtLeast(0)
            aiChatXMBinding.vp.currentItem = selected
            // showPois is called directly because setting the page the pager is already on, such
            // as 0, reports no page selection.
            showPois(selected)
        }
    }

    /** One marker per place; the selected one also shows its name, and the map centres on it. */
    private fun showPois(selected: Int) {
        // A selection out of range, as with an empty list, leaves the map as it is.
        val poi = pois.getOrNull(selected) ?: return
        val mapView = aiChatXMBinding.mapView
        // Map and list are both cleared so the markers list holds only this round's markers.
        mapView.clear()
        markers.clear()
        pois.forEachIndexed { index, each ->
            val markerView = ItemExperienceMapInfoBinding.inflate(layoutInflater)
            // Each marker is a badge layout drawn into a bitmap by BitmapUtils.
            markerView.ivLoc.setImageResource(R.drawable.v8_img_map_position_n_40)
            markerView.tvFakeName.visibility = View.GONE
            markerView.tvName.text = each.name
            // Only the selected place shows its name.
            markerView.tvName.visibility = if (index == selected) View.VISIBLE else View.GONE
            markers.add(BaseMarker(each.lat ?: 0.0, each.lng ?: 0.0).apply {
                setBitmap(BitmapUtils.getBitmapFromView(markerView.root))
            })
        }
        mapView.addMarkers(markers, null, true, 0)
        // Centred on the selected place at zoom 14.
        mapView.moveCamera(poi.lat ?: 0.0, poi.lng ?: 0.0, 14f)
    }

    /**
     * The map view needs the activity's lifecycle passed on in order.
     */
    override fun onResume() {
        super.onResume()
        aiChatXMBinding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        aiChatXMBinding.mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        aiChatXMBinding.mapView.onDestroy()
    }
}
