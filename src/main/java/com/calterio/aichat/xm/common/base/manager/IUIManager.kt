/*
 * Single-method contract that UI managers fulfil through manage().
 */
package com.calterio.aichat.xm.common.base.manager

/**
 * 接口，定义一个方法 manage()
 */
interface IUIManager {
    fun manage()
}
