/*
 * Gives out an Executor that runs commands on the main thread; each newInstance call builds a new
 * one with its own Handler.
 */
package com.calterio.aichat.xm.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class AppExecutors {

    private final Executor mainThread;

    private AppExecutors(Executor mainThread) {
        this.mainThread = mainThread;
    }

    public static AppExecutors newInstance() {
        return new AppExecutors(new MainThreadExecutor());
    }

    /**
     * Runs each command on the main thread, posted after the current message.
     */
    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main Looper when built, so execute may be called from any thread.
         */
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}
