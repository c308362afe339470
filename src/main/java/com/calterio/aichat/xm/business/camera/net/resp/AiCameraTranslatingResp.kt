/*
 * Status of a translation: running flag, history link, point balance with purchase link, optional
 * share prompts and optional compression settings. The JSON key androidPicCompress maps to
 * minCompressSize.
 */
package com.calterio.aichat.xm.business.camera.net.resp

import com.google.gson.annotations.SerializedName

data class AiCameraTranslatingResp(
        val isRunning: Boolean,
        val historyUrl : String,
        val type : Int,
        val isEnough : Boolean,
        val points : Long,
        val pointsPurchaseUrl : String,
        // 分享提示文本
        val shareTips : String?,

        // 取消本次分享提示
        val cancelShareTips : String?,
        // 取消本次分享跳转链接
        val cancelShareJumpUrl : String?,
        // 压缩基准
        @SerializedName("androidPicCompress")
        val minCompressSize :Int?,
        val androidMinQuality : Int?,

)
