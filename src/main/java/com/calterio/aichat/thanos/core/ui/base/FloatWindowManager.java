/*
 * Keeps one process-wide instance holding the application context and the list of windows it has
 * shown. show builds a window from the request's class through its no-argument constructor, lets
 * it create its view, adds that view with the window's own layout params and records it.
 * dismissByType takes matching views off screen and out of the list. onForeground and onBackground
 * only toggle the visibility of every recorded root view and keep the windows added. init must run
 * before show, because the window manager is looked up from the stored context.
 */
package com.calterio.aichat.thanos.core.ui.base;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adds and removes the debug panel's floating windows (overlay windows of the application context),
 * and hides them while the app is in the background.
 */
public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private Context context;
    private final List<ThanosFloatWindow> windows = new ArrayList<>();

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, so the windows do not hold on to whichever activity
        // called init.
        this.context = context.getApplicationContext();
    }

    public void show(WindowRequest request) {
        // Only an exact class match blocks a second window here, not a subclass. Any other
        // launchMode, including the default 0, always adds a new window.
        if (request.launchMode == WindowRequest.LAUNCH_MODE_SINGLE_INSTANCE) {
            for (ThanosFloatWindow window : windows) {
                if (window.getClass() == request.windowClass) {
                    return;
                }
            }
        }
        ThanosFloatWindow window;
        try {
            window = request.windowClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalArgumentException(request.windowClass + " needs a public no-argument constructor", e);
        }
        View view = window.create(context);
        // getLayoutParams reads the root view's display height, so create must have run first.
        windowManager().addView(view, window.getLayoutParams());
        windows.add(window);
    }

    /**
     * Removes every shown window of that class or its subclasses.
     */
    public void dismissByType(Class<? extends ThanosFloatWindow> type) {
        Iterator<ThanosFloatWindow> it = windows.iterator();
        while (it.hasNext()) {
            ThanosFloatWindow window = it.next();
            // isInstance also matches subclasses, and removal goes through the iterator so the
            // list can shrink while it is walked.
            if (type.isInstance(window)) {
                windowManager().removeView(window.getRootView());
                it.remove();
            }
        }
    }

    public void onForeground() {
        setVisibility(View.VISIBLE);
    }

    public void onBackground() {
        setVisibility(View.GONE);
    }

    private void setVisibility(int visibility) {
        for (ThanosFloatWindow window : windows) {
            window.getRootView().setVisibility(visibility);
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
