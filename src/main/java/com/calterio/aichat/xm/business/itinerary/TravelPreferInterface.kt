/*
 * Callbacks through which the travel preference UI reports selected tags, loading and closing.
 */
package com.calterio.aichat.xm.business.itinerary

interface TravelPreferInterface {

    fun changePreferTags(
        selectTagId: ArrayList<Int>,
        selectTagName: ArrayList<String>
    )


    fun showLoading(isShow: Boolean)

    fun close()
}
