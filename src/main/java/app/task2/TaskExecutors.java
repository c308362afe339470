/*
 * Supplies the executors that the task code runs on: one shared executor that posts each runnable
 * to the main looper, and a factory that builds a new background thread pool sized from the
 * processor count.
 */
package app.task2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {

    public static final int CORE_POOL_SIZE;

    public static final int CPU_COUNT;

    public static final TaskExecutors INSTANCE = new TaskExecutors();

    public static final int MAX_POOL_SIZE;

    public final Executor mainThreadExecutor = new MainThreadExecutor();

    // Runs every task on the main thread's looper.
    public static class MainThreadExecutor implements Executor {

        @Override
        public void execute(final Runnable runnable) {
            // post returns at once and the runnable runs later, even when execute is called on the
            // main thread.
            new Handler(Looper.getMainLooper()).post(runnable);
        }

        public MainThreadExecutor() {
        }
    }

    static {
        // Example: with 4 processors, the core size is 5 and the maximum is 9.
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = CPU_COUNT + 1;
        MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;
    }

    public static ExecutorService createBackgroundExecutor() {
        // Each call builds a separate pool. With an unbounded queue, ThreadPoolExecutor queues
        // work once the core threads are busy instead of adding threads.
        final ThreadPoolExecutor executorService = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        // Core threads also stop after one idle second, so an idle pool keeps no threads.
        executorService.allowCoreThreadTimeOut(true);
        return executorService;
    }

    public static Executor getMainThreadExecutor() {
        return INSTANCE.mainThreadExecutor;
    }
}
