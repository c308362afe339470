/*
 * Shows and hides a single app-wide floating podcast player, and handles the overlay ("draw over
 * other apps") permission it needs. The manager object keeps two flags: showing, which tracks
 * whether the player is currently visible, and shown, which records that it has been visible at
 * least once. A foreground/background listener uses these flags to hide the player when the app
 * goes to the background and to restore it when the app returns.
 * FloatingPermissionLifecycleObserver ties a permission launcher to an Activity or Fragment
 * lifecycle. It checks or requests the permission through a confirmation dialog and
 * OverlayPermissionContract, then calls back and shows the player.
 */
package com.calterio.aichat.xm.business.podcast.floating

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import appcontext.AppContextHolder
import com.calterio.aichat.xm.business.podcast.AiChatForegroundListener
import com.calterio.aichat.xm.business.podcast.AiPodcastEventController
import com.calterio.aichat.xm.business.podcast.player.AiPodcastManager
import com.calterio.aichat.xm.common.view.dialog.CustomDialog
import com.calterio.base.leaveapp.AppFrontBackManager
import com.calterio.base.toast.MfwToast
import app.config.ClickTriggerCache

@SuppressLint("StaticFieldLeak")
object AiFloatingPlayerManager {
    private val context: Application
        get() = AppContextHolder.get()

    /**
     * True only between a successful show() and the next dismissFloatingPlayer().
     */
    private var showing = false

    private var floatingPlayer: AiFloatingPlayer? = null

    fun isShowing() = showing

    /**
     * Becomes true after the first successful show and is never reset here, so onAppFront restores
     * the player only if it was visible at some point.
     */
    private var shown = false

    fun isShown(): Boolean {
        return shown
    }

    /**
     * Runs when the object is first accessed, so the app front/back listener is registered exactly
     * once per process.
     */
    init {
        AiChatForegroundListener.addListener(object : AppFrontBackManager.AppFrontBackListener {
            override fun onAppBackground() {
                dismissFloatingPlayer()
            }

            override fun onAppFront() {
                if (!isShown() || AiPodcastManager.currentPlayItem == null) return
                showFloatingPlayer()
            }
        })
    }

    fun dismissFloatingPlayer() {
        floatingPlayer?.dismiss()
        // Cleared even when no player exists, so a later showFloatingPlayer call is not blocked.
        showing = false
    }

    /**
     * 当前是否已获得“在应用顶层显示”的权限
     */
    fun hasFloatingPermission(): Boolean {
        return Settings.canDrawOverlays(context)
    }

    fun observePermission(lifecycleOwner: LifecycleOwner): FloatingPermissionLifecycleObserver {
        return FloatingPermissionLifecycleObserver(lifecycleOwner)
    }

    fun showFloatingPlayer() {
        // Nothing happens if the player is already showing, the app is in the background, the
        // overlay permission is missing, or there is nothing to play.
        if (showing || !AiChatForegroundListener.isForeground || !hasFloatingPermission() || AiPodcastManager.currentPlayList.isEmpty()) return

        if (floatingPlayer == null) {
            // Created lazily with the application context and then reused across show and dismiss
            // cycles.
            floatingPlayer = AiFloatingPlayer(AppContextHolder.get())
        }
        // A null player counts as not showing, so the exposure event and the shown flag both
        // depend on show() actually succeeding.
        showing = floatingPlayer?.show() ?: false
        if (showing) track(
            eventCode = "show_ai_home",
            posModule = "mini_global_player",
            posIndex = "-",
            moduleName = "收起态全局播放组件",
            itemName = "-",
        )
        if (!shown) {
            shown = showing
        }
        // Called whether or not show succeeded; it is a no-op while floatingPlayer is null.
        updateUi()
    }


    fun track(
        eventCode: String,
        posModule: String,
        posIndex: String,
        moduleName: String,
        itemName: String,
    ) {
        AiPodcastEventController.sendEvent(
            eventCode,
            "ai",
            "ai_home",
            posModule,
            posIndex,
            moduleName,
            itemName,
            "podcast_id",
            AiPodcastManager.currentPlayItem?.podcastId.toString(),
            ClickTriggerCache.getInstance().latestModel
        )
    }

    fun updateUi() {
        floatingPlayer?.updateUi()
    }

    /**
     * The observer should be created before the owner reaches STARTED, because registering an
     * activity result launcher later throws. Only AppCompatActivity and Fragment owners get a
     * launcher.
     */
    class FloatingPermissionLifecycleObserver(
        private val lifecycleOwner: LifecycleOwner,
    ) : DefaultLifecycleObserver {
        init {
            // Adding the observer makes the lifecycle replay onCreate when the owner is already
            // created, which initialises requestPermission.
            lifecycleOwner.lifecycle.addObserver(this)
        }

        private lateinit var requestPermission: ActivityResultLauncher<Any>
        /**
         * Replaced on every requestPermission call, so the launcher callback registered in
         * onCreate always uses the latest handlers.
         */
        private var onPermissionGranted: () -> Unit = {}
        private var onPermissionRejected: () -> Unit = {}
        private var msg = "未获得权限，请重试"

        private fun showPermissionRequestDialog(
            activity: Activity?,
            onDenied: () -> Unit,
            onAccepted: () -> Unit,
        ) {
            // The dialog is shown on the current foreground activity, not on the lifecycle owner,
            // and is skipped when that activity is null.
            activity ?: return
            val dialog = CustomDialog.Builder(activity)
                .setTitle("开启快捷播放工具栏？")
                .setMessage("让你边逛边听的同时，随时暂停、查看、切换播客哦~")
                .setCancelable(false)
                .setPositiveButton("允许") { _, _ ->
                    onAccepted()
                }.setNegativeButton("暂不开启") { dialog, which ->
                    onDenied()
                    dialog.dismiss()
                }.create()
            dialog.show()
        }

        private val activityResultContracts = OverlayPermissionContract()

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            if (lifecycleOwner is AppCompatActivity) {
                requestPermission = lifecycleOwner.activityResultRegistry.register(
                    "FloatingPermissionLifecycleObserver", owner, activityResultContracts
                ) { result ->
                    if (hasFloatingPermission()) {
                        onPermissionGranted()
                    } else {
                        onPermissionRejected()
                        MfwToast.showMessage(msg)
                    }

                }
            } else if (lifecycleOwner is Fragment) {
                requestPermission = lifecycleOwner.registerForActivityResult(
                    activityResultContracts
                ) { result ->
                    if (hasFloatingPermission()) {
                        onPermissionGranted()
                    } else {
                        onPermissionRejected()
                        MfwToast.showMessage(msg)
                    }
                }
            }

        }

        /**
         * If the permission is already granted, the grant callback runs and the player is shown
         * right away. Otherwise a dialog appears: "Deny" calls the rejection callback, and "Allow"
         * opens the system settings screen through the launcher.
         */
        fun requestPermission(
            deniedToastMsg: String,
            onPermissionGranted1: () -> Unit,
            onPermissionRejected1: () -> Unit = {},
        ) {
            msg = deniedToastMsg
            onPermissionGranted = onPermissionGranted1
            onPermissionRejected = onPermissionRejected1

            if (hasFloatingPermission()) {
                onPermissionGranted()
                showFloatingPlayer()
            } else {
                showPermissionRequestDialog(AiChatForegroundListener.activity, onPermissionRejected1) {
                    requestPermission.launch(Any())
                }

            }
        }
    }


}
