/*
 * Every method has a default body, so implementers override only what they need.
 */
package com.calterio.aichat.xm.common.base.model

/**
 * 常用数据类实现的通用接口
 */
interface IMessage {
    //是否展示历史提示语
    fun getIsShowHistoryText(): Boolean = false
    fun getMsgId():String = ""
    fun isSend(): Boolean = false
}
