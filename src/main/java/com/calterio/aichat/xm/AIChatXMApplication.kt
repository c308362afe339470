package com.calterio.aichat.xm

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.os.Bundle
import app.analytics.EventFacade
import app.analytics.InitConfig
import app.route2.AppRouteRegistrar
import app.route2.WebRouteRegistrar
import app.router.RouteTable
import com.calterio.aichat.xm.business.podcast.AiChatForegroundListener
import appinit.AppInitManager
import com.calterio.aichat.xm.common.CommonSDK
import com.calterio.aichat.xm.common.router.common.DefaultGlobalCompleteListener
import com.calterio.aichat.xm.fresco.MfwTaskFresco
import com.calterio.aichat.xm.helper.StartAgreeInitHelper
import com.calterio.aichat.xm.net.request.GlobalConfigRequest
import com.calterio.aichat.xm.net.common.TokenErrorDefaultHandle
import com.calterio.base.leaveapp.AppFrontBackManager
import com.calterio.muskmelon.Muskmelon
import com.calterio.muskmelon.aichatbiz.AIChatXMInitial
import com.calterio.muskmelon.aichatbiz.cookie.AIXMCookieManager
import com.calterio.muskmelon.aichatbiz.domain.DomainHelper
import com.calterio.muskmelon.aichatbiz.net.interceptor.AIChatXMHeaderInterceptor
import com.calterio.muskmelon.aichatbiz.net.interceptor.AIChatXMQueryParamsInterceptor
import com.calterio.muskmelon.aichatbiz.net.interceptor.AIChatXMTokenInterceptor
import com.calterio.muskmelon.aichatbiz.utils.pref.PrefConstant
import com.calterio.muskmelon.aichatbiz.utils.security.ProtocolUtils
import com.calterio.router.attrs.PageAttributeInfoInit
import com.calterio.router.generated.ServiceLoaderInit
import eventstore.EventManager
import java.lang.ref.WeakReference
import router.Router

/**
 * The app's start (android:name in the manifest): runs, once per process, the start-up that the
 * libraries and screens expect before any activity is created.
 */
open class AIChatXMApplication : Application() {

    /** The home screen while it is alive (set and cleared by MainJapanActivity; SchemeActivity opens push urls over it). */
    var mainActivity: WeakReference<Activity>? = null
        private set

    /** Points the requests at the server the domain switch names whenever the switch changes. */
    private val domainSwitchListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        Muskmelon.getInstance().setBaseUrl(DomainHelper.getCurrentDomain(this))
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        CommonSDK.init(this)
        AppFrontBackManager.getInstance().register(this)
        // The podcast's floating player reads from it whether the app is in front and which page is.
        AiChatForegroundListener.register(this)
        initNet()
        // Fresco (image views): after initNet, which sets the debug flag its request logging reads.
        MfwTaskFresco().execute(this)
        initEvent()
        // Router: page labels (app/routes), the pages the routes open (app/route2), services.
        PageAttributeInfoInit.init()
        AppRouteRegistrar().register(RouteTable.getInstance())
        WebRouteRegistrar().register(RouteTable.getInstance())
        ServiceLoaderInit.init()
        Router.setGlobalCompleteListener(DefaultGlobalCompleteListener.INSTANCE)
        // Consent given at an earlier start: the SDKs that wait for it start now (the launch
        // screen's consent dialog starts them on the first agreement).
        if (ProtocolUtils.isProtocolAgree(this)) {
            StartAgreeInitHelper.initData(this)
        }
        // The global config (the page urls such as the report page's) once at each start, with the
        // first activity (it is kept for an activity only): the home asks it on sign-in and on the
        // app's front event, which at a cold start comes before the home listens for it.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                unregisterActivityLifecycleCallbacks(this)
                GlobalConfigRequest.getConfig(activity) {}
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // The debug panel (floating window and its menu), in a debuggable app only.
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            AppInitManager.initialize(this, null)
        }
    }

    /**
     * The network library: the server the domain switch names (DomainHelper), the common query
     * parameters, each request signed with the Bearer token (header interceptor), an expired login
     * (401) handed to TokenErrorDefaultHandle, and the cookie jar shared with the WebView. Then the
     * common parameters' values and the saved sign-in (AIChatXMInitial, UniLogin).
     */
    private fun initNet() {
        Muskmelon.init(this)
        Muskmelon.getInstance()
            .setBaseUrl(DomainHelper.getCurrentDomain(this))
            .addInterceptor(AIChatXMQueryParamsInterceptor())
            .addInterceptor(AIChatXMHeaderInterceptor().headerAccessToken(true))
            .addInterceptor(AIChatXMTokenInterceptor(TokenErrorDefaultHandle(this)))
            .setCookieStore(AIXMCookieManager(this))
        getSharedPreferences(PrefConstant.ISwitchDomainPrefs.SWITCH_DOMAIN_NAME, MODE_PRIVATE)
            .registerOnSharedPreferenceChangeListener(domainSwitchListener)
        val debuggable = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        AIChatXMInitial.init(this, packageName, packageManager.getPackageInfo(packageName, 0).versionName, debuggable)
    }

    /**
     * The event SDK: page and click events are built from here on, and go out to the event server
     * only while consent is given (the saved answer now, ProtocolManager later).
     */
    private fun initEvent() {
        val debuggable = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        EventFacade.init(
            // While the debug panel is on, the events built also go to its event check.
            InitConfig.Builder(this, if (debuggable) EventManager.getInstance() else null)
                .setAppCode(packageName)
                .setRealAppCode(packageName)
                .setAppName(getString(R.string.app_name))
                .setVersionName(packageManager.getPackageInfo(packageName, 0).versionName)
                .setLogEnabled(debuggable)
                .setTestMode(ProtocolUtils.isProtocolAgree(this))
                .build()
        )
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
