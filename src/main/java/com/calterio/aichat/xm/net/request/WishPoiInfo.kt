/*
 * Holds a point with its coordinates, cover and WishMddInfo.
 */
package com.calterio.aichat.xm.net.request

data class WishPoiInfo(
    val id: Long,
    val poiName: String?,
    val address: String?,
    val cover: Cover,
    val lat: Double,
    val lng: Double,
    private val cardType: Int,
    val mdd: WishMddInfo)
{
    /**
     * It is declared in the class body, so equals, hashCode and copy ignore it.
     */
    var hasSelected:Boolean = false
    /**
     * A cardType of 0 gives "mdd", and any other value gives "poi".
     */
    val type: String
        get(){
            return if (cardType == 0) "mdd" else "poi"
        }
}
