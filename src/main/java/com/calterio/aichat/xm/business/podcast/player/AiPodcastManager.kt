/*
 * A singleton that runs podcast playback through a shared media service connection, keeps an
 * ordered play list with the playing item moved to the front, and passes playback and list changes
 * on to registered listeners. The lazily built connection has two permanent observers:
 * playback-state changes update the current item, reorder the list, show the floating player and
 * report pauses, and now-playing changes pick the current item. A 100 ms main-thread loop runs
 * while any play-state listener is registered; it estimates the position and reports progress at
 * most every 5 s. Playback starts with play, which calls init if needed, connects, and then runs
 * doPlay and the private play(id), which toggles between pause and play. Listening sessions go to
 * trackMap and are sent as analytics events, and server play records go through reportPlayRecord,
 * which also drops finished items from the list.
 */
package com.calterio.aichat.xm.business.podcast.player

import android.app.Application
import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.HandlerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import appcontext.AppContextHolder
import app.config.ClickTriggerCache
import com.google.gson.JsonElement
import com.calterio.aichat.xm.business.podcast.AiChatForegroundListener
import com.calterio.aichat.xm.business.podcast.AiPodcastEventController
import com.calterio.aichat.xm.business.podcast.floating.AiFloatingPlayerManager
import com.calterio.aichat.xm.business.podcast.net.AiPodcastReportPlayRequest
import com.calterio.aichat.xm.business.podcast.net.AiPodcastReportPlayRequest.PlayReportState
import com.calterio.aichat.xm.business.podcast.net.req.AiPodcastListRequest
import com.calterio.aichat.xm.business.podcast.net.resp.AiPodcastItemModel
import com.calterio.aichat.xm.business.podcast.net.resp.AiPodcastListResp
import com.calterio.aichat.xm.business.podcast.player.notification.AiPodcastNotificationManager
import com.calterio.aichat.xm.business.podcast.player.service.AiPodcastPlayService
import com.calterio.aichat.xm.business.podcast.player.service.EMPTY_PLAYBACK_STATE
import com.calterio.aichat.xm.business.podcast.player.service.MusicServiceConnection
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.login.OnLoginActionListener
import com.calterio.muskmelon.aichatbiz.login.UniLogin
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException
import java.util.concurrent.CopyOnWriteArrayList

object AiPodcastManager {
    /**
     * Set only by init; play checks it so the first play also registers the login listener.
     */
    private var isInited = false
    /**
     * Wall-clock time of the last list replacement in updatePlayList, used to drop replacements
     * less than 1000 ms apart.
     */
    private var lastUpdateTime: Long = 0
    /**
     * Wall-clock time of the last automatic progress report; one value is shared by all items, so
     * the throttle is global and not per podcast.
     */
    private var lastReportTime: Long = 0
    /**
     * Delay between ticks of the position loop in checkPlaybackPosition.
     */
    private const val POSITION_UPDATE_INTERVAL_MILLIS = 100L
    /**
     * Minimum gap autoReport keeps between two progress reports.
     */
    private const val POSITION_REPORT_INTERVAL_MILLIS = 5000L
    /**
     * While true, each position tick posts the next one; it is set by the first play-state
     * listener and cleared when the last one is removed.
     */
    private var updatePosition = false
    /**
     * Token passed with every posted tick, so removeCallbacksAndMessages can cancel pending ticks
     * without touching other handler messages.
     */
    private val positionTick = Any()

    /**
     * One tracking record per podcastId, created by getTrackItem and reused, so trackPause and
     * trackFinish read the start values set by the last trackStart.
     */
    private val trackMap = mutableMapOf<Long, PodcastTrackItem>()

    /**
     * Main-looper handler that runs the position loop and the logout stop.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val application: Application
        get() = AppContextHolder.getApplication()

    /**
     * Built on first access, from init, play or any other member that reads it; the two
     * observeForever calls below therefore register once for the life of this object.
     */
    val musicServiceConnection: MusicServiceConnection by lazy {
        provideMusicServiceConnection().apply {
            playbackState.observeForever {
                log {
                    "playback state: ${
                        when (it.state) {
                            PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
                            PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
                            PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
                            PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
                            PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
                            PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
                            PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
                            PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
                            else -> "UNKNOWN_STATE"
                        }
                    } id: ${it.activeQueueItemId}"
                }
                // Kept so the nowPlaying observer and the position loop can read the latest state
                // without going back to the connection.
                _playbackState = it
                // Read before the branch so the media-id check compares against the metadata that
                // is current when this state arrives.
                val nowPlaying = nowPlaying.value
                when (it.state) {
                    // An empty state only clears the current item when the list is also empty, so
                    // listeners see the last item go to paused before it is dropped.
                    PlaybackStateCompat.STATE_NONE -> {
                        if (currentPlayList.isEmpty()) {
                            _currentPlayItem?.let { item ->
                                playStateListener.onStateChange(
                                    item,
                                    false,
                                    PlaybackStateCompat.STATE_PAUSED
                                )
                            }
                            _currentPlayItem = null
                        }
                    }

                    else -> {
                        // With no current item this is the string "null", which only matches
                        // metadata whose media id is that same text, so states with no current
                        // item are normally ignored.
                        val mediaId = currentPlayItem?.podcastId.toString()
                        //确定后台发生的状态是当前正在播放的
                        if (mediaId == nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
                            // 1. 更新即将播放item的状态
                            currentPlayItem?.let { item ->
                                playStateListener.onStateChange(
                                    item,
                                    (it.state == PlaybackStateCompat.STATE_BUFFERING
                                            || it.state == PlaybackStateCompat.STATE_PLAYING),
                                    it.state
                                )
                            }
                            // 2. 更新播放列表
                            if (it.state == PlaybackStateCompat.STATE_PLAYING) {
                                // On playing, the item moves to the front: with list [A, B, C] and
                                // B playing the list becomes [B, A, C] and listeners get one
                                // update; if B is already first nothing is sent.
                                val currentItem =
                                    _currentPlayList.firstOrNull { model -> model.podcastId == currentPlayItem?.podcastId }
                                if (currentItem != null) {
                                    val first = _currentPlayList.firstOrNull()
                                    if (first?.podcastId != currentItem.podcastId) {
                                        _currentPlayList.remove(currentItem)
                                        _currentPlayList.add(0, currentItem)
                                        notifyListUpdate()
                                    }
                                }
                            } else if (it.state == PlaybackStateCompat.STATE_PAUSED) {
                                // On pause the stored progress becomes the state's position,
                                // listeners get the progress and a paused state, and the position
                                // goes to the server as a Playing record.
                                currentPlayItem?.let { item ->
                                    val progress = if (it.state == PlaybackStateCompat.STATE_PLAYING) {
                                        val timeDelta = SystemClock.elapsedRealtime() - it.lastPositionUpdateTime
                                        (it.position + (timeDelta * it.playbackSpeed)).toLong()
                                    } else {
                                        it.position
                                    }
                                    item.progress = progress
                                    playStateListener.onProgressChange(
                                        item,
                                        if (it.state == PlaybackStateCompat.STATE_PLAYING) {
                                            val timeDelta = SystemClock.elapsedRealtime() - it.lastPositionUpdateTime
                                            (it.position + (timeDelta * it.playbackSpeed)).toLong()
                                        } else {
                                            it.position
                                        }
                                    )
                                    playStateListener.onStateChange(
                                        item,
                                        false,
                                        PlaybackStateCompat.STATE_PAUSED
                                    )
                                    reportPlayRecord(
                                        item,
                                        AiPodcastReportPlayRequest.PlayReportState.Playing,
                                        item.progress
                                    )
                                }
                            }
                            // 3. 根据事件展示悬浮窗
                            if (it.state == PlaybackStateCompat.STATE_BUFFERING
                                || it.state == PlaybackStateCompat.STATE_PLAYING
                            ) {
                                // The floating player is not shown while the full player activity
                                // is in the foreground, and it is not shown twice.
                                if (!AiFloatingPlayerManager.isShowing() && !(AiChatForegroundListener.activity is AiPodcastPlayerActivity)) {
                                    AiFloatingPlayerManager.showFloatingPlayer()
                                }
                            }
                            // Runs for every state of the current item, including pauses and
                            // errors, so the floating UI follows each change.
                            AiFloatingPlayerManager.updateUi()
                        }
                    }
                }
            }
            // Matches the new metadata to a list item by media id and makes it the current item.
            nowPlaying.observeForever { nowPlaying ->
                log {
                    "nowPlaying id: ${nowPlaying.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)}, title: ${
                        nowPlaying.getString(
                            MediaMetadataCompat.METADATA_KEY_TITLE
                        )
                    }"
                }
                // Only items already in the play list can become current; metadata for anything
                // else sets the current item to null below.
                val currentItem =
                    currentPlayList.firstOrNull { it.podcastId.toString() == nowPlaying.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) }
                if (currentItem != null) {
                    // When the track changes from one list item to another, the item that was
                    // playing is first reported as paused so no two items look active at once.
                    if (_currentPlayItem != null && _currentPlayItem!!.podcastId != currentItem.podcastId) {
                        playStateListener.onStateChange(_currentPlayItem!!, false, PlaybackStateCompat.STATE_PAUSED)
                    }
                    // Whether the item counts as playing comes from the last stored playback
                    // state, which may not be updated yet for the new track.
                    playStateListener.onStateChange(
                        currentItem,
                        (_playbackState.state == PlaybackStateCompat.STATE_BUFFERING
                                || _playbackState.state == PlaybackStateCompat.STATE_PLAYING),
                        _playbackState.state
                    )
                }
                // This is assigned even when no list item matched, which clears the current item.
                _currentPlayItem = currentItem
                AiFloatingPlayerManager.updateUi()
            }
        }
    }

    /**
     * Internal list sink; an empty list also closes the floating player before the registered
     * listeners are told.
     */
    private val listUpdateListener = ListUpdateListener { list ->
        if (list.isEmpty()) {
            AiFloatingPlayerManager.dismissFloatingPlayer()
        }
        listUpdateListenerList.forEach { it.onListUpdate(list) }
    }

    /**
     * Forwards every progress and state event to each registered listener, in the order they
     * registered.
     */
    private val playStateListener: PlayStateListener = object : PlayStateListener {
        override fun onProgressChange(item: AiPodcastItemModel, progress: Long) {
            playStateListenerList.forEach { it.onProgressChange(item, progress) }
        }

        override fun onStateChange(item: AiPodcastItemModel, isPlaying: Boolean, playState: Int) {
            playStateListenerList.forEach { it.onStateChange(item, isPlaying, playState) }
        }
    }

    /**
     * Set by the nowPlaying observer and cleared when the list empties, when the item finishes in
     * reportPlayRecord, or when metadata matches no list item.
     */
    private var _currentPlayItem: AiPodcastItemModel? = null
    val currentPlayItem: AiPodcastItemModel?
        get() = _currentPlayItem
    /**
     * Returns the live list, not a copy, so callers see later changes; registerListUpdateListener
     * passes a snapshot instead.
     */
    val currentPlayList: List<AiPodcastItemModel>
        get() = _currentPlayList
    val currentPlayingId: Long?
        get() = _currentPlayItem?.podcastId

    /**
     * Starts as the empty state until the service sends its first update.
     */
    private var _playbackState = EMPTY_PLAYBACK_STATE
    val playBackState: PlaybackStateCompat
        get() = _playbackState
    /**
     * A copy-on-write list, so iterating it while the loop or the observers change it does not
     * throw; index 0 is kept for the item last played.
     */
    private var _currentPlayList = CopyOnWriteArrayList<AiPodcastItemModel>()

    /**
     *   BUFFERING = 6;
     *     ERROR = 7;
     *     FAST_FORWARDING = 4;
     *     NONE = 0;
     *     PAUSED = 2;
     *     PLAYING = 3;
     *     REWINDING = 5;
     *     STOPPED = 1;
     */
    var playerPlaybackState = PlaybackStateCompat.STATE_STOPPED

    /**
     * Plain lists; duplicates are kept out by the add methods, which check contains first.
     */
    private val playStateListenerList = mutableListOf<PlayStateListener>()
    private val listUpdateListenerList = mutableListOf<ListUpdateListener>()

    /**
     * Reading musicServiceConnection here forces the lazy connection and its observers to be set
     * up.
     */
    fun init() {
        isInited = true
        musicServiceConnection
        // A login refreshes the list from the server; a logout stops playback by force and
        // disconnects.
        UniLogin.addOnLoginActionListener(object : OnLoginActionListener {
            override fun onLogin() {
                fetchPlayList()
            }

            override fun onLogout() {
                // An expired token logs out on a network thread; the player is stopped on the main one.
                if (Looper.myLooper() == Looper.getMainLooper()) stop(force = true) else handler.post { stop(force = true) }
            }
        })
    }

    /**
     * Loads the server play list; errors are ignored and leave the list as it is.
     */
    private fun fetchPlayList() {
        AiPodcastListRequest().executeRequest(object : SimpleCallBack<AiPodcastListResp>() {
            override fun onError(e: ApiException?) {

            }

            override fun onSuccess(data: AiPodcastListResp?) {
                // Entries without a podcastItem are dropped; the rest get their record and
                // trackInfo copied onto the item, and null data gives an empty list.
                val list = data?.podcastItemList?.let {
                    it.filter { it.podcastItem != null }
                        .map {
                            it.podcastItem!!.recordInfo = it.record
                            it.podcastItem!!.trackInfo = it.trackInfo
                            it.podcastItem!!
                        }
                }.orEmpty()

                updatePlayList(list)

            }
        })
    }

    /**
     * An empty list is filled at once without the throttle; a non-empty one is replaced only if
     * more than 1000 ms have passed since the last replacement, and calls inside that window are
     * dropped. The current item stays in front: with B current and [A, C] arriving, the result is
     * [B, A, C].
     */
    fun updatePlayList(list: List<AiPodcastItemModel>) {
        if (_currentPlayList.isEmpty()) {
            _currentPlayList.addAll(list)
            notifyListUpdate()
        } else if (lastUpdateTime + 1000 < System.currentTimeMillis()) {
            lastUpdateTime = System.currentTimeMillis()
            val currentItem = _currentPlayItem
            val newList = list.toMutableList()
            if (currentItem != null) {
                val find = newList.firstOrNull { it.podcastId == currentItem.podcastId }
                if (find != null) {
                    newList.remove(find)
                    newList.add(0, find)
                } else {
                    newList.add(0, currentItem)
                }
            }
            _currentPlayList.clear()
            _currentPlayList.addAll(newList)
            notifyListUpdate()
        }
    }

    /**
     * Adding the same listener twice has no effect.
     */
    fun addListUpdateListener(listener: ListUpdateListener) {
        if (!listUpdateListenerList.contains(listener)) {
            listUpdateListenerList.add(listener)
        }
    }

    fun removeListUpdateListener(listener: ListUpdateListener) {
        listUpdateListenerList.remove(listener)
    }

    /**
     * The first listener starts the position loop; later listeners join the loop that is already
     * running.
     */
    fun addPlayStateListener(listener: PlayStateListener) {
        if (!playStateListenerList.contains(listener)) {
            playStateListenerList.add(listener)
            if (!updatePosition) {
                updatePosition = true
                // A tick still pending from the loop that stopped is dropped, so only one loop runs.
                handler.removeCallbacksAndMessages(positionTick)
                checkPlaybackPosition()
            }
        }
    }

    /**
     * When the last listener leaves, the flag is cleared; a tick that is already posted still runs
     * once, sends nothing and does not post another.
     */
    fun removePlayStateListener(listener: PlayStateListener) {
        playStateListenerList.remove(listener)
        if (playStateListenerList.isEmpty()) {
            updatePosition = false
        }
    }

    /**
     * Ties the listener to the owner's lifecycle; a lifecycle already past CREATED still delivers
     * onCreate when the observer is added, so late registration works.
     */
    fun registerPlayListener(lifecycleOwner: LifecycleOwner, listener: PlayStateListener) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                addPlayStateListener(listener)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                removePlayStateListener(listener)
            }
        })
    }

    /**
     * Besides subscribing, it pushes a copy of the current list at once so the new listener starts
     * in step.
     */
    fun registerListUpdateListener(lifecycleOwner: LifecycleOwner, listener: ListUpdateListener) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                addListUpdateListener(listener)
                listener.onListUpdate(currentPlayList.toList())
            }

            override fun onDestroy(owner: LifecycleOwner) {
                removeListUpdateListener(listener)
            }
        })
    }

    /**
     * True only when the id matches the current item and the connection's latest state is
     * buffering or playing; a paused current item gives false.
     */
    fun isPlaying(podcastId: Long): Boolean {
        return _currentPlayItem?.podcastId == podcastId && musicServiceConnection.playbackState.value?.let {
            it.state == PlaybackStateCompat.STATE_BUFFERING || it.state == PlaybackStateCompat.STATE_PLAYING
        } == true
    }

    /**
     * Builds the log message; it is not written anywhere.
     */
    inline fun log(action: () -> String) {
        action()
    }

    /**
     * With a report sent at t = 0, a call at 4 900 ms is skipped and one at 5 100 ms is sent; the
     * position passed in at a skipped call is not kept.
     */
    private fun autoReport(item: AiPodcastItemModel, playStatus: PlayReportState, playPosition: Long) {
        val now = System.currentTimeMillis()
        if (now - lastReportTime > POSITION_REPORT_INTERVAL_MILLIS) {
            lastReportTime = now
            reportPlayRecord(item, playStatus, playPosition)
        }
    }

    /**
     * Posts one tick after 100 ms and returns whether the post was accepted; each tick posts the
     * next one while updatePosition holds.
     */
    private fun checkPlaybackPosition(): Boolean =
        HandlerCompat.postDelayed(handler, {
            val currentPlayState = _playbackState
            // While playing, the position is extrapolated: position 10 000, last update 2 000 ms
            // ago and speed 1.5 give 10 000 + 3 000 = 13 000.
            val currentPosition = if (currentPlayState.state == PlaybackStateCompat.STATE_PLAYING) {
                val timeDelta = SystemClock.elapsedRealtime() - currentPlayState.lastPositionUpdateTime
                (currentPlayState.position + (timeDelta * currentPlayState.playbackSpeed)).toLong()
            } else {
                currentPlayState.position
            }
            // Also needs playerPlaybackState to be STATE_PLAYING; this object never assigns that
            // field, so it depends on whoever writes it.
            val isPlaying =
                (currentPlayState.state == PlaybackStateCompat.STATE_BUFFERING || currentPlayState.state == PlaybackStateCompat.STATE_PLAYING) && playerPlaybackState == PlaybackStateCompat.STATE_PLAYING
            if (updatePosition) {
                // The active queue entry is mapped to the list item whose podcastId matches its
                // media id; with no controller, queue or match, this tick sends nothing.
                musicServiceConnection.mediaController?.queue?.run {
                    val active = find {
                        it.queueId == playBackState.activeQueueItemId
                    }
                    if (active != null) {
                        val current = currentPlayList.firstOrNull {
                            it.podcastId.toString() == active.description.mediaId
                        }
                        if (current != null) {
                            // Progress is stored and reported only while playing; when not playing
                            // only listeners are told, and because progress is left unchanged they
                            // hear again on each tick while the position differs.
                            if (current.progress != currentPosition) {
                                if (isPlaying) {
                                    log { "update progress checkplaybackPosition ${current.title}, ${currentPosition}" }
                                    current.progress = currentPosition
                                    if (_currentPlayItem?.podcastId == current.podcastId) {
                                        _currentPlayItem?.progress = currentPosition
                                    }
                                    autoReport(
                                        current,
                                        PlayReportState.Playing,
                                        currentPosition
                                    )
                                }
                                playStateListener.onProgressChange(current, currentPosition)
                                playStateListener.onStateChange(
                                    current,
                                    playBackState.state == PlaybackStateCompat.STATE_BUFFERING
                                            || playBackState.state == PlaybackStateCompat.STATE_PLAYING,
                                    _playbackState.state
                                )
                            }
                        }
                    }
                }
                // Posts the next tick; the loop ends only when updatePosition is false at the time
                // a tick runs.
                checkPlaybackPosition()
            }
        }, positionTick, POSITION_UPDATE_INTERVAL_MILLIS)

    /**
     * Public entry point, which also initializes lazily on first use.
     */
    fun play(podcast: AiPodcastItemModel) {
        log { "try play id: ${podcast.title}" }
        if (!isInited) {
            init()
        }
        // When not connected, a one-time observer waits for the connection, sends the speed
        // command, plays, and removes itself; connect runs after the observer is attached so the
        // change is not missed.
        if (musicServiceConnection.isConnected.value != true) {
            val observer = object : Observer<Boolean> {
                override fun onChanged(isConnected: Boolean) {
                    if (isConnected == true) {
                        musicServiceConnection.sendCommand("KEY_SET_SPEED", null)
                        doPlay(podcast)
                        musicServiceConnection.isConnected.removeObserver(this)
                    }
                }
            }
            musicServiceConnection.isConnected.observeForever(observer)
            musicServiceConnection.connect()
        } else {
            doPlay(podcast)
        }
    }

    /**
     * Does nothing while disconnected; if another item, or no item, is current, or the current one
     * is not playing, playback starts before the seek.
     */
    fun seekTo(item: AiPodcastItemModel, position: Long) {
        log { "seekTo id: ${item.title} $position" }
        if (musicServiceConnection.isConnected.value == true) {
            if (_currentPlayItem == null || item.podcastId != _currentPlayItem?.podcastId) {
                play(item)
            } else {
                if (!(playBackState.state == PlaybackStateCompat.STATE_BUFFERING || playBackState.state == PlaybackStateCompat.STATE_PLAYING)) {
                    play(item)
                }
            }
            // The seek target is clamped to 1 500 before the end and never below 0: with duration
            // 60 000, a seek to 59 000 goes to 58 500, and with duration 1 000 it goes to 0.
            val pos = if (position > item.audioDuration - 1500) {
                (item.audioDuration - 1500).coerceAtLeast(0L)
            } else {
                position
            }
            musicServiceConnection.transportControls?.seekTo(pos)
            // The stored progress is the requested position, not the clamped one that was sent.
            item.progress = position
            if (_currentPlayItem?.podcastId == item.podcastId) {
                _currentPlayItem?.progress = position
            }
        }
    }

    /**
     * Always stops the transport and closes the listening session; with force, or with an empty
     * list, it also disconnects, closes the floating player and notification, and sends STATE_NONE
     * to listeners. The current item is not cleared here.
     */
    fun stop(force: Boolean = false) {
        if (musicServiceConnection.isConnected.value == true) {
            musicServiceConnection.transportControls?.stop()
        }
        _currentPlayItem?.let { trackPause(item = it) }
        if (force || currentPlayList.isEmpty()) {
            musicServiceConnection.disconnect()
            AiFloatingPlayerManager.dismissFloatingPlayer()
            AiPodcastNotificationManager.getNotificationManager()?.dismissNotification()
            _currentPlayItem?.let { playStateListener.onStateChange(it, false, PlaybackStateCompat.STATE_NONE) }
        }
    }

    /**
     * Pauses the service and closes the current listening session as not finished.
     */
    fun pause() {
        if (musicServiceConnection.isConnected.value == true) {
            musicServiceConnection.transportControls?.pause()
        }
        _currentPlayItem?.let { trackPause(item = it) }
    }

    fun forward() {
        if (musicServiceConnection.isConnected.value == true) {
            musicServiceConnection.transportControls?.fastForward()
        }
    }

    fun rewind() {
        if (musicServiceConnection.isConnected.value == true) {
            musicServiceConnection.transportControls?.rewind()
        }
    }

    /**
     * Sends the custom speed command with no extras; the service chooses the speed.
     */
    fun setSpeed() {
        if (musicServiceConnection.isConnected.value == true) {
            musicServiceConnection.sendCommand("KEY_SET_SPEED", null)
        }
    }

    /**
     * Restarts the transport and opens a new listening session from the item's stored progress.
     */
    fun resume() {
        if (musicServiceConnection.isConnected.value == true) {
            musicServiceConnection.transportControls?.play()
        }
        _currentPlayItem?.let { trackStart(item = it) }
    }

    /**
     * When the current item is removed, a non-forced stop runs, then the new first item plays. In
     * every case an End record for the item follows, which also finishes its listening session and
     * clears it as current if it still is.
     */
    fun remove(item: AiPodcastItemModel) {
        log { "remove ${item.title}" }
        if (_currentPlayItem?.podcastId == item.podcastId) {
            _currentPlayList.removeIf { it.podcastId == item.podcastId }
            stop()
            val first = _currentPlayList.firstOrNull()
            if (first != null) {
                play(first)
            }
            notifyListUpdate()
        } else {
            if (_currentPlayList.removeIf { it.podcastId == item.podcastId }) {
                if (_currentPlayList.isEmpty()) {
                    stop()
                }
                notifyListUpdate()
            }
        }
        reportPlayRecord(item, PlayReportState.End, 0)
    }

    /**
     * Creates the record on first use with the item's duration and returns the same record after
     * that.
     */
    private fun getTrackItem(item: AiPodcastItemModel): PodcastTrackItem =
        trackMap.getOrPut(item.podcastId, defaultValue = {
            PodcastTrackItem(
                podcastId = item.podcastId,
                duration = item.audioDuration
            )
        })

    /**
     * Stores the start position and wall-clock time; a later trackPause or trackFinish reads them.
     */
    private fun trackStart(item: AiPodcastItemModel) {
        log { "trackStart ${item.title}" }
        getTrackItem(item).apply {
            startTime = item.progress
            startRealTime = System.currentTimeMillis()
        }
    }

    /**
     * Sends a not-finished event with the current progress as the stop position; the start values
     * are left as they were, so pausing twice sends the same start.
     */
    private fun trackPause(item: AiPodcastItemModel) {
        log { "trackPause ${item.title}" }
        getTrackItem(item).apply {
            stopTime = item.progress
            stopRealTime = System.currentTimeMillis()
            track(this, isComplete = false)
        }
    }

    /**
     * A finish event always uses the full duration as the stop position.
     */
    private fun trackFinish(item: AiPodcastItemModel) {
        log { "trackFinish ${item.title}" }
        getTrackItem(item).apply {
            stopTime = item.audioDuration
            stopRealTime = System.currentTimeMillis()
            track(this, isComplete = true)
        }
    }

    /**
     * Sends one analytics event whose last value is the record's fields joined with "|", in the
     * same order as the field-name string, for example 42|60000|30000|t2|0|t1|not_finish.
     */
    private fun track(trackItem: PodcastTrackItem, isComplete: Boolean) {
        AiPodcastEventController.sendEvent(
            "click_ai_home",
            "ai",
            "ai_home",
            "play_stop",
            "-",
            "结束播放",
            "-",
            "podcast_id|podcast_time|stop_time|stop_real_time|start_time|start_real_time|是否完播",
            """${trackItem.podcastId}|${trackItem.duration}|${trackItem.stopTime}|${trackItem.stopRealTime}|${trackItem.startTime}|${trackItem.startRealTime}|${if (isComplete) "finish" else "not_finish"}""",
            ClickTriggerCache.getInstance().latestModel
        )
    }

    /**
     * Positions use the same unit as item progress and audioDuration; the real-time fields are
     * wall-clock milliseconds.
     */
    internal data class PodcastTrackItem(
        val podcastId: Long,
        var startTime: Long = 0,
        var startRealTime: Long = 0,
        var stopTime: Long = 0,
        var stopRealTime: Long = 0,
        val duration: Long = 0,
    )

    /**
     * Binds the shared connection to the podcast play service in this app.
     */
    private fun provideMusicServiceConnection(): MusicServiceConnection =
        MusicServiceConnection.getInstance(
            application,
            ComponentName(application, AiPodcastPlayService::class.java)
        )

    /**
     * With no audio URL it shows a failure toast, pauses anything that is playing and returns.
     * Otherwise the item takes the progress of its list entry, moves to the front and plays: with
     * [A, B(30 000)], playing a new B object gives it 30 000 and the list [B, A]; an item not in
     * the list starts at 0.
     */
    private fun doPlay(podcast: AiPodcastItemModel) {
        log { "do play id: ${podcast.title}" }
        if (podcast.audioUrl.isNullOrEmpty()) {
            MfwToast.showMessage("哎呀，播放失败，请稍后重试")
            if (playBackState.state == PlaybackStateCompat.STATE_BUFFERING
                || playBackState.state == PlaybackStateCompat.STATE_PLAYING
            ) {
                pause()
            }
            return
        }
        val findIndex = _currentPlayList.indexOfFirst {
            it.podcastId == podcast.podcastId
        }
        if (findIndex != -1) {
            val oldProgress = _currentPlayList[findIndex].progress
            podcast.progress = oldProgress
            _currentPlayList.removeAt(findIndex)
        } else {
            podcast.progress = 0
        }
        _currentPlayList.add(0, podcast)
        play(podcast.podcastId)
        notifyListUpdate()
    }

    /**
     * Acts as a toggle: if the service is already buffering or playing this id, it pauses and
     * reports Playing; otherwise, including when paused on this id, it starts the id from the
     * service and reports Start.
     */
    private fun play(id: Long) {
        val findItem = _currentPlayList.firstOrNull { it.podcastId == id } ?: return
        // After doPlay the item is already first, so this extra reorder and notice only happen
        // when play(id) is reached another way.
        if (_currentPlayList.indexOf(findItem) != 0) {
            _currentPlayList.remove(findItem)
            _currentPlayList.add(0, findItem)
            notifyListUpdate()
        }
        val nowPlaying = musicServiceConnection.nowPlaying.value
        val isPrepared =
            musicServiceConnection.playbackState.value?.let {
                (it.state == PlaybackStateCompat.STATE_BUFFERING ||
                        it.state == PlaybackStateCompat.STATE_PLAYING ||
                        it.state == PlaybackStateCompat.STATE_PAUSED) &&
                        id.toString() == nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            } ?: false
        if (isPrepared && musicServiceConnection.playbackState.value?.let {
                (it.state == PlaybackStateCompat.STATE_BUFFERING || it.state == PlaybackStateCompat.STATE_PLAYING)
            } == true
        ) {
            log { "pause id: $id" }
            musicServiceConnection.transportControls?.pause()
            reportPlayRecord(findItem, PlayReportState.Playing, findItem.progress)
            trackPause(item = findItem)
        } else {
            log { "play id: $id" }
            musicServiceConnection.transportControls?.playFromMediaId(id.toString(), null)
            reportPlayRecord(findItem, PlayReportState.Start, findItem.progress)
            trackStart(item = findItem)
        }
    }

    /**
     * Passes the live list; listeners that keep it see later changes.
     */
    private fun notifyListUpdate() {
        listUpdateListener.onListUpdate(currentPlayList)
    }

    /**
     * A position at or past duration + 999 is reported as End: with duration 60 000, 60 999 is End
     * and 60 998 is not. An End finishes the listening session, resets progress, clears the item
     * as current, removes it from the list, stops if the list is then empty, and notifies list
     * listeners. The request result is ignored.
     */
    fun reportPlayRecord(item: AiPodcastItemModel, playStatus: PlayReportState, playPosition: Long) {
        var playStatus = playStatus
        if (playPosition >= item.audioDuration + 999) {
            playStatus = PlayReportState.End
        }
        if (playStatus == PlayReportState.End) {
            log { "onFinish podcastId: ${item.title}" }
            trackFinish(item = item)
            item.progress = 0
            _currentPlayItem?.run {
                log { "onFinish currentPlayId: ${this.title}" }
                if (this.podcastId == item.podcastId) {
                    this.progress = 0
                    playStateListener.onStateChange(this, false, PlaybackStateCompat.STATE_PAUSED)
                    _currentPlayItem = null
                }
            }
            if (_currentPlayList.removeIf { it.podcastId == item.podcastId }) {
                if (_currentPlayList.isEmpty()) {
                    stop()
                }
            }
            log { "onFinish notify list update ${currentPlayList.size}" }
            notifyListUpdate()
        }
        log { "reportPlayRecord podcastId: ${item.title}; playStatus: $playStatus; $playPosition-${item.audioDuration};" }
        AiPodcastReportPlayRequest(item.podcastId, playStatus, playPosition).executeRequest(object : SimpleCallBack<JsonElement>() {
            override fun onSuccess(data: JsonElement?) {
            }

            override fun onError(e: ApiException?) {
            }
        })
    }

    /**
     * isPlaying is true for buffering or playing; playState is the raw PlaybackStateCompat
     * constant.
     */
    interface PlayStateListener {
        fun onStateChange(item: AiPodcastItemModel, isPlaying: Boolean, playState: Int)
        fun onProgressChange(item: AiPodcastItemModel, progress: Long)
    }

    /**
     * The list may be the live play list and not a copy.
     */
    fun interface ListUpdateListener {
        fun onListUpdate(list: List<AiPodcastItemModel>)
    }
}
