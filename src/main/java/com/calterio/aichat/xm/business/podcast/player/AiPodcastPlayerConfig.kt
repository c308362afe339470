/*
 * Holds player constants for logging and seek steps, plus a mutable shared playback speed.
 */
package com.calterio.aichat.xm.business.podcast.player

object AiPodcastPlayerConfig {

    const val IS_LOG_ENABLE = true

    /**
     * 快退
     */
    const val BACKWARD_TIME = 15_000

    /**
     * 快进
     */
    const val FORWARD_TIME = 30_000

    var speed: Double = 1.0
}
