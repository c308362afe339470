/*
 * Gson maps one experience entry, joining nested cover media, a list of ExperiencePoiModel places
 * and text fields. Because every constructor parameter has a default, Kotlin generates a
 * no-argument constructor, so omitted keys end up null.
 */
package com.calterio.aichat.xm.net.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ExperienceInfoModel(
    @SerializedName("cover") var cover: ExperienceCoverModel? = null,
    @SerializedName("id") var id: Int? = null,
    @SerializedName("wishAdded") var wishAdded: Boolean? = null,
    @SerializedName("poiList") var poiList: ArrayList<ExperiencePoiModel>? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("introduction") var introduction: String? = null,
    @SerializedName("highlights") var highlights: String? = null,
    @SerializedName("assistantMddName") var assistantMddName: String? = null

)
