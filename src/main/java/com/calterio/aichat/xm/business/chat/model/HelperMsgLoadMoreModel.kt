/*
 * A stateless list row that stands for the load-more entry.
 */
package com.calterio.aichat.xm.business.chat.model

class HelperMsgLoadMoreModel : HelperMsgModel() {
    override val type: Int
        get() = TYPE_LOAD_MORE
}
