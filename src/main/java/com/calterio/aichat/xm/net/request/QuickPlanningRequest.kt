/*
 * POSTs a list of LinkPoint locations, an optional day count, an optional start point and a return
 * flag to the line-planning endpoint, then delivers a QuickPlanningResult to the callback.
 * addParams flattens each point into plain maps and strings, so the body holds only ids and
 * lowercased types.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.Locale
import java.util.TreeMap

class QuickPlanningRequest(
    val days: Int?,
    val locations: List<LinkPoint>,
    val isReturn: Boolean = false,
    val startPoint: LinkPoint?
) : SimpleBodyRequest() {

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.POST;
    }

    override fun requestPath(): String {
        return PATH_LINK_RECOGNITION
    }

    override fun addParams(params: TreeMap<String, Any>): MutableMap<String, Any> {
        // A null day count leaves the "days" key out.
        days?.let {
            params["days"] = days
        }
        // Each point becomes an {id, type} map, with the type lowercased in the root locale, so
        // "MDD" becomes "mdd".
        val locations = this.locations.map {
            mapOf(
                "id" to it.id,
                "type" to it.type.lowercase(Locale.ROOT)
            )
        }
        params["locations"] = locations
        // isReturn is always sent, false unless the caller sets it.
        params["isReturn"] = isReturn
        startPoint?.let {
            // Unlike the locations, the start point is split into two flat keys; a null start
            // point sends neither.
            params["startPointId"] = startPoint.id
            params["startPointType"] = startPoint.type.lowercase(Locale.ROOT)
        }
        StringBuilder().append("params = ").append(params)
        return params
    }

    fun executeQuickPlanning(callback: SimpleCallBack<QuickPlanningResult>) {
        executeRequest(callback)
    }

    private val PATH_LINK_RECOGNITION = "/line/planLine"
}
