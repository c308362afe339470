/*
 * Result of a menu identify call: order id, translatability and load URL.
 */
package com.calterio.aichat.xm.business.camera.net.resp

data class AiCameraIdentifyResp(val orderId: String = "",
                                val canTranslate: Boolean,
                                val menuLoadUrl: String
)
