/*
 * Process-wide foreground tracker. Once register has hooked it into the application's activity
 * callbacks, it counts started activities. When the count rises from 0 to 1 it flags the app as
 * foreground and notifies listeners, and when the count falls back to 0 it flags background and
 * notifies them again. It also holds a weak reference to the currently resumed activity, cleared
 * on pause.
 */
package com.calterio.aichat.xm.business.podcast

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import com.calterio.base.leaveapp.AppFrontBackManager
import java.lang.ref.WeakReference

object AiChatForegroundListener {
    private var _weakActivity: WeakReference<Activity?>? = null
    /**
     * Null when no activity is resumed or the referenced one has been garbage collected.
     */
    val activity: Activity?
        get() = if (_weakActivity == null) null else _weakActivity!!.get()

    private val listenerList = ArrayList<AppFrontBackManager.AppFrontBackListener>()

    var startCount = 0
        private set
    var isForeground = false
        private set

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    private val activityLifecycleCallbacks: ActivityLifecycleCallbacks =
        object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityPreStarted(activity: Activity) {}
            // Example: A starts (1, front), B starts (2), A stops (1), B stops (0, background).
            // Moves between activities fire neither event while the count stays above 0.
            override fun onActivityStarted(activity: Activity) {
                startCount++
                if (startCount == 1) {
                    isForeground = true
                    for (listener in listenerList) {
                        listener.onAppFront()
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
                _weakActivity = WeakReference<Activity?>(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                _weakActivity = null
            }

            override fun onActivityStopped(activity: Activity) {
                startCount--
                if (startCount == 0) {
                    isForeground = false
                    for (listener in listenerList) {
                        listener.onAppBackground()
                    }
                }
            }

            override fun onActivityPreStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {

            }
        }

    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    fun addListener(listener: AppFrontBackManager.AppFrontBackListener) {
        listenerList.add(listener)
    }

    fun removeListener(listener: AppFrontBackManager.AppFrontBackListener) {
        listenerList.remove(listener)
    }
}
