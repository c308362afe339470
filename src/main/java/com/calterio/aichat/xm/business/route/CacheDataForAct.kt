/*
 * Declares a pair of callbacks for showing and dismissing a loading indicator.
 */
package com.calterio.aichat.xm.business.route

interface CacheDataForAct {
    fun showLoading()

    fun dismissLoading()
}
