/*
 * Keeps one MediaBrowserCompat link to the podcast service and mirrors its session into LiveData.
 * connect binds the service. On connection a controller is made from the session token and
 * registered for callbacks, and its current state is pushed out immediately. Suspension, session
 * death and disconnect all unregister the controller and clear isConnected. Commands and transport
 * controls are null-safe and do nothing while no controller exists. getInstance keeps a single
 * connection per process.
 */
package com.calterio.aichat.xm.business.podcast.player.service

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The state a session reports before it has reported any. */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()

/** The metadata of a session that plays nothing. */
private val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
    .build()

/**
 * Connects to the podcast service (a MediaBrowserService) and mirrors its session: whether it is
 * connected, its playback state and what it plays now; commands go through its controller.
 */
class MusicServiceConnection(private val context: Context, private val serviceComponent: ComponentName) {

    // Observers should wait for true before using transportControls.
    val isConnected = MutableLiveData(false)

    private val _playbackState = MutableLiveData(EMPTY_PLAYBACK_STATE)
    val playbackState: LiveData<PlaybackStateCompat>
        get() = _playbackState

    private val _nowPlaying = MutableLiveData(NOTHING_PLAYING)
    val nowPlaying: LiveData<MediaMetadataCompat>
        get() = _nowPlaying

    var mediaController: MediaControllerCompat? = null
        private set

    val transportControls: MediaControllerCompat.TransportControls?
        get() = mediaController?.transportControls

    private var mediaBrowser: MediaBrowserCompat? = null

    private val controllerCallback: MediaControllerCompat.Callback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // A null state becomes EMPTY_PLAYBACK_STATE, so observers never see null.
            _playbackState.value = state ?: EMPTY_PLAYBACK_STATE
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // A session that has not said what it plays reports metadata without a media id.
            _nowPlaying.value =
                if (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) NOTHING_PLAYING else metadata
        }

        override fun onSessionDestroyed() {
            // A dead session is handled like a suspension; the browser itself is kept.
            connectionCallback.onConnectionSuspended()
        }
    }

    private val connectionCallback: MediaBrowserCompat.ConnectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            // Ignores a late callback that arrives after disconnect cleared the browser.
            val browser = mediaBrowser ?: return
            mediaController = MediaControllerCompat(context, browser.sessionToken).apply {
                registerCallback(controllerCallback)
                // Pushes the controller's current state and metadata now, so observers don't wait
                // for the next change.
                controllerCallback.onPlaybackStateChanged(playbackState)
                controllerCallback.onMetadataChanged(metadata)
            }
            isConnected.value = true
        }

        override fun onConnectionSuspended() {
            mediaController?.unregisterCallback(controllerCallback)
            // Without a controller, transportControls and sendCommand become no-ops.
            mediaController = null
            isConnected.value = false
        }

        override fun onConnectionFailed() {
            // Dropping the browser lets a later connect() try again.
            mediaBrowser = null
            isConnected.value = false
        }
    }

    /** Binds the service; isConnected turns true once its session is reachable. */
    fun connect() {
        // A second call while a browser exists, connected or pending, does nothing.
        if (mediaBrowser != null) return
        mediaBrowser = MediaBrowserCompat(context, serviceComponent, connectionCallback, null).apply { connect() }
    }

    fun disconnect() {
        // Unregisters first, then unbinds, then resets both LiveData values to their empty
        // defaults.
        connectionCallback.onConnectionSuspended()
        mediaBrowser?.disconnect()
        mediaBrowser = null
        _playbackState.value = EMPTY_PLAYBACK_STATE
        _nowPlaying.value = NOTHING_PLAYING
    }

    fun sendCommand(command: String, parameters: Bundle?) {
        // Sent without a result receiver, so no reply comes back; nothing is sent while
        // disconnected.
        mediaController?.sendCommand(command, parameters, null)
    }

    companion object {
        @Volatile
        private var instance: MusicServiceConnection? = null

        /**
         * Double-checked locking on a volatile field. The first call's context and component are
         * kept, and later arguments are ignored.
         */
        fun getInstance(context: Context, serviceComponent: ComponentName): MusicServiceConnection =
            instance ?: synchronized(this) {
                instance ?: MusicServiceConnection(context, serviceComponent).also { instance = it }
            }
    }
}
