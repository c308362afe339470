/*
 * Singleton factory whose one method builds a ChatDetailUIManager around a refreshable recycler
 * view.
 */
package com.calterio.aichat.xm.business.message.model.common

import com.calterio.aichat.xm.business.message.manager.ChatDetailUIManager
import com.calterio.aichat.xm.common.view.ptr.ui.RefreshRecycleView

/*
* 管理类工厂
* */
object ChatManagerFactory {
    /*
    * 聊天页面
    * */
    fun buildConsultListManager(
        recyclerView: RefreshRecycleView,
        isFeedbackOpen: Boolean
    ) : ChatDetailUIManager {
        // Each call creates a new manager, passing the view and the feedback flag straight
        // through.
        return ChatDetailUIManager(recyclerView, isFeedbackOpen)
    }

}
