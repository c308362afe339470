package com.calterio.aichat.xm.net.response

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * 选择目的地
 */
@Parcelize
data class BaseMddModel(
    var id: Int? = 0,//目的地id
    var name: String? = "",//目的地名称
    var hasSelected: Boolean? = false,//是否选中
    var selectedIds: ArrayList<Int>? = null,//支持多选时的选中目的地ids
    var selectedNames: ArrayList<String>? = null,//支持多选时的选中目的地names
) : Serializable, Parcelable
