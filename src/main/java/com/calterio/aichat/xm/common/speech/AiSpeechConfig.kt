/*
 * Holds the voice choice, volume and speed for one speech; volume and speed fall back to the
 * companion defaults when omitted.
 */
package com.calterio.aichat.xm.common.speech

data class AiSpeechConfig(
    val voiceType: Int,
    val fastVoiceType: String,
    val volume: Float = DEFAULT_VOLUME,
    val speed: Float = DEFAULT_SPEED,
) {

    companion object {
        const val DEFAULT_VOLUME = 10.0f
        const val DEFAULT_SPEED = 1.0f
    }
}
