/*
 * Response to a camera identify request: order id, translatability flag and menu URL.
 */
package com.calterio.aichat.xm.camera.net.resp

data class AiCameraIdentifyResp(val orderId: String = "", val canTranslate: Boolean, val menuLoadUrl: String)
