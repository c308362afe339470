/*
 * Builds a POST request that reports podcast playback, sending the podcast id, a play stage
 * string, the current uid, the client time in milliseconds and the play position.
 */
package com.calterio.aichat.xm.business.podcast.net

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class AiPodcastReportPlayRequest(
    private val podcastId: Long,
    private val playStatus: PlayReportState,
    private val playPosition: Long
) : SimpleBodyRequest() {
    override fun requestPath(): String {
        return "aitool/podcast/reportPlayRecord"
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.POST
    }

    /**
     * Adds entries to the passed TreeMap and returns that same map; reportTime is taken when this
     * runs, not when the request is constructed.
     */
    override fun addParams(params: TreeMap<String, Any>): Map<String, Any> {
        params.put("podcastId", podcastId)
        params.put("playStatus", playStatus.state)
        params.put("uid", CommonParamsGlobal.getUid())

        // 上报毫秒时间戳
        params.put("reportTime", System.currentTimeMillis())
        // 上报最新播放位置
        params.put("playPosition", playPosition)
        return params
    }


    /**
     * Each stage's state string is what goes out as playStatus.
     */
    enum class PlayReportState(val state: String) {
        /**
         * 开始播放
         */
        Start("start_play"),

        /**
         * 播放中
         */
        Playing("playing"),

        /**
         * 结束播放
         */
        End("end_play")
    }
}
