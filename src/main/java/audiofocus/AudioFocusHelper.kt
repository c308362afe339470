package audiofocus

import android.content.Context
import android.media.AudioManager
import appcontext.AppContextHolder

/**
 * Holds transient audio focus on the music stream for one speech. onLoss runs when another
 * player takes the focus for good or for a while; a short duck is ignored.
 */
@Suppress("DEPRECATION")
class AudioFocusHelper(private val onLoss: () -> Unit) {

    private val listener = AudioManager.OnAudioFocusChangeListener { change ->
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            onLoss()
        }
    }

    private fun audioManager(): AudioManager? =
        AppContextHolder.getContext()?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    fun requestFocus(onGranted: () -> Unit, onDenied: () -> Unit) {
        val result = audioManager()?.requestAudioFocus(
            listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) onGranted() else onDenied()
    }

    fun abandonFocus() {
        audioManager()?.abandonAudioFocus(listener)
    }
}
