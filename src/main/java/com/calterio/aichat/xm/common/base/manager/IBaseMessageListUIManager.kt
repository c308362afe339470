/*
 * Defines the operations a chat message list UI offers on IMessage items: reading, adding,
 * inserting and removing them, and turning refresh on, off or stopping it. When items are added,
 * the caller picks a scroll behaviour through the IMessageListScrollType codes.
 * registerCommonVHListener returns the manager itself, so calls can be chained. removeLastMessage
 * and removeMessageById have empty default bodies, so an implementation that does not override
 * them leaves the list unchanged.
 */
package com.calterio.aichat.xm.common.base.manager

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.common.base.listener.LeftRightVHListener
import com.calterio.aichat.xm.common.base.model.IMessage

/**
 * Extends IUIManager, so every implementation must also provide manage().
 */
interface IBaseMessageListUIManager : IUIManager {
    fun stopRefresh()
    fun setRefreshEnable(isRefreshEnable: Boolean)
    fun findLastCompletelyVisibleItemPosition(): Int

    // 获取消息的大小
    fun getMessageListSize(): Int

    // 获取消息列表
    fun getMessageList(): MutableList<IMessage>

    // 获取最后一条消息
    fun getLastMessage(): IMessage?

    // 清除消息列表
    fun clearMessages()

    // 消息列表是否为空
    fun isMessageListEmpty(): Boolean

    // 根据索引移除消息
    fun removeMessageByPosition(position: Int)

    // 移除最后一条消息
    fun removeLastMessage() {}

    // 根据消息id移除消息
    fun removeMessageById(messageId: String) {}

    // 添加消息
    fun addMessage(message: IMessage)

    // 在指定位置添加消息
    fun addMessage(index: Int, message: IMessage)

    // 添加消息列表，并指定滚动模式
    // messageList: 要添加的消息列表
    // scrollType: 滚动模式，可选值为 IMessageListScrollType 的常量
    fun addMessageList(messageList: List<IMessage>, scrollType: Int)

    // 在指定位置添加消息列表
    // index: 要添加消息列表的位置
    fun addMessageList(index: Int, messageList: List<IMessage>, scrollType: Int)

    // 更新消息状态
    fun updateMsgStatus(msgId: Long)

    // 注册混合消息通用的View Holder监听器
    fun registerCommonVHListener(commonVHListener: LeftRightVHListener): IBaseMessageListUIManager

    // 注册消息列表配置
    fun registerMessagesWhitChatConfig(chatConfig: IMessage?)

    // 通知数据变化
    fun notifyDataChange()

    fun clearMsg()

    // 设置点击触发器模型
    fun setChatInfo(trigger: ClickTriggerModel)

    // 设置配置
    fun setConfig(chatConfig: IMessage)
}
