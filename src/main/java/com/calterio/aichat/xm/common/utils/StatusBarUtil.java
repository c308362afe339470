package com.calterio.aichat.xm.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

import appcontext.AppContextHolder;

/**
 * The status bar of a screen: the screens draw under a transparent bar and fill its height with a
 * fake status-bar view. "Light" means a light bar with dark icons and text.
 */
public class StatusBarUtil {

    /**
     * Transparent status bar, content laid out beneath it.
     */
    public static void addTranslucentFlag(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    /**
     * Sets up the window as addTranslucentFlag does and sets the icon colour anew (dark when
     * light is true), replacing an earlier setLightStatusBar.
     */
    public static void setWindowStyle(Activity activity, boolean light) {
        addTranslucentFlag(activity);
        setLightStatusBar(activity, light);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        Window window = activity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }

    /**
     * Whether the screen's root view keeps clear of the system bars.
     */
    public static void setFitsSystemWindow(Activity activity, boolean fits) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fits);
        }
    }

    public static int getStatusBarHeight() {
        return DisplayUtil.getStatusBarHeightFromResources(AppContextHolder.get());
    }

    /**
     * Gives the placeholder view the status bar's height.
     */
    public static void setFakeStatusBarHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = getStatusBarHeight();
        view.setLayoutParams(lp);
    }
}
