/*
 * Lets a page report its code and whether a floating button may show.
 */
package com.calterio.aichat.xm.common.view.floating

interface FloatingButtonHostInterface {

    /**
     * 挂载悬浮按钮的事件的页面code
     */
    fun getPageNameForFloatingButton(): String

    /**
     * 是否支持显示悬浮按钮
     */
    fun isFloatingButtonEnable(): Boolean
}
