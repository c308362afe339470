package com.calterio.aichat.xm.business.podcast.player.service

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.DefaultPlaybackController

class AiPodcastPlaybackController : DefaultPlaybackController {

  constructor(rewindIncrementMs: Long, forwardIncrementMs: Long) :
    super(rewindIncrementMs, forwardIncrementMs, 3)

  constructor() : super()

  /**
   * Every seek resumes playback, and fast-forward also passes through here.
   */
  override fun onSeekTo(player: Player?, position: Long) {
    player?.playWhenReady = true
    super.onSeekTo(player, position)
  }

  override fun onFastForward(player: Player?) {
    // A non-positive step disables fast-forward.
    if (fastForwardIncrementMs <= 0) {
      return
    }
    // Example: position 50000 plus 30000 gives 80000. With a duration of 70000 this becomes 68500.
    val forwardPosition = (player?.currentPosition ?: 0L) + fastForwardIncrementMs
    // 超出时长时跳到结尾前1500ms
    onSeekTo(player, if (forwardPosition > (player?.duration ?: 0L)) player?.duration?.minus(1500) ?: 0L else forwardPosition)
  }

}
