/*
 * Parcelable place record whose constructor fields all have defaults, so any of them can be
 * omitted when one is built.
 */
package com.calterio.aichat.xm.net.request

import android.os.Parcelable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class LinkPoint(
    val id: Long = 0,
    val name: String = "",
    val type: String = "",
    /**
     * 封面
     */
    val coverImage: String = "",
    /**
     * 描述
     */
    val brief: String = "",
    /**
     * 纬度
     */
    val lat: Double = 0.0,
    /**
     * 经度
     */
    val lng: Double = 0.0
) : Parcelable {

    /**
     * Not written to the parcel, so after unparcelling it goes back to its initial value of true.
     */
    @IgnoredOnParcel
    var hasSelected: Boolean = true
}
