/*
 * Replaces the itinerary with an image card's subject through mainViewModel.replaceItinerary, only
 * when the brief has an iId. A valid schedule first asks for confirmation through
 * ImageTripReplaceDialog. Otherwise the replace request goes out at once.
 */
package com.calterio.aichat.xm

import com.calterio.aichat.xm.business.chat.view.dialog.ImageTripReplaceDialog
import com.calterio.aichat.xm.business.chat.view.dialog.ReplaceCallBack
import com.calterio.aichat.xm.business.login.model.ItineraryBrief
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage

/**
 * 卡片点击替换行程
 * */
internal class ImageCardBriefHandler(
    private val activity: AiChatRoomActivity,
    private val message: ImageMessage
) : (ItineraryBrief?) -> Unit {
    override fun invoke(itineraryRelative: ItineraryBrief?) {
        // A null brief does nothing.
        itineraryRelative?.run {
            // Without an itinerary id, neither the dialog nor the replace request happens.
            if (this.iId != null) {
                if (this.isValidSchedule) {
                    ImageTripReplaceDialog(activity, object : ReplaceCallBack {
                        override fun replaceCallback() {
                            // If subjectType is null, the safe call yields null and toString sends
                            // the string "null" as the type.
                            activity.mainViewModel.replaceItinerary(
                                message.subjectId,
                                message.subjectType?.typeInt.toString(),
                                message,
                                activity.mConversationId
                            )
                            //替换
                        }
                    }).show()
                } else {
                    activity.mainViewModel.replaceItinerary(
                        message.subjectId,
                        message.subjectType?.typeInt.toString(),
                        message,
                        activity.mConversationId
                    )
                    //直接替换
                }
            }
        }
    }
}
