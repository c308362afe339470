/*
 * Holds the process-wide context, debug flag and cache callback for the event pipeline, and fills
 * them from an InitConfig. init validates the config, stores the application context, builds
 * device info, sets up LogFileCache, starts a new PageTracker session and registers the network
 * monitor. release removes the front/back listener, unregisters the network monitor and clears the
 * context. startTracking returns false until init has stored a context.
 */
package app.analytics;

import android.content.Context;

import callback.ResultCallback;

import app.util.NetworkMonitor;

import com.calterio.aichat.eventsdk.core.LogFileCache;

public class EventSdk {

    public static Context appContext;
    public static boolean debugMode;
    public static ResultCallback cacheConfig;

    public static void setLogEnabled(boolean enabled) {
        GlobalParams.trackingEnabled = enabled;
    }

    /**
     * The appContext check makes a second call, or a call before init, do nothing.
     */
    public static void release() {
        if (appContext != null) {
            PageTracker.clearFrontBackListener();
            NetworkMonitor.unregisterNetworkReceiver(appContext);
            appContext = null;
        }
    }

    /**
     * Both null checks throw before any static field changes, so a rejected config leaves earlier
     * state untouched.
     */
    public static void init(InitConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("EventSDK init config is null");
        }
        if (config.getContext() == null) {
            throw new IllegalArgumentException("EventSDK init config-context is null");
        }
        appContext = config.getContext().getApplicationContext();
        cacheConfig = config.getConfig();
        debugMode = config.isTestMode();
        setLogEnabled(config.isLogEnabled());
        GlobalParams.deviceInfo = DeviceEventInfo.create(appContext, config);

        // LogFileCache is set up before the session starts, so cached files are in place when
        // startTracking later replays them.
        LogFileCache.init(config.getCacheDir(), config.getResendName(), config.getCacheLimit());
        PageTracker.newSession();
        NetworkMonitor.init(appContext);
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean startTracking() {
        if (appContext == null) {
            return false;
        }

        PageTracker.startTracking(appContext);
        return true;
    }

    public static void setDebugMode(boolean mode) {
        debugMode = mode;
    }

}
