/*
 * Hosts the podcast player screen for a routed podcastId, behind a login interceptor.
 * initContentView registers the floating-permission observer, resolves the id and starts a detail
 * fetch, then installs the player fragment and subscribes to the view model. The first detail
 * result starts playback unless that podcast is already playing or buffering. isStateChangeEnable
 * is switched off before each fetch and switched back on 300 ms after the detail arrives. On back
 * press the user is prompted about the floating player when permission is missing, and onResume
 * reloads the list each time.
 */
package com.calterio.aichat.xm.business.podcast.player

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import androidx.activity.viewModels

import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.podcast.floating.AiFloatingPlayerManager
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.login.LoginInterceptor
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.databinding.AichatActivityPodcastPlayerBinding
import com.calterio.router.interfaces.annotation.RouterUri

@RouterUri(
    path = ["/ai/podcast/player"],
    type = [406],
    name = ["AI播客详情页"],
    interceptors = [LoginInterceptor::class],
    required = ["podcastId"]
)
class AiPodcastPlayerActivity :
    AIChatXMBaseActivity<AichatActivityPodcastPlayerBinding>() {

    private val playerVm: AiPodcastPlayerViewModel by viewModels()

    @PageParams("podcastId")
    private var podcastId: String = ""

    /**
     * Lets only the first detail result reach the autoplay check. Later results, such as one after
     * onNewIntent, only re-enable state changes.
     */
    private var isFirstLoad = true

    private var permissionObserver: AiFloatingPlayerManager.FloatingPermissionLifecycleObserver? =
        null

    override fun getPageName(): String {
        return "AI播客详情页"
    }

    override fun initContentView() {

        permissionObserver = AiFloatingPlayerManager.observePermission(this)

        updatePodcast()

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.rootLayout,
                AiPodcastPlayerFragment.newInstance(
                    preTriggerModel,
                    trigger
                )
            )
            .commit()

        initVm()
    }

    private fun initVm() {
        playerVm.netState.observe(this) {
            dismissLoadingAnimation()
        }

        playerVm.currentPodcastData.observe(this) {

            dismissLoadingAnimation()

            if (isFirstLoad) {
                isFirstLoad = false

                val currentPlayItem = AiPodcastManager.currentPlayItem

                // Play runs when a different podcast is current, or when the same one is neither
                // playing nor buffering. For example, the same id while paused leads to play(it).
                if (currentPlayItem?.podcastId != it.podcastId
                    || AiPodcastManager.playBackState.let { state ->
                        state.state == PlaybackStateCompat.STATE_PLAYING ||
                                state.state == PlaybackStateCompat.STATE_BUFFERING
                    }.not()
                ) {
                    AiPodcastManager.play(it)
                }

                window.decorView.postDelayed({
                    playerVm.isStateChangeEnable = true
                }, 300)
            } else {
                window.decorView.postDelayed({
                    playerVm.isStateChangeEnable = true
                }, 300)
            }
        }
    }

    private fun updatePodcast() {
        showLoadingBlockAnimation()
        // Stays off until the detail arrives. Both observer branches turn it back on 300 ms later.
        playerVm.isStateChangeEnable = false
        // The fallback order is the routed id, then the current item, then the first list entry,
        // then -1. An empty or non-numeric podcastId with nothing playing and an empty list gives
        // -1.
        playerVm.podcastId = podcastId.toLongOrNull()
            ?: AiPodcastManager.currentPlayItem?.podcastId
                    ?: AiPodcastManager.currentPlayList.firstOrNull()?.podcastId ?: -1

        playerVm.fetchPodcastDetailInfo(playerVm.podcastId)
    }

    override fun onBackPressed() {

        // With permission, back leaves at once. Otherwise the first callback shows the floating
        // player before leaving, and the second just leaves.
        if (AiFloatingPlayerManager.hasFloatingPermission()) {
            super.onBackPressed()
        } else permissionObserver?.requestPermission(
            "请授予悬浮窗权限，以开启悬浮窗播放",
            {
                AiFloatingPlayerManager.showFloatingPlayer()
                super.onBackPressed()
            },
            {
                super.onBackPressed()
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setWindowStyle(this, true)
        StatusBarUtil.setLightStatusBar(this, false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val newPodcastId = podcastId.toLongOrNull()
        // The detail is refetched when the id can't be parsed or differs from the one already
        // loaded.
        if (newPodcastId == null || newPodcastId != playerVm.podcastId) {
            updatePodcast()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after creation.
        playerVm.fetchPodcastListData()

    }
}
