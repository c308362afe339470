/*
 * Reads screen sizes from the default display's real metrics and system-bar heights from the
 * platform's dimen resources, all in px. The bar heights are resource values, not the window's
 * current insets, so they don't change with whether a bar is showing.
 */
package com.calterio.aichat.xm.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import appcontext.AppContextHolder;

/**
 * Screen and system-bar sizes in px.
 */
public class DisplayUtil {

    /**
     * The whole display, system bars included.
     */
    public static int getRealHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    public static int getRealWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics rather than getMetrics, so the areas the system bars take count in the
        // size.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    public static int getStatusBarHeight(Context context) {
        return getStatusBarHeightFromResources(context);
    }

    /**
     * The platform's status_bar_height; 0 where the platform defines none.
     */
    public static int getStatusBarHeightFromResources(Context context) {
        return getSystemDimen(context.getResources(), "status_bar_height");
    }

    public static int getNavigationBarHeight() {
        // Uses the application context, so no caller context is needed.
        return getSystemDimen(AppContextHolder.get().getResources(), "navigation_bar_height");
    }

    private static int getSystemDimen(Resources res, String name) {
        int resourceId = res.getIdentifier(name, "dimen", "android");
        // getIdentifier gives 0 for a name the platform lacks; getDimensionPixelSize rounds the
        // dimen to whole px.
        return resourceId == 0 ? 0 : res.getDimensionPixelSize(resourceId);
    }
}
