/*
 * Response describing camera translation progress, points balance, and purchase and history URLs.
 */
package com.calterio.aichat.xm.camera.net.resp

data class AiCameraTranslatingResp(val isRunning: Boolean, val historyUrl: String, val type: Int,
                              val isEnough: Boolean, val points: Long, val pointsPurchaseUrl: String)
