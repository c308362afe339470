/*
 * Process-wide mutable chat state shared by every caller, with no synchronization. invokeState
 * starts at 0, outside the three INVOKE constants, and both position fields start at -1.
 */
package com.calterio.aichat.xm.business

import com.calterio.aichat.xm.business.message.model.message.InvokeForm
import com.calterio.aichat.xm.net.model.ChatDetailModel

object ChatStateManager {
    const val INVOKE_START = 1
    const val INVOKE_UPDATING = 2
    const val INVOKE_FINISH = 3
    var invokeState = 0
    val status = hashMapOf<String, String>()
    val formData = hashMapOf<String, List<InvokeForm>>()
    var updatePosition = -1
    var updatePreviewTravelPlanPosition = -1
    var currentLoadingType: String = ""
    var queryModel: ChatDetailModel? = null
}
