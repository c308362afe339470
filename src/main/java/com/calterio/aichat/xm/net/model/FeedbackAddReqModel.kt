/*
 * Holds nullable feedback data: a business type and id, selected option ids, and free text.
 */
package com.calterio.aichat.xm.net.model

class FeedbackAddReqModel {
    var bizType: Int? = null
    var bizId: String? = null
    var optionIds: ArrayList<Int>? = null
    var content: String? = null
}
