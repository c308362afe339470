/*
 * Sets up the app's debug tooling once per process. initialize() first hooks activity lifecycle
 * callbacks. It then runs the built-in config, network and caller-supplied initializers and files
 * them, along with the menu initializer, under integer types in callbacksByType. The lifecycle
 * callbacks count started activities so FloatWindowManager learns when the app enters foreground
 * or background. On each resume they either show the floating menu page or request overlay
 * permission. All state is static, so every caller shares one set of lists and flags, and a repeat
 * initialize() call only swaps the type-0 initializers.
 */
package appinit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.calterio.aichat.thanos.core.adapter.ThanosItem;
import com.calterio.aichat.thanos.core.function.network.serverchange.ServerChangeInfo;
import com.calterio.aichat.thanos.core.ui.ThanosMenuActivity;
import com.calterio.aichat.thanos.core.ui.base.FloatWindowManager;
import com.calterio.aichat.thanos.core.ui.base.WindowRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kit.AppInitializer;
import initcore.CallbackRegistry;
import menu.MenuInitializer;
import config.ConfigInitializer;
import action.ActionCallback;
import page.ThanosMenuPage;

import permission.FloatPermissionUtil;

/**
 * @desc: 应用回调初始化
 */

public class AppInitManager {

    /**
     * Overwritten with the Application on every initialize() call, including repeat calls.
     */
    public static Context appContext; // 保存 Application 的上下文

    /**
     * Once true, requestOverlayPermission does nothing, so permission is asked for at most once
     * per process even if it is still missing on later resumes.
     */
    public static boolean floatPermissionRequested = false; // 标记是否已经弹出过悬浮窗权限请求
    // 按类型存储回调
    public static SparseArray<List<AppInitializer>> callbacksByType = new SparseArray<>();

    /**
     * Receives resume events after the menu or permission step has run, and every pause event, for
     * each listener held in activityListeners.
     */
    public interface ActivityStateListener {
        /**
         * Activity 进入 resumed 状态
         */
        void onActivityResumed(Activity activity);
        /**
         * Activity 进入 paused 状态
         */
        void onActivityPaused(Activity activity);
    }

    /**
     * Iterated directly inside the lifecycle callbacks, so a listener must not add or remove
     * entries from within its own callback.
     */
    public static List<ActivityStateListener> activityListeners = new ArrayList<>();

    public static boolean initialized = false;

    public static boolean menuEnabled = true;

    public static String pageName = "";

    // 应用上下文中的Activity组件数量
    public static AtomicInteger startedActivityCount = new AtomicInteger(0);
    /**
     * The shared counter counts activities that are started but not yet stopped. The lifecycle
     * callbacks call FloatWindowManager only on its 0 to 1 and 1 to 0 transitions.
     */
    public static AtomicInteger getStartedActivityCount() {
        return startedActivityCount;
    }

    /**
     * Returns the raw list; the lifecycle callbacks cast it back to ActivityStateListener elements
     * before iterating.
     */
    public static List getActivityListeners() {
        return activityListeners;
    }

    public static boolean isMenuEnabled() {
        return menuEnabled;
    }

    public static void ensurePermission(Context context) {

        requestOverlayPermission(context);

    }

    public static void openMenu(Context context) {
        showMenuActivity(context);
    }

    public static String buildPageName(Context context) {

        StringBuilder sb = new StringBuilder();
        return sb.toString();
    }

    public static String getPageName() {
        return pageName;
    }

    /**
     * Returns null when no list is stored for the type, such as before initialize() has run.
     * Otherwise it returns a fresh list with one ThanosItem per initializer, in stored order.
     */
    public static List<ThanosItem> getAdaptersByType(
            int type) {

        if (callbacksByType.get(type) == null) {
            return null;
        } else {

            List<ThanosItem> adapters = new ArrayList<>();

            List<AppInitializer> callbacks = callbacksByType.get(type);
            for (AppInitializer cb : callbacks) {
                adapters.add(new ThanosItem(cb));
            }

            return adapters;
        }
    }

    /**
     * 初始化回调
     *
     * @param application 应用上下文
     * @param appInitializers     需要初始化的调试项列表
     */
    public static void initialize(Application application, List<AppInitializer> appInitializers) {
        // Assigned before the initialized check so a repeat call still refreshes the stored
        // context.
        appContext = application;
        // On a repeat call the lifecycle hooks, built-in initializers and window manager are left
        // as they are. Only the type-0 list is refilled in place and each new entry gets
        // onAppInit; a null argument leaves it untouched.
        if (initialized) {
            if (appInitializers != null) {
                List<AppInitializer> callbacks = callbacksByType.get(0);
                if (callbacks != null) {
                    callbacks.clear();
                    callbacks.addAll(appInitializers);
                    for (AppInitializer cb : callbacks) {
                        cb.onAppInit(application);
                    }
                }
            }
            return;
        }
        // Set before the setup steps below, so a call to initialize() reached from inside them
        // takes the repeat path instead of registering the lifecycle callbacks twice.
        initialized = true;

        // 记录页面名称
        updatePageName(application);

        // 监听 Activity 生命周期
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            // Counting starts and stops, not resumes, keeps the app in foreground across a switch.
            // Going from A to B starts B (count 2) before A stops (back to 1), so onBackground is
            // not triggered.
            @Override
            public void onActivityStarted(Activity activity) {
                // 应用中已开启页面数
                if (getStartedActivityCount().incrementAndGet() == 1) {
                    FloatWindowManager.getInstance().onForeground();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

                // Runs on every resume, so the menu page is requested again each time an activity
                // returns to the front while permission is held and the menu is enabled.
                if (FloatPermissionUtil.hasPermission(activity)) {
                    if (isMenuEnabled()) {
                        openMenu(activity);
                    }
                } else {
                    // Without permission this asks only the first time; later resumes skip the
                    // request because floatPermissionRequested is already set.
                    ensurePermission(activity);
                }

                // 通知界面监听
                for (ActivityStateListener listener : (List<ActivityStateListener>) getActivityListeners()) {
                    listener.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // 通知界面监听
                for (ActivityStateListener listener : (List<ActivityStateListener>) getActivityListeners()) {
                    listener.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Reaching 0 means no activity of the app is started, which is handed to the
                // window manager as going to background.
                if (getStartedActivityCount().decrementAndGet() == 0) {
                    FloatWindowManager.getInstance().onBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // Drops anything placed in the shared map before the first call, so only the four lists
        // built below remain.
        callbacksByType.clear();

        List<AppInitializer> appCallbacks = new ArrayList<>(); // 类型 1：内置回调项
        List<AppInitializer> networkCallbacks = new ArrayList<>();      // 类型 3：网络配置
        List<AppInitializer> paramCallbacks = new ArrayList<>();// 类型 0：外部传入的回调项
        List<AppInitializer> debugCallbacks = new ArrayList<>(); // 类型 5：菜单项
        // The menu initializer is stored under type 5 but is not given onAppInit here.
        debugCallbacks.add(new MenuInitializer());
        // 初始化内置回调项
        appCallbacks.add(new ConfigInitializer());
        networkCallbacks.add(new ServerChangeInfo()); // 网络配置

        // 初始化传入的回调项
        if (appInitializers != null && !appInitializers.isEmpty()) {
            paramCallbacks.addAll(appInitializers);
        }

        // 处理所有回调并按类型存储
        for (AppInitializer cb : appCallbacks) {
            // Initializers run in a fixed order: built-in config, then network, then
            // caller-supplied. The lists are stored only after all have run, so getAdaptersByType
            // still returns null if called from within onAppInit.
            cb.onAppInit(application);
        }
        for (AppInitializer cb : networkCallbacks) {
            cb.onAppInit(application);
        }
        for (AppInitializer cb : paramCallbacks) {
            cb.onAppInit(application);
        }

        // 保存回调
        callbacksByType.put(1, appCallbacks);
        callbacksByType.put(3, networkCallbacks);
        callbacksByType.put(0, paramCallbacks);
        callbacksByType.put(5, debugCallbacks);

        FloatWindowManager.getInstance().init(application);
    }

    /**
     * 注册回调接口
     */
    public static void registerCallback(ActionCallback callback) {
        // Forwards to the shared CallbackRegistry; no copy is kept here.
        CallbackRegistry.getInstance().register(callback);
    }

    /**
     * 请求悬浮窗权限
     *
     * @param context 上下文环境
     */
    public static void requestOverlayPermission(Context context) {
        // After the first request the flag stays set, so a denied permission is not asked for
        // again until the process restarts.
        if (!FloatPermissionUtil.hasPermission(context) && !floatPermissionRequested) {
            FloatPermissionUtil.requestPermission(context);
            floatPermissionRequested = true;
        }
    }

    /**
     * 显示调试工具页面
     *
     * @param context 上下文环境
     */
    public static void showMenuActivity(Context context) {

        // Returns early when called with the menu activity itself, so resuming that activity does
        // not request its own page again.
        if(context instanceof ThanosMenuActivity) return;

        WindowRequest windowRequest = new WindowRequest(ThanosMenuPage.class);
        windowRequest.launchMode = 1;
        FloatWindowManager.getInstance().show(windowRequest);
    }

    public static void updatePageName(Context context){
        pageName = buildPageName(context);
    }

}
