/*
 * Holds the scrollType codes passed to addMessageList as companion constants.
 */
package com.calterio.aichat.xm.common.base.manager

interface IMessageListScrollType {
    /**
     * Placing them in a companion lets callers read them without an instance.
     */
    companion object {
        //不滚动
        const val TYPE_NO_SCROLL = 0

        //添加时，滚动到底部，动画滚动
        const val TYPE_SCROLL_TO_BOTTOM_ANIM = 1

        //添加时，滚动到底部，无动画滚动
        const val TYPE_SCROLL_TO_BOTTOM = 2
    }
}
