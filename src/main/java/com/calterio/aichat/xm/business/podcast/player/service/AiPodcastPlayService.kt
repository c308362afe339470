/*
 * Runs podcast audio playback as a media browser service. An ExoPlayer wrapped for audio focus is
 * exposed to media controllers through a MediaSessionCompat and a MediaSessionConnector, which are
 * built in onCreate. Controllers prepare an item by media id through PodcastPlaybackPreparer,
 * which looks the item up in AiPodcastManager.currentPlayList, stores it in mediaSource and loads
 * its URI. The queue navigator and onLoadChildren read their descriptions from that same
 * mediaSource. PlayerEventListener mirrors player state into AiPodcastManager, while
 * ForegroundNotificationListener moves the service into and out of the foreground as the
 * notification is posted or cancelled.
 */
package com.calterio.aichat.xm.business.podcast.player.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.content.ContextCompat
import androidx.media.AudioAttributesCompat
import androidx.media.MediaBrowserServiceCompat

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.calterio.aichat.xm.business.podcast.net.AiPodcastReportPlayRequest
import com.calterio.aichat.xm.business.podcast.player.AiPodcastManager
import com.calterio.aichat.xm.business.podcast.player.AiPodcastPlayerActivity
import com.calterio.aichat.xm.business.podcast.player.AiPodcastPlayerConfig
import com.calterio.aichat.xm.business.podcast.player.notification.AiPodcastNotificationManager
import com.calterio.base.toast.MfwToast

class AiPodcastPlayService : MediaBrowserServiceCompat() {

  companion object {
    private const val LOG_TAG = "AiPodcastPlayService"

    private const val MEDIA_ROOT_ID = "media_root_id"

    /**
     * Read as a long from the prepared item's metadata to get the start position, in ms.
     */
    const val KEY_SEEK_TO = "KEY_SEEK_TO"

    /**
     * KEY_SET_SPEED, KEY_FORWARD and KEY_REWIND are custom session command names handled in
     * PodcastPlaybackPreparer.onCommand.
     */
    const val KEY_SET_SPEED = "KEY_SET_SPEED"

    const val KEY_FORWARD = "KEY_FORWARD"

    const val KEY_REWIND = "KEY_REWIND"

  }

  /**
   * Built lazily, but onCreate touches it when it builds the playback controller, so the player
   * exists from service creation on.
   */
  private val exoPlayer: AudioFocusExoPlayerDecorator by lazy {
    val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
    AudioFocusExoPlayerDecorator(
      AudioAttributesCompat.Builder()
        .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
        .setUsage(AudioAttributesCompat.USAGE_MEDIA)
        .build(),
      audioManager,
      ExoPlayer.Builder(this).setTrackSelector(DefaultTrackSelector(this)).setLoadControl(DefaultLoadControl()).build()
    ).also {
      // With repeat off, the end of an item reaches STATE_ENDED, and PlayerEventListener then
      // chooses what to play next.
      it.repeatMode = Player.REPEAT_MODE_OFF
      it.shuffleModeEnabled = false
      it.addListener(PlayerEventListener())
    }
  }


  private lateinit var notificationManager: AiPodcastNotificationManager
  private lateinit var mediaSession: MediaSessionCompat
  lateinit var mediaSessionConnector: MediaSessionConnector

  private fun changePlaybackSpeed(speed: Float) {
    // The single-argument PlaybackParameters changes speed and leaves pitch at its default.
    exoPlayer.setPlaybackParameters(PlaybackParameters(speed))
  }

  /**
   * Gives every window index the same description, taken from the current mediaSource, or an empty
   * description when nothing has been prepared yet.
   */
  inner class MediaDescriptionAdapter(mediaSession: MediaSessionCompat) :
    TimelineQueueNavigator(
      mediaSession
    ) {
    /**
     * 返回当前播放内容的[MediaDescriptionCompat]。
     */
    override fun getMediaDescription(
      player: com.google.android.exoplayer2.Player,
      windowIndex: Int
    ): MediaDescriptionCompat =
      mediaSource?.mediaMetaData?.description ?: MediaDescriptionCompat.Builder().build()
  }

  override fun onCreate() {
    super.onCreate()

    // Tapping the session or notification opens AiPodcastPlayerActivity.
    val pendingIntent =
      PendingIntent.getActivity(
        this, 0,
          Intent(this, AiPodcastPlayerActivity::class.java),
        PendingIntent.FLAG_IMMUTABLE
      )

    // Create a new MediaSession.
    mediaSession = MediaSessionCompat(this, "MusicService")
      .apply {
        setSessionActivity(pendingIntent)
        isActive = true
        // 构建PlaybackState
        val playbackState = PlaybackStateCompat.Builder().setState(
          PlaybackStateCompat.STATE_PAUSED,
          0,
          AiPodcastPlayerConfig.speed.toFloat()
        ).setActions(
          PlaybackStateCompat.ACTION_PLAY
            or PlaybackStateCompat.ACTION_SEEK_TO
            or PlaybackStateCompat.ACTION_FAST_FORWARD
            or PlaybackStateCompat.ACTION_REWIND
            or PlaybackStateCompat.ACTION_PLAY_PAUSE
            or PlaybackStateCompat.ACTION_PREPARE
            or PlaybackStateCompat.ACTION_SET_PLAYBACK_SPEED
        ).build()
        // The initial state is paused at position 0 with the configured speed, so controllers see
        // the allowed actions before anything is prepared.
        setPlaybackState(playbackState)
      }

    // Browser clients connect to the session through this token.
    sessionToken = mediaSession.sessionToken

    notificationManager =
      AiPodcastNotificationManager(this, mediaSession.sessionToken, ForegroundNotificationListener())

    // ExoPlayer will manage the MediaSession for us.
    mediaSessionConnector = MediaSessionConnector(mediaSession).apply {
      val updatePlaySource = Util.getUserAgent(this@AiPodcastPlayService, packageName)
      // The connector drives the controller rather than the raw player, so session seeks get the
      // 15000 ms rewind step, the 30000 ms forward step and the resume-on-seek behaviour.
      setPlayer(AiPodcastPlaybackController(exoPlayer, 15000L, 30000L))
      setPlaybackPreparer(
        PodcastPlaybackPreparer(
          DefaultHttpDataSource.Factory().setUserAgent(updatePlaySource)
        )
      )
      setQueueNavigator(
        MediaDescriptionAdapter(
          mediaSession
        )
      )
      // The session declares that it handles queue commands, alongside the queue navigator set
      // just above.
      mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS)
    }
    // Must be assigned here, before any browser connects, because onGetRoot reads this lateinit
    // field.
    packageValidator = PackageValidator(this)

    // The notification is bound to the player at once, so ForegroundNotificationListener can act
    // as soon as playback starts.
    notificationManager.showNotificationForPlayer(exoPlayer)
  }

  override fun onDestroy() {
    super.onDestroy()
    // The session is deactivated and released before the player is released.
    mediaSession.apply {
      isActive = false
      release()
    }
    exoPlayer.release()
  }

  override fun onGetRoot(
    clientPackageName: String,
    clientUid: Int,
    rootHints: Bundle?
  ): BrowserRoot? {
    // Unknown callers get null, which refuses the connection.
    return if (packageValidator.isKnownCaller(clientPackageName, clientUid))
      BrowserRoot(MEDIA_ROOT_ID, null)
    else
    // The browser is not allowed to browse this app. The OS treats this as an error,
    // so disconnect.
      null
  }

  override fun onLoadChildren(
    parentId: String,
    result: Result<List<MediaBrowserCompat.MediaItem>>
  ) {
    // Only the root id is answered here. It lists mediaSource's metadata as MediaItems and sends
    // null when nothing has been prepared.
    when (parentId) {
      MEDIA_ROOT_ID -> {
        val mediaItems = mediaSource?.metaDataList?.map {
          MediaBrowserCompat.MediaItem(
            it.description,
            it.getLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS")
              .toInt()
          )
        }?.toMutableList()
        result.sendResult(mediaItems)
      }
    }
  }

  override fun onTaskRemoved(rootIntent: Intent?) {
    // Playback is stopped through AiPodcastManager when the app's task is removed.
    AiPodcastManager.stop()
    super.onTaskRemoved(rootIntent)
  }

  /**
   * Guards against calling startForeground again for every notification update while playing.
   */
  private var isForegroundService = false

  private lateinit var packageValidator: PackageValidator

  inner class ForegroundNotificationListener : PlayerNotificationManager.NotificationListener {

    /**
     * Cancelling the notification takes the service out of the foreground, removes the
     * notification and stops the service.
     */
    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
      stopForeground(true)
      isForegroundService = false
      stopSelf()
    }

    /**
     * True only when playback would actually proceed. For example, READY with playWhenReady false
     * (paused) gives false.
     */
    fun isPlaying(player: Player): Boolean {
      val state = player.playbackState
      return (
        (state == Player.STATE_BUFFERING || state == Player.STATE_READY) &&
          player.playWhenReady
        )
    }

    override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
      // Promotes the service to the foreground only once, and only while playing. It is started as
      // a foreground service before startForeground is called with the posted notification.
      if (isPlaying(exoPlayer) && !isForegroundService) {
        ContextCompat.startForegroundService(
          applicationContext,
          Intent(applicationContext, this@AiPodcastPlayService.javaClass)
        )
        startForeground(notificationId, notification)
        isForegroundService = true
      }
    }
  }

  inner class PodcastPlaybackPreparer(private val dataSourceFactory: DataSource.Factory) :
    MediaSessionConnector.PlaybackPreparer {

    // 控制端发来命令时调用；不是这里处理的命令返回 false，留给其他接收者。
    override fun onCommand(
      player: Player,
      command: String,
      extras: Bundle?,
      cb: ResultReceiver?
    ): Boolean {
      // Returns true for the four known commands. KEY_SET_SPEED ignores extras and applies the
      // speed currently stored in AiPodcastPlayerConfig.
      when (command) {
        "disconnect" -> {
          AiPodcastNotificationManager.getNotificationManager()?.dismissNotification()
        }
        KEY_SET_SPEED -> {
          changePlaybackSpeed(AiPodcastPlayerConfig.speed.toFloat())
        }
        KEY_FORWARD -> {
          AiPodcastManager.forward()
        }
        KEY_REWIND -> {
          AiPodcastManager.rewind()
        }
        else -> return false
      }
      return true
    }

    /**
     * 不指定mediaId的准备请求。
     */
    override fun onPrepare(playWhenReady: Boolean) {
      // Delegates with an empty media id.
      onPrepareFromMediaId("", playWhenReady, null)
    }

    /**
     * 按mediaId准备播放。
     */
    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
      // The notification is shown before the lookup, so it appears even when the id is not found.
      notificationManager.showNotificationForPlayer(exoPlayer)

      // The media id is matched against each item's podcastId as a string. With no match, nothing
      // is prepared.
      val podcastItemModel = AiPodcastManager.currentPlayList.find {
        it.podcastId.toString() == mediaId
      } ?: return

      // The current playback is stopped before mediaSource is switched to the new item.
      exoPlayer.stop()
      mediaSource = LocalSource(podcastItemModel)

      val mediaMetaData = mediaSource?.mediaMetaData ?: return
      val factory = ProgressiveMediaSource.Factory(dataSourceFactory)
      val description = mediaMetaData.description
      // Copies the metadata bundle into the description's extras, if they exist, so the MediaItem
      // tag carries every metadata field.
      description.extras?.putAll(mediaMetaData.bundle)
      val mediaItem =
        factory.createMediaSource(MediaItem.Builder().setTag(description)
          .setUri(Uri.parse(mediaMetaData.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))).build())
      exoPlayer.prepare(mediaItem)
      exoPlayer.playWhenReady = playWhenReady

      // The start position is clamped to no later than 1500 ms before the end, and never below 0.
      // For example, with a duration of 600000 and seekTo of 599500, the result is 598500. With a
      // duration of 1000, 1000 minus 1500 is -500, which becomes 0.
      var seekTo = mediaMetaData.getLong(KEY_SEEK_TO)
      val duration = mediaMetaData.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
      val preTime = 1500L

      if (seekTo > (duration - preTime)) {
        seekTo = (duration - preTime).coerceAtLeast(0L)
      }
      AiPodcastManager.apply {
        log { "start play seekto $seekTo" }
      }
      // The seek is issued after prepare, so playback starts from the clamped position.
      exoPlayer.seekTo(seekTo)
    }

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
    }

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {
    }

    override fun getSupportedPrepareActions(): Long {
      // Advertises preparing with no id and preparing or playing by media id. Search and URI
      // preparation do nothing.
      return PlaybackStateCompat.ACTION_PREPARE
        .or(PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID)
        .or(PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
    }
  }

  /**
   * The item currently loaded in the player. It is shared by the preparer, the queue navigator,
   * onLoadChildren and the player listener.
   */
  private var mediaSource: LocalSource? = null


  inner class PlayerEventListener : Player.Listener {
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    /**
     * Plain helper, reached only through onPositionDiscontinuity for seek discontinuities.
     */
    fun onSeekProcessed() {
      AiPodcastManager.log { "onSeekProcessed: ${exoPlayer.currentPosition}" }
    }

    override fun onTracksChanged(tracks: Tracks) {

    }

    override fun onPlayerError(error: PlaybackException) {
      // Every playback error shows a retry toast to the user.
      MfwToast.showMessage("哎呀，播放失败，请稍候重试")
      error?.printStackTrace()
    }

    override fun onLoadingChanged(isLoading: Boolean) {
      AiPodcastManager.log { "onLoadingChanged isLoading: $isLoading" }
    }

    override fun onPositionDiscontinuity(reason: Int) {
      if (reason == Player.DISCONTINUITY_REASON_SEEK) onSeekProcessed()
    }

    override fun onTimelineChanged(
      timeline: Timeline,
      reason: Int
    ) {
      AiPodcastManager.log { "onTimelineChanged" }
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onPlayerStateChanged(
      playWhenReady: Boolean,
      playbackState: Int
    ) {
      AiPodcastManager.log { "onPlayerStateChanged: $playbackState ${exoPlayer.currentPosition}-${exoPlayer.duration}" }
      // AiPodcastManager always holds the latest raw playback state.
      AiPodcastManager.playerPlaybackState = playbackState
      when (playbackState) {
        Player.STATE_IDLE -> {

        }
        Player.STATE_READY -> {
          // The duration is known only once the player is ready; it is written back onto the
          // current item as audioDuration.
          if (exoPlayer.duration != C.TIME_UNSET) {
            mediaSource?.item?.audioDuration = exoPlayer.duration
          }
        }
        Player.STATE_ENDED -> {
          // At the end, the finished item is reported with state End and 0. Then the first entry
          // of currentPlayList is played, or playback stops when the list is empty.
          mediaSource?.item?.let {
            AiPodcastManager.reportPlayRecord(
              it, AiPodcastReportPlayRequest.PlayReportState.End, 0
            )
          }
          (AiPodcastManager.currentPlayList.firstOrNull())?.let {
            AiPodcastManager.play(it)
          } ?: AiPodcastManager.stop()
        }
      }
    }
  }

}
