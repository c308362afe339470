/*
 * Coarse playback state sent to UI listeners by AiSpeechManager.
 */
package com.calterio.aichat.xm.common.speech

enum class AiSpeechPlayState {
    LOADING,
    PLAYING,
    STOP,
}
