/*
 * Removes an image card's subject from itinerary days through mainViewModel.removePointFormDays.
 * It sends the conversation id, the day indices as Longs, the subject id, a type of "poi", "mdd"
 * or empty, and the card's message. With more than one day, the user picks days in
 * ChatRemoveMddBottomDialog. Otherwise every given day is sent directly.
 */
package com.calterio.aichat.xm

import com.calterio.aichat.xm.business.chat.view.dialog.ChatRemoveMddBottomDialog
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage
import com.calterio.aichat.xm.net.request.ItineraryDays

/**
 * 卡片点击移除到天
 * 无行程移除产品逻辑 1天直接移除 2天及以上弹窗让用户选择
 * */
internal class ImageCardRemoveDaysHandler(
    private val activity: AiChatRoomActivity,
    private val message: ImageMessage
) : (List<ItineraryDays>?) -> Unit {
    override fun invoke(daysContent: List<ItineraryDays>?) {
        // Null counts as size 0, so null, empty and single-day lists all take the direct path.
        if ((daysContent?.size ?: 0) > 1) {
            //日程天数大于1 弹图
            ChatRemoveMddBottomDialog(activity, daysContent, onAddDaysCallback = { data ->
                //天数具体
                val daysList = arrayListOf<Long>()
                data.forEach {
                    // Each chosen day's index is widened to Long; choosing days with index 0 and 2
                    // sends [0, 2].
                    daysList.add(it.index.toLong())
                }
                activity.mainViewModel.removePointFormDays(
                    activity.mConversationId,
                    daysList,
                    message.subjectId,
                    if (message.subjectType == AiImageMessage.ImageType.Poi) "poi" else if (message.subjectType == AiImageMessage.ImageType.Location) "mdd" else "",
                    message//移除哪张卡
                )

            }).show()
        } else {
            //日程只有一天 或没有行程 直接发请求
            val daysList = arrayListOf<Long>()
            // A single day sends its own index. For null or an empty list, daysList stays empty
            // and the request still goes out with no days.
            daysContent?.forEach {
                daysList.add(it.index.toLong())
            }
            activity.mainViewModel.removePointFormDays(
                activity.mConversationId,
                daysList,
                message.subjectId,
                if (message.subjectType == AiImageMessage.ImageType.Poi) "poi" else if (message.subjectType == AiImageMessage.ImageType.Location) "mdd" else "",
                message
            )
        }
    }
}
