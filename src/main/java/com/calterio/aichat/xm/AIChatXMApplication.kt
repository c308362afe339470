package com.calterio.aichat.xm

import android.app.Activity
import android.app.Application
import app.route2.WebRouteRegistrar
import app.router.RouteTable
import com.calterio.aichat.xm.common.CommonSDK
import com.calterio.base.leaveapp.AppFrontBackManager
import com.calterio.router.attrs.PageAttributeInfoInit
import com.calterio.router.generated.ServiceLoaderInit
import java.lang.ref.WeakReference

/**
 * The app's start (android:name in the manifest): runs, once per process, the start-up that the
 * libraries and screens expect before any activity is created.
 */
class AIChatXMApplication : Application() {

    /** The home screen while it is alive (set and cleared by MainJapanActivity). */
    private var mainActivity: WeakReference<Activity>? = null

    override fun onCreate() {
        super.onCreate()
        application = this
        CommonSDK.init(this)
        AppFrontBackManager.getInstance().register(this)
        // Router: page labels (app/routes), the pages the routes open (app/route2), services.
        PageAttributeInfoInit.init()
        WebRouteRegistrar().register(RouteTable.getInstance())
        ServiceLoaderInit.init()
    }

    fun setMainActivity(activity: Activity) {
        mainActivity = WeakReference(activity)
    }

    companion object {
        lateinit var application: AIChatXMApplication

        fun clearMainActivity() {
            application.mainActivity = null
        }
    }
}
