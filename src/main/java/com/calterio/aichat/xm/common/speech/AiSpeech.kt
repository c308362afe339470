/*
 * Speaks text by feeding it to a synthesizer and writing the returned PCM chunks into a streaming
 * 16 kHz mono AudioTrack. play sets up audio focus, the track and the synthesizer, then queues
 * text on the executor. Listener callbacks write audio and move the state forward. Playback ends
 * through stop, through onError, or when the track's end marker is reached with no newer audio.
 * State changes reach onStateChange on the UI thread, tagged with seq.
 */
package com.calterio.aichat.xm.common.speech

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack

import com.calterio.aichat.xm.common.constant.AIChatXMConstant
import com.calterio.aichat.xm.common.utils.ThreadUtils
import com.calterio.base.toast.MfwToast
import com.tencent.cloud.stream.tts.a_2
import com.tencent.cloud.stream.tts.c
import com.tencent.cloud.stream.tts.core.ws.e_2
import com.tencent.cloud.stream.tts.core.ws.f_2
import com.tencent.cloud.stream.tts.d

import audiofocus.AudioFocusHelper

import java.nio.ByteBuffer
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class AiSpeech(
    val seq: Long,
    private val config: AiSpeechConfig,
    private val executor: ExecutorService,
    private val onStateChange: (seq: Long, State) -> Unit
) {
    private var synthesizer: a_2? = null
    private var audioTrack: AudioTrack? = null

    /**
     * Running total of 16-bit frames written, used as the track's end marker. For example, two
     * 3200-byte chunks give 3200 frames, which is 200 ms at 16 kHz.
     */
    private var trackSize = 0

    // States only move forward, and never leave a stop state
    var currentState = State.INIT
        private set(value) {
            // Only moves to a later ordinal are accepted, so PLAYING to LOADING is dropped. The
            // posted listener call reads currentState when it runs.
            if (!field.isStopState() && field.ordinal < value.ordinal) {
                field = value
                ThreadUtils.runOnUiThread {
                    onStateChange(seq, currentState)
                }
            }
        }

    /**
     * Single-thread scheduler for the delayed end-of-audio check. stop shuts it down, so later
     * schedule calls throw and are caught in onMarkerReached.
     */
    private val audioStopExecutor = Executors.newScheduledThreadPool(1)

    var isFullText = true
        private set

    private val focusHelper = AudioFocusHelper {
        if (!currentState.isStopState()) {
            stop()
        }
    }

    enum class State {
        INIT, LOADING, PLAYING, STOPPING, STOPPED;

        /**
         * LOADING counts as playing, so the first chunks are accepted. STOPPING counts as stopped,
         * so repeated stop calls return early.
         */
        fun isPlayState() = this == PLAYING || this == LOADING
        fun isStopState() = this == STOPPED || this == STOPPING
    }

    companion object {
        /**
         * One instance is shared by every AiSpeech and passed to each synthesizer.
         */
        private val proxy = f_2()
        private const val TAG = "AiSpeech"
        private const val DEFAULT_CODEC = "pcm"
        private const val DEFAULT_SAMPLE_RATE = 16000
        private const val DEFAULT_EMOTION_CATEGORY = "neutral"
        private const val DEFAULT_EMOTION_INTENSITY = 100
        const val INVALID_VOICE_TYPE = 200000000
    }

    /**
     * Puts the config's volume, speed and voice type, the fixed codec, sample rate and emotion
     * constants, and a new random UUID into a fresh request. DEFAULT_SAMPLE_RATE is also used for
     * the AudioTrack.
     */
    private fun buildRequest(): c {
        val req = c()
        req.p(config.volume)
        req.m(config.speed)
        req.f(DEFAULT_CODEC)
        req.j(DEFAULT_SAMPLE_RATE)
        req.o(config.voiceType)
        req.g(DEFAULT_EMOTION_CATEGORY)
        req.h(DEFAULT_EMOTION_INTENSITY)
        req.l(UUID.randomUUID().toString())
        val extendParam = HashMap<String, Any>()
        // FastVoiceType is added only when the manager's voice type equals INVALID_VOICE_TYPE.
        // Otherwise the map is sent empty.
        if (AiSpeechManager.voiceType == INVALID_VOICE_TYPE) {
            extendParam["FastVoiceType"] = config.fastVoiceType
        }
        req.a(extendParam)
        return req
    }

    private fun buildSynthesizerListener(): com.tencent.cloud.stream.tts.b {
        return object : com.tencent.cloud.stream.tts.b {
            override fun onSynthesisStart(response: d?) {

            }

            override fun onSynthesisEnd(response: d?) {
                // Re-arms the marker at the final frame count, so onMarkerReached fires once the
                // last written audio has played.
                audioTrack?.setNotificationMarkerPosition(trackSize)
            }


            override fun onAudioResult(audioData: ByteBuffer?) {
                // Chunks are dropped before play sets LOADING and after a stop begins. The marker
                // moves to the new total before the write, so it always points at the end of the
                // written audio.
                if (!currentState.isPlayState() || audioData == null) return
                val buffer = ByteArray(audioData.remaining())
                // 16-bit mono PCM: two bytes per frame
                trackSize += buffer.size / 2
                getAudioTrack()?.setNotificationMarkerPosition(trackSize)
                audioData.get(buffer)
                try {
                    getAudioTrack()?.write(buffer, 0, buffer.size)
                    currentState = State.PLAYING
                } catch (e: Exception) {
                    onError(e)
                }
            }

            override fun onTextResult(response: d?) {

            }

            override fun onSynthesisFail(response: d?) {
                // Code 20002 is ignored without stopping. 10002 gets the busy message and any
                // other failure gets the generic one; both go through onError, which stops
                // playback.
                val isStopError = response?.a() == 20002
                if (!isStopError) {
                    val errMsg = when {
                        response?.a() == 10002 -> "当前语音播报繁忙，请稍后再试"
                        else -> "语音生成失败，请稍后再试"
                    }
                    onError(Exception("onSynthesisFail"), errMsg)
                }
            }


            override fun onSynthesisCancel() {
                onError(Exception("onSynthesisCancel"), "")
            }
        }
    }

    private fun getAudioTrack(): AudioTrack? {
        if (audioTrack == null) {
            try {
                // Created lazily with the minimum buffer for 16 kHz mono 16-bit streaming. If
                // construction throws, the field stays null and callers receive null.
                val minStreamBufferSizeForPCM16 = AudioTrack.getMinBufferSize(
                    DEFAULT_SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT
                )
                audioTrack = AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    DEFAULT_SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minStreamBufferSizeForPCM16,
                    AudioTrack.MODE_STREAM
                )
                audioTrack?.setPlaybackPositionUpdateListener(object :
                    AudioTrack.OnPlaybackPositionUpdateListener {
                    override fun onPeriodicNotification(track: AudioTrack?) {}

                    override fun onMarkerReached(track: AudioTrack?) {
                        val index = try {
                            track?.notificationMarkerPosition ?: 0
                        } catch (e: Exception) {
                            0
                        }
                        // Stop only if no more audio was written after this marker
                        try {
                            // After 500 ms, stops only if trackSize still equals this marker. A
                            // chunk that arrives in that window raises trackSize, so playback
                            // continues.
                            audioStopExecutor.schedule({
                                if (index == trackSize) {
                                    stop()
                                    synthesizer = null
                                }
                            }, 500, TimeUnit.MILLISECONDS)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                audioTrack = null
            }
        }
        return audioTrack
    }

    /**
     * Without AIChatXMConstant.voiceConfig, playback stops silently. In the first lambda the track
     * is started and its marker reset, then the synthesizer is built on the executor. If the
     * second lambda runs, onError shows the default toast.
     */
    private fun init() {
        val globalVoiceConfig = AIChatXMConstant.voiceConfig
        if (globalVoiceConfig == null) {
            onError(Exception("empty config"), "")
            return
        }

        focusHelper.requestFocus({
            try {
                getAudioTrack()?.play() ?: run {
                    onError(Exception("empty audioTrack"), "")
                    return@requestFocus
                }
            } catch (e: Exception) {
                onError(Exception("empty audioTrack"), "")
                return@requestFocus
            }

            getAudioTrack()?.setNotificationMarkerPosition(0)

            val credential = e_2(
                globalVoiceConfig.qcAppId,
                globalVoiceConfig.qcSecretId,
                globalVoiceConfig.qcSecretKey,
                globalVoiceConfig.qcToken
            )
            // synthesizer is set only here, so a text task from play that runs before this one
            // finds it null and calls onError.
            executor.submit {
                try {
                    synthesizer = a_2(
                        proxy, credential, buildRequest(), buildSynthesizerListener()
                    )
                    synthesizer?.h()
                } catch (e: Exception) {
                    onError(e)
                }
            }

        }, {
            onError(Exception("no focus"))
        })
    }

    /**
     * Does nothing once stopping. Otherwise it posts stop and the toast to the UI thread; an empty
     * msg stops without a toast.
     */
    private fun onError(
        e: Exception? = null,
        msg: String = "语音生成失败，请稍后再试"
    ) {
        e?.printStackTrace()
        if (!currentState.isStopState()) {
            ThreadUtils.runOnUiThread {
                stop()
                if (msg.isNotEmpty()) {
                    MfwToast.showMessage(msg)
                }
            }
        }
    }

    /**
     * Pause/flush and release sit in separate try blocks, so a failure in the first still lets
     * release run. The field is cleared either way.
     */
    private fun releaseAudio() {
        try {
            try {
                getAudioTrack()?.pause()
                getAudioTrack()?.flush()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                getAudioTrack()?.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            audioTrack = null
        }
    }

    /**
     * Empty text is ignored. Full-text mode reinitialises on every call, sends the text and then
     * calls j(). In chunk mode, only a call made outside LOADING or PLAYING reinitialises; later
     * chunks go to the existing synthesizer.
     */
    fun play(text: String, isFullText: Boolean) {
        if (text.isEmpty()) return
        this.isFullText = isFullText
        if (isFullText) {
            currentState = State.LOADING
            init()
            executor.submit {
                synthesizer?.apply {
                    g(text)
                    j()
                } ?: run { onError() }
            }
        } else {
            if (!currentState.isPlayState()) {
                currentState = State.LOADING
                init()
                executor.submit {
                    synthesizer?.g(text) ?: run { onError() }
                }
            } else {
                executor.submit {
                    synthesizer?.g(text) ?: run { onError() }
                }
            }
        }
    }

    /**
     * Sets STOPPING at once so repeated calls return. Then, on the executor, it abandons focus,
     * releases the track and calls j() and a(), each guarded so one failure doesn't skip the rest.
     */
    fun stop() {
        if (currentState.isStopState()) return
        currentState = State.STOPPING
        executor.submit {
            focusHelper.abandonFocus()
            releaseAudio()
            try {
                synthesizer?.j()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                synthesizer?.a()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            synthesizer = null
            audioStopExecutor.shutdown()
            currentState = State.STOPPED
        }
    }

    /**
     * Calls j() without changing state, as full-text play does after its text. With no
     * synthesizer, onError stops playback with the default toast.
     */
    fun stopStream() {
        executor.submit {
            synthesizer?.apply {
                j()
            } ?: run { onError() }
        }
    }
}
