/*
 * Holds process-wide application and display values and starts shared helpers. init must run
 * first: it stores the Application, records the screen size, sets the density and refreshes
 * DimenUtils, then starts NetworkMonitor and AppContextHolder. Until init runs, the getters return
 * null or zero.
 */
package com.calterio.aichat.xm.common;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import appcontext.AppContextHolder;

import app.util.DimenUtils;
import app.util.NetworkMonitor;

public class CommonSDK {

    public static final float DEFAULT_DENSITY = 3F;
    private static Application application;
    private static float density;
    private static int ScreenWidth;
    private static int ScreenHeight;
    public static int NAVIGATION_BAR_HEIGHT;

    public static Application getApplication() {
        return application;
    }

    public static float getDensity() {
        return density;
    }

    public static int getScreenHeight() {
        return ScreenHeight;
    }

    public static int getScreenWidth() {
        return ScreenWidth;
    }


    public static void init(Application application) {
        CommonSDK.application = application;

        initScreenSize(application);

        // Density is set after the screen size and before the helpers start, so DimenUtils is
        // refreshed before NetworkMonitor or AppContextHolder are initialized.
        updateDensity(application.getResources().getDisplayMetrics());
        NetworkMonitor.init(application);
        AppContextHolder.init(CommonSDK.application);
    }

    private static void initScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Width is the shorter side and height the longer, whatever the rotation: a 2400x1080
        // landscape reading gives width 1080 and height 2400.
        ScreenWidth = Math.min(displayMetrics.widthPixels,
                displayMetrics.heightPixels);
        ScreenHeight = Math.max(displayMetrics.widthPixels,
                displayMetrics.heightPixels);
    }

    /**
     * Can be called apart from init to apply other DisplayMetrics; it does not recompute the
     * screen size.
     */
    public static void updateDensity(DisplayMetrics displayMetrics) {
        // Density is stored before DimenUtils.updateStatic runs, so that call sees the new value.
        density = displayMetrics.density;
        DimenUtils.updateStatic();
    }
}
