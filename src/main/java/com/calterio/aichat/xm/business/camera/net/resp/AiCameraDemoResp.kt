/*
 * Holds a demo photo's id and its detail page URL.
 */
package com.calterio.aichat.xm.business.camera.net.resp

data class AiCameraDemoResp(
        val photoId: Int,
        val detailUrl: String
)
