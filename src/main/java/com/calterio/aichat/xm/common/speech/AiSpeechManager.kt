/*
 * Keeps at most one AiSpeech alive for the whole process and routes text to it for playback. play
 * filters the text, drops empty input and stream chunks for a sequence the user stopped, then
 * either reuses the current speech or stops it and builds a new one. Each state change reported by
 * AiSpeech is mapped to AiSpeechPlayState and stored in uiState. It then goes first to the
 * listener passed to that play call and then to every registered listener. All speeches share one
 * single-thread executor, so their synthesis work runs one task at a time.
 */
package com.calterio.aichat.xm.common.speech

import android.media.AudioManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import appcontext.AppContextHolder
import com.calterio.aichat.xm.common.R
import com.calterio.base.toast.MfwToast
import java.util.concurrent.Executors

object AiSpeechManager {

    private const val TAG = "AiSpeechManager"

    /**
     * The config is read only when play builds a new AiSpeech, so changing these while the same
     * seq keeps playing has no effect on it.
     */
    var voiceType: Int = AiSpeech.INVALID_VOICE_TYPE
    var fastVoiceType: String = "WCHN-0ecc351480304c61a83b079a1d1b1ce0"

    /**
     * playAi passes this explicitly, so its 0f start value replaces AiSpeechConfig.DEFAULT_SPEED
     * rather than falling back to it.
     */
    var voiceSpeed: Float = 0f

    var aiExpVoiceType: Int = AiSpeech.INVALID_VOICE_TYPE
    var aiExpFastVoiceType: String = "WCHN-0ecc351480304c61a83b079a1d1b1ce0"

    var aiExpVoiceSpeed: Float = 0f

    /**
     * The only live speech; play clears it, and so does its own state callback once it stops.
     */
    private var currentSpeech: AiSpeech? = null

    /**
     * 是否跳转
     */
    var isJumpOut = false

    /**
     * Set by stop for a streaming speech so later chunks with that seq are dropped; starting at 0,
     * streaming chunks for seq 0 are dropped until a stop changes it.
     */
    var ignoreStreamSeq = 0L

    /**
     * Shared by every AiSpeech created here, so synthesis work runs serially.
     */
    private val synthesizerExecutor = Executors.newSingleThreadExecutor()

    val currentSeq: Long
        get() {
            return currentSpeech?.seq ?: 0
        }

    val isFullText: Boolean
        get() {
            return currentSpeech?.isFullText ?: true
        }

    /**
     * Notified in insertion order by updateState, after any per-call listener.
     */
    private val onStateUpdateListenerList = ArrayList<OnStateUpdateListener>()

    /**
     * Written only by mapState2UiState, so it reflects the last state mapped.
     */
    var uiState: AiSpeechPlayState = AiSpeechPlayState.STOP
        private set

    interface OnStateUpdateListener {
        fun onStateUpdate(seq: Long, state: AiSpeechPlayState)
    }

    fun play(
        seq: Long,
        content: String?,
        isFullText: Boolean,
        config: AiSpeechConfig,
        needFilterSpecialChars: Boolean = true,
        onStateUpdateListener: OnStateUpdateListener? = null,
    ) {
        var realContent = content
        if (needFilterSpecialChars) {
            // Every listed character is removed, spaces included: "a {b}" becomes "ab".
            realContent = realContent?.filterNot { c -> specialChars.contains(c) }
        }
        // Null or text that is empty after filtering returns before the current speech is touched.
        if (realContent.isNullOrEmpty()) {
            return
        }

        if (seq == ignoreStreamSeq && !isFullText) {
            return
        }
        // 已有语音：与本次不同且在播放中则停掉，已停止则清空
        currentSpeech?.let {
            // Current seq 5 playing and play(seq 6) stops and replaces it; the same seq with a
            // different full-text flag is replaced too; the same seq and flag keep the speech so
            // more text is appended.
            if ((it.seq != seq && it.currentState.isPlayState()) || it.isFullText != isFullText) {
                // Cleared before stop so the check below builds a fresh speech.
                currentSpeech = null
                it.stop()
            } else if (it.currentState.isStopState()) {
                currentSpeech = null
            }
        }

        if (currentSpeech == null) {
            // Checked only when a new speech starts, not for each appended chunk.
            showVolumeLowToast()
            currentSpeech = AiSpeech(seq, config, synthesizerExecutor) { realSeq, state ->
                if (state.isStopState() && realSeq == currentSpeech?.seq) {
                    // Compared by seq, so a stop from a speech already replaced by another seq
                    // leaves the newer one in place.
                    currentSpeech = null
                }
                val uiState = mapState2UiState(state)
                try {
                    // Exceptions are printed and swallowed so the registered listeners are still
                    // notified.
                    onStateUpdateListener?.onStateUpdate(realSeq, uiState)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                updateState(realSeq, uiState)
            }
        }
        currentSpeech?.play(realContent, isFullText)
    }

    fun playAIEXP(seq: Long, content: String?, isFullText: Boolean) {
        play(
            seq = seq,
            content = content,
            isFullText = isFullText,
            config = AiSpeechConfig(
                voiceType = aiExpVoiceType,
                fastVoiceType = aiExpFastVoiceType,
                speed = aiExpVoiceSpeed
            )
        )
    }

    fun playAi(seq: Long, content: String?, isFullText: Boolean) {
        play(
            seq = seq,
            content = content,
            isFullText = isFullText,
            config = AiSpeechConfig(
                voiceType = voiceType,
                fastVoiceType = fastVoiceType,
                speed = voiceSpeed
            ),
        )
    }

    private fun showVolumeLowToast() {
        val context = AppContextHolder.getAppContext() ?: return
        val audioManager = ContextCompat.getSystemService(context, AudioManager::class.java) ?: return
        val cur: Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Floating-point division: 2 of 15 gives 0.133, below 0.2, so the toast shows; a max of 0
        // yields NaN or Infinity and no toast.
        val ratio = cur * 1.0 / streamMaxVolume
        if (ratio < 0.2) {
            val drawable = context.getDrawable(R.drawable.aichat_exp_icon_volume_low) ?: return
            MfwToast.showMessageWithIcon(
                "请调大音量播报",
                1,
                drawable,
                2000
            )
        }
    }

    /**
     * Each listener is guarded separately, so one throwing does not skip the rest.
     */
    internal fun updateState(seq: Long, uiState: AiSpeechPlayState) {
        onStateUpdateListenerList.forEach {
            try {
                it.onStateUpdate(seq, uiState)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Besides mapping, this records the result in uiState; INIT, STOPPING and STOPPED all collapse
     * to STOP.
     */
    internal fun mapState2UiState(state: AiSpeech.State): AiSpeechPlayState {
        return when (state) {
            AiSpeech.State.LOADING -> {
                AiSpeechPlayState.LOADING
            }

            AiSpeech.State.PLAYING -> {
                AiSpeechPlayState.PLAYING
            }

            AiSpeech.State.INIT,
            AiSpeech.State.STOPPING,
            AiSpeech.State.STOPPED -> {
                AiSpeechPlayState.STOP
            }
        }.also {
            uiState = it
        }
    }

    /**
     * currentSpeech is not cleared here; that happens through its stop callback or the next play.
     */
    fun stop() {
        currentSpeech?.let {
            if (!it.isFullText) {
                ignoreStreamSeq = it.seq
            }
            it.stop()
        }
    }

    /**
     * Unlike stop, this does not record ignoreStreamSeq.
     */
    fun stopStream() {
        currentSpeech?.stopStream()
    }

    fun addOnStateUpdateListener(listener: OnStateUpdateListener) {
        this.onStateUpdateListenerList.add(listener)
    }

    fun removeOnStateUpdateListener(listener: OnStateUpdateListener) {
        this.onStateUpdateListenerList.remove(listener)
    }

    /**
     * Adds the listener on create and removes it on destroy; an owner already created replays
     * onCreate, so the listener is added at once.
     */
    fun registerUpdateListenerWithLifeCycle(
        lifecycleOwner: LifecycleOwner,
        listener: OnStateUpdateListener,
    ) {
        val observer = object : DefaultLifecycleObserver {

            override fun onCreate(owner: LifecycleOwner) {
                addOnStateUpdateListener(listener)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                removeOnStateUpdateListener(listener)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
    }

    private val specialChars = setOf(
        '{', '}', '\\', '|', '[', ']', ' ', '#'
    )

}
