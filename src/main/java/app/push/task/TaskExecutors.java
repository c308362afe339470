/*
 * Process-wide provider of two lazily created executors, one posting to the main looper and one
 * background thread pool. Both use double-checked locking on a shared lock with volatile fields,
 * so each is built at most once even under concurrent first calls. createExecutor instead returns
 * a fresh pool on every call.
 */
package app.push.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final TaskExecutors instance = new TaskExecutors();
    public volatile Executor mainExecutor;
    public volatile ExecutorService backgroundExecutor;
    public final Object lock = new Object();

    public static Executor mainExecutor() {
        if (instance.mainExecutor == null) {
            synchronized (instance.lock) {
                if (instance.mainExecutor == null) {
                    instance.mainExecutor = new HandlerExecutor(new Handler(Looper.getMainLooper()));
                }
            }
        }
        return instance.mainExecutor;
    }

    public static Executor backgroundExecutor() {
        if (instance.backgroundExecutor == null) {
            synchronized (instance.lock) {
                if (instance.backgroundExecutor == null) {
                    instance.backgroundExecutor = instance.createPool();
                }
            }
        }
        return instance.backgroundExecutor;
    }

    public final ExecutorService createPool() {
        // With an unbounded LinkedBlockingQueue the pool adds threads beyond the core one only
        // when the queue refuses a task, which this queue does not do, so tasks run one at a time
        // in submission order.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                1,
                10,
                1,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>()
        );
        // Lets even the core thread exit after one idle second, so an unused pool holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static ExecutorService createExecutor() {
        return instance.createPool();
    }
}
