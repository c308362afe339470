/*
 * Declares callbacks for closing, passing selected tag ids with matching names, and toggling
 * loading.
 */
package com.calterio.aichat.xm.route.fragment

interface TravelPreferInterface {
    fun close()
    fun changePreferTags(selectTagId: ArrayList<Int>,selectTagName:ArrayList<String>)
    fun showLoading(isShow:Boolean)
}
