/*
 * Supplies do-nothing click handlers for message view holders, so subclasses override only the
 * clicks they handle.
 */
package com.calterio.aichat.xm.common.base.listener

import com.calterio.aichat.xm.common.base.model.IMessage

abstract class BaseVHListener {
    open fun onClick(message: IMessage) {}
    open fun onLongClick(position: Int, message: IMessage): Boolean {
        return false
    }
}
