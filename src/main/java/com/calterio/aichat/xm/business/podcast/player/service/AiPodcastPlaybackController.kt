/*
 * Wraps the player that the media session drives, so that an index-based seek resumes playback,
 * rewind moves back a fixed step floored at zero, and fast forward moves a fixed step clamped near
 * the end.
 */
package com.calterio.aichat.xm.business.podcast.player.service

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player

/**
 * The player as the media session drives it: -15 s / +30 s steps, and every seek resumes playback.
 */
class AiPodcastPlaybackController(
  player: Player,
  private val rewindIncrementMs: Long,
  private val fastForwardIncrementMs: Long
) : ForwardingPlayer(player) {

  fun onSeekTo(player: Player?, position: Long) {
    player?.playWhenReady = true
    player?.seekTo(currentMediaItemIndex, position)
  }

  override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
    playWhenReady = true
    super.seekTo(mediaItemIndex, positionMs)
  }

  override fun seekBack() {
    if (rewindIncrementMs > 0) {
      // With a 15000 ms step at position 10000, the target is max(-5000, 0) = 0.
      seekTo(currentMediaItemIndex, maxOf(currentPosition - rewindIncrementMs, 0L))
    }
  }

  override fun seekForward() {
    onFastForward(this)
  }

  fun onFastForward(player: Player?) {
    if (fastForwardIncrementMs <= 0) {
      return
    }
    val forwardPosition = (player?.currentPosition ?: 0L) + fastForwardIncrementMs
    // 超出时长时跳到结尾前1500ms
    val duration = player?.duration ?: C.TIME_UNSET
    // With a 30000 ms step, position 590000 and duration 600000, the target 620000 passes the end,
    // so the seek goes to 598500.
    onSeekTo(player, if (duration != C.TIME_UNSET && forwardPosition > duration) maxOf(duration - 1500, 0L) else forwardPosition)
  }

}
