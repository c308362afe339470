/*
 * onItemClick gets text and an inspiration-center flag and does nothing unless overridden.
 */
package com.calterio.aichat.xm.business.message.manager.listener

import com.calterio.aichat.xm.common.base.listener.BaseVHListener

abstract class NewGuideVHListener: BaseVHListener() {
    open fun onItemClick(text: String, fromInspirationCenter: Boolean) {}
}
