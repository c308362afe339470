/*
 * Tracks whether the app is in the foreground by counting started activities in lifecycle
 * callbacks that register attaches to the Application. Going from zero to one started activity
 * sets the shared appState to "1" and calls onAppFront on each listener. Dropping back to zero
 * sets it to "-1" and calls onAppBackground. The count starts at zero, so register must run before
 * any activity starts. getInstance creates one shared manager lazily.
 */
package com.calterio.base.leaveapp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

class AppFrontBackManager {
    /**
     * Subclasses only have to implement onAppBackground, because onAppFront does nothing here.
     */
    abstract class AppFrontBackListenerAdapter : AppFrontBackListener {
        override fun onAppFront() {

        }
    }

    interface AppFrontBackListener {
        fun onAppBackground()
        fun onAppFront()
    }


    /**
     * Copy-on-write means a listener can add or remove listeners during a notification loop
     * without causing a ConcurrentModificationException.
     */
    val listeners = CopyOnWriteArrayList<AppFrontBackListener>()

    private var activityCount = 0
    private val lifecycleCallbacks = LifecycleCallbacks()

    fun addListener(listener: AppFrontBackListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AppFrontBackListener) {
        listeners.remove(listener)
    }

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    private inner class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        /**
         * The code counts starts rather than resumes. When activity A opens B, B starts before A
         * stops, so the count goes 1 to 2 to 1 and never reaches zero, and no background event
         * fires.
         */
        override fun onActivityStarted(activity: Activity) {
            activityCount++
            if (activityCount == 1) {
                //app 处于前台
                appState = "1"

                for (listener in listeners) {
                    listener.onAppFront()
                }
            }
        }

        override fun onActivityStopped(activity: Activity) {
            activityCount--
            if (activityCount == 0) {
                //app 处于后台
                appState = "-1"

                for (listener in listeners) {
                    listener.onAppBackground()
                }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        @JvmStatic
        var appState = "1"
            get() {
                return field
            }

        private val instanceLazy = lazy { AppFrontBackManager() }

        @JvmStatic
        fun getInstance() = instanceLazy.value
    }

}
