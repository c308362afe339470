/*
 * Parcelable holder for an option list and its selection style.
 */
package com.calterio.aichat.xm.net.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BaseOptionModel(
    //单选 or 多选
    var style: String? = "",
    var data: List<OptionModel>? = null
) : Parcelable
