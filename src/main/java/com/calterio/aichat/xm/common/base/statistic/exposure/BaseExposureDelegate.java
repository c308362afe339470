/*
 * Sends an exposure event for each list position at most once, tracking reported positions in a
 * shared ConcurrentHashMap. tryToTriggerExpose and tryToTriggerItemsExpose skip positions already
 * marked, record the others as false, and then call ExposureEventCallback. register() clears the
 * map whenever the app goes to the background. register(LifecycleOwner) also requests a new pass
 * on resume and unregisters itself on destroy.
 */
package com.calterio.aichat.xm.common.base.statistic.exposure;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.calterio.base.leaveapp.AppFrontBackManager;

import app.analytics.EventFacade;

import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class BaseExposureDelegate {

    protected final ExposureEventCallback exposureEventCallback;
    /**
     * Maps a position to a flag. A value of false means the position was already sent, so a
     * position that is absent or maps to true is sent again.
     */
    protected ConcurrentHashMap<Integer, Boolean> exposureData = new ConcurrentHashMap<>();

    private final AppFrontBackManager.AppFrontBackListener leaveAppListener =
            new AppFrontBackManager.AppFrontBackListener() {
                @Override
                public void onAppFront() {
                }

                @Override
                public void onAppBackground() {
                    // Clearing on background makes every position count as unseen again, so it is
                    // reported after the user returns.
                    resetExposureData();
                    resetExposureCycle();
                }
            };

    public BaseExposureDelegate(ExposureEventCallback exposureEventCallback) {
        this.exposureEventCallback = exposureEventCallback;
    }

    private void putData(int position, boolean branch) {
        try {
            exposureData.put(position, branch);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Does nothing in this class; register(LifecycleOwner) calls it on resume, so an override
     * supplies the real pass.
     */
    public void exposureWhenLayoutComplete() {
    }

    public ExposureEventCallback getExposureEventCallback() {
        return exposureEventCallback;
    }

    public boolean hasAlreadyExposed(int position) {
        boolean ansBranch = false;
        try {
            // True only for a key that holds false; for example, after tryToTriggerExpose(3),
            // position 3 returns true.
            if (exposureData.containsKey(position) && !exposureData.get(position)) {
                ansBranch = true;
            }
        } catch (Throwable ignored) {
        }
        return ansBranch;
    }

    public void register() {
        EventFacade.registerFrontBackListener(leaveAppListener);
    }

    public void removeData(int position) {
        try {
            exposureData.remove(position);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Does nothing in this class; it runs together with resetExposureData when the app goes to the
     * background.
     */
    public void resetExposureCycle() {
    }

    public void resetExposureData() {
        exposureData.clear();
    }

    public void setExposureData(ConcurrentHashMap<Integer, Boolean> exposureData) {
        this.exposureData = exposureData;
    }

    public void tryToTriggerExpose(int position) {
        if (!hasAlreadyExposed(position)) {
            putData(position, false);
            exposureEventCallback.onExposureEventSend(position);
        }
    }

    /**
     * @param firstPosition 第一个可见item的position
     * @param lastPosition  最后一个可见item的position
     * @return 返回逻辑是否正常
     */
    public boolean tryToTriggerItemsExpose(int firstPosition, int lastPosition) {
        boolean ansBranch;
        // Returns false and sends nothing for a missing callback, a reversed range or a negative
        // position.
        if (exposureEventCallback == null ||
                lastPosition < firstPosition ||
                firstPosition <= -1 ||
                lastPosition <= -1) {
            ansBranch = false;
        } else {
            ansBranch = true;
            // The range is inclusive: with first 3, last 5 and only 4 already sent, this sends 3
            // and 5 and returns true.
            for (int x = firstPosition; x <= lastPosition; x++) {
                if (!hasAlreadyExposed(x)) {
                    putData(x, false);
                    exposureEventCallback.onExposureEventSend(x);
                }
            }
        }
        return ansBranch;
    }

    public void unregister() {
        EventFacade.unregisterFrontBackListener(leaveAppListener);
    }

    public void register(LifecycleOwner lifecycleOwner) {
        register();
        if (lifecycleOwner == null) {
            return;
        }
        lifecycleOwner.getLifecycle().addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void _expose() {
                // Runs only when nothing is recorded, such as on the first resume or after a
                // background reset.
                if (!exposureData.isEmpty()) {
                    return;
                }
                // A hidden or not user-visible fragment fails this test and also fails the
                // FragmentActivity check below, so nothing is sent.
                if (lifecycleOwner instanceof Fragment &&
                        ((Fragment) lifecycleOwner).getUserVisibleHint() &&
                        !((Fragment) lifecycleOwner).isHidden()) {
                    if (((Fragment) lifecycleOwner).getParentFragment() == null) {
                        exposureWhenLayoutComplete();
                    }
                    // 子Fragment只有在父Fragment也可见时才曝光
                    else if (!((Fragment) lifecycleOwner).getParentFragment().isHidden() &&
                            ((Fragment) lifecycleOwner).getParentFragment().getUserVisibleHint()) {
                        exposureWhenLayoutComplete();
                    }
                    return;
                }

                if (lifecycleOwner instanceof FragmentActivity) {
                    exposureWhenLayoutComplete();
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void _unregister() {
                // Pairs with the register() call above by removing the front/back listener.
                unregister();
            }
        });
    }

    public interface ExposureEventCallback {

        void onExposureEventSend(int position);
    }
}
