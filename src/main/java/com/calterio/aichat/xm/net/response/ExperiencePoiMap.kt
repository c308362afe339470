/*
 * Gson holder for a POI list and the server's selected_poi value.
 */
package com.calterio.aichat.xm.net.response

import com.google.gson.annotations.SerializedName

data class ExperiencePoiMap(
    @SerializedName("poi_list")
    var poiList: List<ExperiencePoiModel>? = null,
    @SerializedName("selected_poi")
    var selectedPoi: Int? = null
)
