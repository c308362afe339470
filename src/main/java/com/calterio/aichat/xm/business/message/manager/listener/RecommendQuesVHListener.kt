/*
 * onItemClick receives a CharSequence and does nothing unless a subclass overrides it.
 */
package com.calterio.aichat.xm.business.message.manager.listener

import com.calterio.aichat.xm.common.base.listener.BaseVHListener

abstract class RecommendQuesVHListener: BaseVHListener() {
    open fun onItemClick(text: CharSequence) {}
}
