/*
 * Wraps an ExoPlayer so that play and pause go through audio focus. play and pause route to
 * setPlayWhenReady. That method requests focus before starting, or stops and abandons focus. The
 * focus listener pauses, ducks or resumes through the same private start and stop helpers. Those
 * helpers also set the static aiAudioState that other code reads.
 */
package com.calterio.aichat.xm.business.podcast.player.service

import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.source.MediaSource

/**
 * The podcast player with audio focus: playing asks for focus first and starts only once it is
 * granted; a loss pauses (a transient one resumes on regain, ducking lowers the volume), pausing
 * gives focus back. aiAudioState says whether podcast audio is out now (1) or not (0).
 */
class AudioFocusExoPlayerDecorator(
    private val audioAttributes: AudioAttributesCompat,
    private val audioManager: AudioManager,
    private val player: ExoPlayer
) : ForwardingPlayer(player) {

    companion object {
        private const val AUDIO_STATE_PLAYING = 1
        private const val AUDIO_STATE_STOPPED = 0
        private const val DUCK_VOLUME = 0.2f

        /**
         * Shared by all instances through the companion; it reflects whichever decorator changed
         * it last.
         */
        private var aiAudioState = AUDIO_STATE_STOPPED

        fun getAiAudioState(): Int = aiAudioState
    }

    /**
     * Set only by a transient loss while playing; a gain or a permanent loss clears it.
     */
    private var resumeOnFocusGain = false

    /**
     * Lazy and kept for the object's life, because abandoning focus must pass the same request
     * that was granted.
     */
    private val focusRequest: AudioFocusRequestCompat by lazy {
        AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
            .setAudioAttributes(audioAttributes)
            .setOnAudioFocusChangeListener { focusChange ->
                when (focusChange) {
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        // A gain always restores full volume, undoing any earlier duck.
                        player.volume = 1f
                        if (resumeOnFocusGain) {
                            resumeOnFocusGain = false
                            startPlaying()
                        }
                    }
                    // Ducking keeps playing at 0.2 volume; aiAudioState stays unchanged.
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> player.volume = DUCK_VOLUME
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        // Example: a call arrives during playback, so the flag becomes true and
                        // playback stops. On regain it resumes. If the player was paused, it stays
                        // paused.
                        resumeOnFocusGain = player.playWhenReady
                        // Stops without abandoning focus, so the later gain can still arrive.
                        stopPlaying()
                    }
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        resumeOnFocusGain = false
                        // Goes through the override, so a permanent loss also abandons focus.
                        setPlayWhenReady(false)
                    }
                }
            }
            .build()
    }

    override fun play() {
        setPlayWhenReady(true)
    }

    override fun pause() {
        setPlayWhenReady(false)
    }

    /**
     * Any request result other than granted leaves the player paused.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        if (!playWhenReady) {
            stopPlaying()
            AudioManagerCompat.abandonAudioFocusRequest(audioManager, focusRequest)
        } else if (AudioManagerCompat.requestAudioFocus(audioManager, focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            startPlaying()
        }
    }

    private fun startPlaying() {
        player.playWhenReady = true
        aiAudioState = AUDIO_STATE_PLAYING
    }

    private fun stopPlaying() {
        player.playWhenReady = false
        aiAudioState = AUDIO_STATE_STOPPED
    }

    fun prepare(mediaSource: MediaSource) {
        player.setMediaSource(mediaSource)
        player.prepare()
    }

    override fun release() {
        // Stops and gives up focus before the wrapped player is released.
        setPlayWhenReady(false)
        super.release()
    }
}
