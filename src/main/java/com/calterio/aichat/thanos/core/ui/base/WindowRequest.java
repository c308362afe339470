package com.calterio.aichat.thanos.core.ui.base;

/**
 * What FloatWindowManager.show opens: the window class, and with launchMode 1 at most one window of
 * that class at a time.
 */
public class WindowRequest {
    public static final int LAUNCH_MODE_SINGLE_INSTANCE = 1;

    public final Class<? extends ThanosFloatWindow> windowClass;

    public int launchMode;

    public WindowRequest(Class<? extends ThanosFloatWindow> windowClass) {
        this.windowClass = windowClass;
    }
}
