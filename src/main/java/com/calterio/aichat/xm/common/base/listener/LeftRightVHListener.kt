/*
 * Adds two required callbacks keyed by list position: retrying a message and reading the timestamp
 * of an earlier message.
 */
package com.calterio.aichat.xm.common.base.listener

/**
 * 一些公共的listener，比如可以配置左右两种vh的
 * onRetry 事件，用于重试数据；
 */
abstract class LeftRightVHListener : BaseVHListener() {
    abstract fun getPreviousMessageTimeStamp(preMessagePosition: Int): Long
    abstract fun onRetry(retryMessagePosition: Int)
}
