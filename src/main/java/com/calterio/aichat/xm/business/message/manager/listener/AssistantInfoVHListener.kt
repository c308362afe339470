/*
 * BaseVHListener subclass for assistant info view holders that adds no members.
 */
package com.calterio.aichat.xm.business.message.manager.listener

import com.calterio.aichat.xm.common.base.listener.BaseVHListener

abstract class AssistantInfoVHListener : BaseVHListener() {

}
