/*
 * Declared as a fun interface, so a lambda that takes the login source can implement it.
 */
package com.calterio.aichat.xm.common.base.login.interfaces

fun interface IShowProtocolListener {
    fun onShowProtocol(loginSource: String)
}
