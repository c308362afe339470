/*
 * Gson wrapper mapping the JSON "list" array to ExperienceInfoModel items; list stays null when
 * the key is absent.
 */
package com.calterio.aichat.xm.net.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ExperienceDetailInfoResponse(
    @SerializedName("list") var list:ArrayList<ExperienceInfoModel>? = null

)
