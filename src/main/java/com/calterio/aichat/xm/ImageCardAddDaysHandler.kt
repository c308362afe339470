/*
 * Adds an image card's subject to an itinerary day. It calls mainViewModel.appendPoint2Day with
 * the conversation id, a day index, a type string, the subject id and the message itself. With at
 * most one day, the index is always 0. With two or more days, ChatAddMddBottomDialog opens and its
 * callback passes the chosen day's index. The type is "poi" for Poi, "mdd" for Location, and empty
 * for anything else.
 */
package com.calterio.aichat.xm

import com.calterio.aichat.xm.business.chat.view.dialog.ChatAddMddBottomDialog
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage
import com.calterio.aichat.xm.net.request.ItineraryDays

/**
 * 卡片点击添加到天
 * 无行程添加产品逻辑 1天直接添加 2天及以上弹窗让用户选择
 * */
internal class ImageCardAddDaysHandler(
    private val activity: AiChatRoomActivity,
    private val message: ImageMessage
) : (List<ItineraryDays>?) -> Unit {
    override fun invoke(daysContent: List<ItineraryDays>?) {
        // A null, empty or one-day list adds directly, always to day index 0.
        if (daysContent == null || daysContent.isEmpty() || daysContent.size == 1) {
            //日程只有一天 或没有行程 直接发请求
            activity.mainViewModel.appendPoint2Day(
                activity.mConversationId,
                0,
                if (message.subjectType == AiImageMessage.ImageType.Poi) "poi" else if (message.subjectType == AiImageMessage.ImageType.Location) "mdd" else "",
                message.subjectId,
                message
            )

        } else {
            //2天及以上 弹图
            ChatAddMddBottomDialog(activity, daysContent, onAddDaysCallback = { data ->
                //天数具体
                activity.mainViewModel.appendPoint2Day(
                    activity.mConversationId,
                    data.index,
                    if (message.subjectType == AiImageMessage.ImageType.Poi) "poi" else if (message.subjectType == AiImageMessage.ImageType.Location) "mdd" else "",
                    message.subjectId,
                    message
                )

            }).show()
        }
    }
}
