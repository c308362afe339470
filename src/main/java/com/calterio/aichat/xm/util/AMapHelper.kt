/*
 * Shows a popup listing navigation apps for a destination and opens the one picked. Entries come
 * from OpenMapUtils, and the popup gets one label per entry or a single download prompt when there
 * are none. The popup is anchored to the activity's decor view, and a pick starts the entry's
 * intent only if the package manager resolves it; otherwise a toast names the map.
 */
package com.calterio.aichat.xm.util

import android.app.Activity
import com.calterio.aichat.xm.business.experience.view.ChoosePopupWin
import com.calterio.base.toast.MfwToast

/**
 * 类描述：定位跳转导航使用
 */
object AMapHelper {
    fun locationOpenInMapPopupWindow(
        activity: Activity, name: String? = null,
        lng: Double? = null, lat: Double? = null
    ) {
        // Coordinates are passed latitude first, and a null coordinate becomes 0.0.
        val mapLists = OpenMapUtils.getMapLists(
            activity, "我的位置", 0.0, 0.0,
            name, (lat ?: 0.0), (lng ?: 0.0)
        )
        val win = ChoosePopupWin(activity)
        if (mapLists.isNullOrEmpty()) {
            win.init(arrayOf("请先下载地图"))
        }
        if (!mapLists.isNullOrEmpty()) {
            val size = mapLists.size
            val items = Array(size) {
                "使用${mapLists[it].mapType.getName()}导航"
            }
            win.init(items)
        }
        win.setOnItemChooseListener { position, str ->
            if (mapLists.isNullOrEmpty()) return@setOnItemChooseListener
            val mapItem = mapLists[position]
            if (mapItem != null) {
                val pm = activity.packageManager
                val resolveActivity = mapItem.intent.resolveActivity(pm)
                if (resolveActivity == null) {
                    MfwToast.showMessage("无法找到${mapItem.mapType.getName()}，请手动打开")
                } else {
                    activity.startActivity(mapItem.intent)
                }
            }
            if ("请先下载地图" == str) {
                win.dismiss()
            }
        }
        win.show(activity.window.peekDecorView())
    }
}
