/*
 * Process-wide registry of login observers that are notified once login succeeds or is cancelled.
 * Dispatch is posted to a main-thread Handler, and every dispatch empties the list, so a
 * registration is answered at most once.
 */
package com.calterio.aichat.xm.common.base.login;

import android.os.Handler;
import android.os.Looper;

import com.calterio.aichat.xm.common.base.login.interfaces.ILoginActionObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于登陆完成后的逻辑分发
 */
public class LoginObserverManager {

    private final List<ILoginActionObserver> mObservers;

    private LoginObserverManager() {
        mObservers = new ArrayList<>();
    }

    public static LoginObserverManager getInstance() {
        return SingletonManagerHolder.getManager();
    }

    public void addLoginObserver(ILoginActionObserver observer) {
        // Null observers and ones already present (by equals) are ignored, so registering the same
        // observer twice still yields one callback.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void destroy() {
        mObservers.clear();
    }

    public void onLoginCancel() {
        SingletonManagerHolder.getHandler().post(() -> {
            for (ILoginActionObserver observer : mObservers) {
                observer.onCancel();
            }
            mObservers.clear();
        });
    }

    public void onLoginSuccess() {
        SingletonManagerHolder.getHandler().post(() -> {
            // The list is copied and cleared before notifying, so observers added during an
            // onSuccess callback stay registered for the next outcome.
            List<ILoginActionObserver> observers = new ArrayList<>(mObservers);
            mObservers.clear();
            for (ILoginActionObserver observer : observers) {
                observer.onSuccess();
            }
        });
    }

    public void removeLoginObserver(ILoginActionObserver observer) {
        if (observer != null) {
            mObservers.remove(observer);
        }
    }

    /**
     * The JVM initializes this holder on first use, creating the single manager and its
     * main-looper Handler at that point.
     */
    public static class SingletonManagerHolder {
        private static final LoginObserverManager INSTANCE = new LoginObserverManager();

        private static final Handler HANDLER = new Handler(Looper.getMainLooper());

        private SingletonManagerHolder() {
        }

        public static LoginObserverManager getManager() {
            return INSTANCE;
        }

        public static Handler getHandler() {
            return HANDLER;
        }
    }
}
