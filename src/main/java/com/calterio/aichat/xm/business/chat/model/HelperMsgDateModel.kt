/*
 * A list row for a date header, holding the time text ready to show.
 */
package com.calterio.aichat.xm.business.chat.model

class HelperMsgDateModel(
    val timeString: String
) : HelperMsgModel() {
    override val type: Int
        get() = TYPE_DATE
}
