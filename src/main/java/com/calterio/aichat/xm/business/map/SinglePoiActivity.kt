/*
 * Shows one point on a map with a title and description from the intent, plus a button that hands
 * the point to an external map app. onCreate reads the extras, binds the views, configures the map
 * and forwards savedInstanceState to it. It builds the marker immediately but adds it only once
 * the map reports ready, at a zoom sized to fit DISTANCE across the screen width. The lifecycle
 * overrides forward to the map view.
 */
package com.calterio.aichat.xm.business.map

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.utils.DoubleUtils
import com.calterio.aichat.xm.databinding.ActivityMapSinglePointBinding
import com.calterio.base.utils.OpenMapUtils
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal
import com.calterio.router.interfaces.annotation.RouterUri
import com.calterio.widget.map.model.BaseMarker
import com.calterio.widget.map.model.GAMapOption
import com.calterio.widget.map.view.BaseMapView
import com.calterio.widget.map.view.GAMapView

@RouterUri(path = ["/poi/single_poi/index"])
class SinglePoiActivity : AIChatXMBaseActivity<ActivityMapSinglePointBinding>() {

    private lateinit var mMap: GAMapView
    private lateinit var mTitleTV: TextView
    private lateinit var mDescTV: TextView
    private lateinit var mNaviBtn: View

    private var mLat: Double = 0.0
    private var mLng: Double = 0.0
    private var mTitle: String? = null
    private var mDesc: String? = null

    /**
     * Span passed with the screen width to calculateZoomLevel to pick the initial zoom.
     */
    private val DISTANCE = 10000.0

    private lateinit var mapOption: GAMapOption

    override fun initContentView() {
        // 不执行
    }

    override fun needPageEvent(): Boolean {
        return false
    }

    override fun getPageName(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before initView, because initView copies mTitle and mDesc into the text views;
        // reversed, both views would get null.
        getIntentData()

        initView()

        mapOption = GAMapOption()
        mapOption.setZoomControlsEnabled(false)
        mapOption.setZoomEnabled(true)
        mapOption.setCompassEnabled(false)
        mapOption.setScrollEnabled(true)
        mMap.setGAMapOption(mapOption)

        //非谷歌版默认高德地图
        if (!mMap.isGoogleAvailable) {
            mMap.setDefaultMapStyle(BaseMapView.MapStyle.AMAP.style)
        }
        // Called after the options and style are set, so the map is created with them and can
        // restore its own saved state.
        mMap.onCreate(savedInstanceState)
        val marker = BaseMarker().apply {
            setBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.v8_img_map_position_n_40
                )
            )
            setLatitude(mLat)
            setLongitude(mLng)
        }
        // The zoom is computed inside the ready callback, together with adding the marker, rather
        // than at creation.
        mMap.setOnGAMapReadyListener {
            val zoom = mMap.calculateZoomLevel(
                CommonParamsGlobal.ScreenWidth,
                mLat,
                mLng,
                DISTANCE
            )
            mMap.addMarker(marker, null, zoom)
        }
    }

    private fun getIntentData() {
        intent.apply {
            mTitle = getStringExtra("title")
            // Coordinates arrive as string extras, so they are converted with DoubleUtils before
            // use.
            mLat = DoubleUtils.parseDouble(getStringExtra("lat"))
            mLng = DoubleUtils.parseDouble(getStringExtra("lng"))
            mDesc = getStringExtra("desc")
        }
    }

    private fun initView() {
        mMap = aiChatXMBinding.selectPoiMap
        mNaviBtn = aiChatXMBinding.naviBtn
        mTitleTV = aiChatXMBinding.poiTitle
        mDescTV = aiChatXMBinding.poiDesc

        mTitleTV.text = mTitle
        mDescTV.text = mDesc

        mNaviBtn.setOnClickListener {
            // The title and coordinates are read when the button is clicked, not when the listener
            // is set.
            OpenMapUtils.openMapApp(this, mTitle, mLat, mLng)
        }
    }

    /**
     * onDestroy, onLowMemory, onPause, onResume and onSaveInstanceState each call super first and
     * then the map view's method of the same name; onStop does not touch the map.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMap.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMap.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMap.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMap.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
    }


}
