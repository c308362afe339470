/*
 * Base fields shared by card models: a tracking business item read from the JSON key
 * "business_item", a jump URL, a highlight color and an overridable background color.
 */
package com.calterio.aichat.xm.japan

import com.google.gson.annotations.SerializedName
import com.calterio.aichat.eventsdk.core.model.BusinessItem

open class BaseCardModel{
    @SerializedName("business_item")
    var businessItem: BusinessItem? = null
    var jumpUrl: String = ""
    var highlightColor: String = ""

    open var backgroundColor : String = ""
}
