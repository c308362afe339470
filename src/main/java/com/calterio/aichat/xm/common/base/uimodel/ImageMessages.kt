/*
 * Wraps a list of ImageMessage cards as one value.
 */
package com.calterio.aichat.xm.common.base.uimodel

data class ImageMessages(val imageMessages: ArrayList<ImageMessage>)
