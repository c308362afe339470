package com.calterio.aichat.thanos.core.ui.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * A window of the debug panel that floats over the app's screens (an overlay window, added by
 * FloatWindowManager). A subclass gives its view.
 */
public abstract class ThanosFloatWindow {
    private View rootView;

    protected abstract View onCreateView(Context context);

    final View create(Context context) {
        rootView = onCreateView(context);
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Wrap-sized, at the right edge a third down the screen; it takes no key focus, so the screen
     * below keeps its keyboard.
     */
    protected WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.END | Gravity.TOP;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.y = rootView.getResources().getDisplayMetrics().heightPixels / 3;
        return params;
    }
}
