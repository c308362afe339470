/*
 * Holds a push message payload that Gson fills from JSON using the names in @SerializedName, and
 * implements Serializable so the object can go through Java serialization. Most properties have
 * private setters, so Kotlin callers can only read them while Gson writes the fields reflectively;
 * collapseId, msgId, isPassThrough and mfwChannel stay publicly settable.
 */
package com.calterio.push

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PushContentModel : Serializable {
    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set

    @SerializedName("description")
    var description: String? = null
        private set


    @SerializedName("mid")
    var mid: String? = null
        private set


    //push声音id
    @SerializedName("sound")
    var sound: String? = null
        private set

    /**
     * Stays 0 when the JSON omits the field; collapseId behaves the same way.
     */
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("collapse_id")
    var collapseId: Int = 0


    @SerializedName("default_top_tab_id")
    var defaultTopTabId: String? = null
        private set

    @SerializedName("default_top_mdd_id")
    var defaultTopMddId: String? = null
        private set

    @SerializedName("discovery_default_tab_id")
    var discoveryDefaultTabId: String? = null
        private set

    //点透事件来源
    @SerializedName("source")
    var source: String? = null
        private set

    //点透来源的自定义数据
    @SerializedName("source_data")
    var sourceData: String? = null
        private set

    @SerializedName("item_type")
    var itemType: String? = null
        private set

    @SerializedName("item_id")
    var itemId: String? = null
        private set

    //是否透传
    var isPassThrough: Boolean = false

    @SerializedName("msg_id")
    var msgId: String? = null

    var mfwChannel: String = ""

    /**
     * Prints only the first seven fields, and quotes id even though it is an Int.
     */
    override fun toString(): String {
        return "PushContentModel{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", description='" + description + '\'' +
                ", mid='" + mid + '\'' +
                ", sound='" + sound + '\'' +
                ", id='" + id + '\'' +
                ", collapseId=" + collapseId +
                '}'
    }
}
