/*
 * Makes random map points inside a fixed box, one per requested item.
 */
package com.calterio.aichat.xm.route.widget

import com.amap.api.maps.model.LatLng
import java.util.Random

class RandomLatAndLng{

    fun getLatAndLngListBySize(size: Int): ArrayList<LatLng> {
        val list = ArrayList<LatLng>()
        val random = Random()
        for (i in 0 until size) {
            val lat = 116 + random.nextDouble() * (116.8 - 116)
            val lng = 39.5 + random.nextDouble() * (40.3 - 39.5)
            // LatLng takes latitude first, so lng (39.5–40.3) is the latitude and lat (116–116.8)
            // is the longitude.
            list.add(LatLng(lng,lat))
        }
        return list
    }
}
