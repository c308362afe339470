/*
 * Image view-holder listener; subclasses must handle card clicks, given the clicked ImageMessage
 * and a list of ImageMessage.
 */
package com.calterio.aichat.xm.business.message.manager.listener

import com.calterio.aichat.xm.common.base.listener.BaseVHListener
import com.calterio.aichat.xm.common.base.uimodel.ImageMessage

abstract class AiImageVHListener : BaseVHListener() {
    abstract fun cardClick(message: ImageMessage, imageList: MutableList<ImageMessage>)
}
