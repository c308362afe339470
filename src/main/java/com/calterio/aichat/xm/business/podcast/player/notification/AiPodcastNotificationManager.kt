/*
 * Wraps PlayerNotificationManager for the podcast session. Construction creates the low-importance
 * channel, then builds the manager with the session's metadata adapter and the caller's listener.
 * The newest instance is stored for getNotificationManager. The notification appears when a player
 * is attached and goes away when it is detached. Title, text and tap intent are read from a
 * MediaControllerCompat on the same session token at the moment they are needed.
 */
package com.calterio.aichat.xm.business.podcast.player.notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

/**
 * The media notification of the podcast service: title and text of what the session plays, the
 * player's controls, and a tap opens the session's page (the player). The listener hears when it
 * is posted and cancelled, which is when the service goes to and leaves the foreground.
 */
class AiPodcastNotificationManager(
    context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener
) {

    companion object {
        private const val NOTIFICATION_ID = 0x504F44
        private const val CHANNEL_ID = "ai_podcast_player"

        /**
         * Only the most recently built instance is kept; getNotificationManager returns null
         * before any is built.
         */
        private var current: AiPodcastNotificationManager? = null

        fun getNotificationManager(): AiPodcastNotificationManager? = current
    }

    private val mediaController = MediaControllerCompat(context, sessionToken)

    private val notificationManager: PlayerNotificationManager

    init {
        // The channel exists before the builder refers to CHANNEL_ID. Android ignores a repeated
        // creation of an existing channel, apart from refreshing its name.
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName("播客")
                .build()
        )
        // The builder's id and channel are fixed here, so every podcast notification replaces the
        // previous one.
        notificationManager = PlayerNotificationManager.Builder(context, NOTIFICATION_ID, CHANNEL_ID)
            .setMediaDescriptionAdapter(DescriptionAdapter())
            .setNotificationListener(notificationListener)
            .build()
            .apply { setMediaSessionToken(sessionToken) }
        current = this
    }

    fun showNotificationForPlayer(player: Player) {
        // Attaching a player lets PlayerNotificationManager post the notification and keep it
        // updated.
        notificationManager.setPlayer(player)
    }

    fun dismissNotification() {
        // A null player removes the notification, which the listener hears as a cancel.
        notificationManager.setPlayer(null)
    }

    private inner class DescriptionAdapter : PlayerNotificationManager.MediaDescriptionAdapter {
        /**
         * Falls back to an empty title when the session has no metadata yet; the text may stay
         * null.
         */
        override fun getCurrentContentTitle(player: Player): CharSequence =
            mediaController.metadata?.description?.title ?: ""

        override fun getCurrentContentText(player: Player): CharSequence? =
            mediaController.metadata?.description?.subtitle

        override fun createCurrentContentIntent(player: Player): PendingIntent? =
            mediaController.sessionActivity

        /**
         * No large icon is shown, so the callback is never used.
         */
        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback
        ): Bitmap? = null
    }
}
