/*
 * Ties a dialog to its activity's lifecycle: an observer waits for ON_DESTROY, then unregisters
 * itself and closes the dialog if it is still up. A null dialog, or an activity without a
 * lifecycle, leaves nothing registered.
 */
package com.calterio.aichat.xm.common.utils;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 窗口与页面生命周期绑定，页面销毁时关闭仍在显示的窗口
 */
public class WindowLifecycleManager {

    /**
     * Only an activity with a lifecycle (every AppCompat one) can be bound; others are left as
     * they are.
     */
    public static void bindDialogLifecycle(Activity activity, Dialog dialog) {
        if (!(activity instanceof LifecycleOwner) || dialog == null) {
            return;
        }
        ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removed before dismissing, so the lifecycle no longer holds this observer
                    // and, through it, the dialog.
                    source.getLifecycle().removeObserver(this);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }
}
