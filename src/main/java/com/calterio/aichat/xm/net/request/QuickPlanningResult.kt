package com.calterio.aichat.xm.net.request

import com.google.gson.annotations.SerializedName

/**
 * Planning reply parsed by Gson: urgency flag from "is_urgent", nested schedule lists and the day
 * count.
 */
data class QuickPlanningResult(
    @SerializedName("is_urgent")
    val isUrgent: Boolean,
    val schedule: List<List<ScheduleDay>>? = arrayListOf(),
    val days: Int
)
