/*
 * Wraps one helper message as a list content row, with its position and size within its group.
 */
package com.calterio.aichat.xm.business.chat.model

import com.calterio.aichat.xm.net.response.HelperMessageModel

class HelperMsgContentModel(
    val msg: HelperMessageModel,
    val inGroupIndex: Int,
    val inGroupSize: Int,
) : HelperMsgModel() {
    override val type: Int
        get() = TYPE_CONTENT
}
