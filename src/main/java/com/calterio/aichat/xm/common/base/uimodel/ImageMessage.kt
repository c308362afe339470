/*
 * Carries one card item for the chat UI: ids, text, media links and state flags, and is
 * Serializable so it can be passed whole. Gson fills the JSON subjectType key into an int, and
 * subjectType turns that int into an AiImageMessage.ImageType by matching typeInt.
 */
package com.calterio.aichat.xm.common.base.uimodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageMessage(
    @SerializedName("subjectType")
    private var subjectTypeInt: Int? = 0,
    var subjectId: String = "", //对象的id
    var title: String = "", //标题
    var subtitle: String = "", //描述
    var location: String = "", //位置
    var coverImage: String = "", //封面图状态
    var coverVideoGif: String? = "", //gif
    var linkUrl: String = "", //目的地文章链接
    var isWished: Boolean = false, //是否已添加到想去
    var icon: String? = "", //来源字段
    var isInItinerary: Boolean = false,//是否已加入行程
    var isFromRoutePoiList: Boolean = false,
    var assistantName: String = "", //小助手名称/品牌名称
    var isRouteLoading: Boolean = false,
    var isFromWeb: Boolean = false,
    var conversationWholeToWhole: Boolean = false,
) : Serializable {
    /**
     * Returns null when no ImageType has this typeInt; setting null stores null.
     */
    var subjectType: AiImageMessage.ImageType?
        get() = AiImageMessage.ImageType.values().firstOrNull { it.typeInt == subjectTypeInt }
        set(value) {
            subjectTypeInt = value?.typeInt
        }

}
