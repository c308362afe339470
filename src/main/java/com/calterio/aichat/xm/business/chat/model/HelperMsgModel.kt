/*
 * Base type for helper list rows, where each shown subclass reports one of these constants as its
 * row type.
 */
package com.calterio.aichat.xm.business.chat.model

abstract class HelperMsgModel {
    abstract val type: Int

    companion object {
        const val TYPE_LOAD_MORE = -1

        // 时间
        const val TYPE_DATE = 0

        // 消息内容data
        const val TYPE_CONTENT = 1

    }

}
