/*
 * Implements a promise-style task whose result, error or cancellation is set once under lock.
 * Continuations queued before completion are run by whichever setter completes it.
 * continueWithExecutor either queues a continuation or, if the task is already complete,
 * dispatches it at once to the given executor. Either way, the continuation's outcome feeds a
 * fresh TaskCompletionSource whose task is returned. callAsync completes its task the same way
 * from a Callable run on an executor.
 */
package app.task;

import bolts.ExecutorException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class Task<TResult> {
    public static final ExecutorService BACKGROUND_EXECUTOR = TaskExecutors.background();
    public static final Executor IMMEDIATE_EXECUTOR = TaskExecutors.immediate();
    public static final Executor UI_EXECUTOR = UiExecutors.uiThread();
    public static Task<?> NULL_TASK = new Task(null);
    /**
     * Boolean.valueOf passes an object, so the TResult constructor stores true as the result. The
     * bare true in CANCELLED_TASK selects the boolean constructor and yields a cancelled task
     * instead.
     */
    public static Task<Boolean> TRUE_TASK = new Task(Boolean.valueOf(true));
    public static Task<Boolean> FALSE_TASK = new Task(Boolean.valueOf(false));
    public static Task<?> CANCELLED_TASK = new Task(true);
    public boolean cancelled;
    public UnobservedErrorNotifier unobservedExceptionHandler;
    public final Object lock = new Object();
    public boolean complete;
    public TResult result;
    public Exception error;
    /**
     * Continuations waiting for completion. runContinuations sets this to null once all have run,
     * which is why adds happen only while incomplete.
     */
    public List<Continuation2<TResult, Void>> continuations = new ArrayList();
    /**
     * Set by getError when a present error is read; trySetError checks it after continuations run
     * to see whether any of them read the error.
     */
    public boolean errorHandled;

    public interface UnobservedHandler {
    }

    /**
     * Example: forResult(5) builds a new completed task, while forResult(false) returns the shared
     * FALSE_TASK.
     */
    public static <TResult> Task<TResult> forResult(TResult value) {
        if (value == null) {
            return (Task<TResult>) NULL_TASK;
        } else if (value instanceof Boolean) {
            return Boolean.class.cast(value) ? (Task<TResult>) TRUE_TASK : (Task<TResult>) FALSE_TASK;
        } else {
            TaskCompletionSource<TResult> tcs = new TaskCompletionSource();
            tcs.setResult(value);
            return tcs.getTask();
        }
    }

    public Task() {
    }

    public Task(TResult result) {
        this.trySetResult(result);
    }

    /**
     * true makes a cancelled task; false completes it with a null result.
     */
    public Task(boolean cancelled) {
        if (cancelled) {
            this.trySetCancelled();
        } else {
            this.trySetResult((TResult) null);
        }
    }

    public boolean isCompleted() {
        synchronized(this.lock) {
            return this.complete;
        }
    }

    public boolean isCancelled() {
        synchronized(this.lock) {
            return this.cancelled;
        }
    }

    /**
     * Going through getError marks any error as observed.
     */
    public boolean isFaulted() {
        synchronized(this.lock) {
            return this.getError() != null;
        }
    }

    public TResult getResult() {
        synchronized(this.lock) {
            return this.result;
        }
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(Continuation2<TResult, TContinuationResult> continuation) {
        return this.continueWithExecutor(continuation, IMMEDIATE_EXECUTOR, null);
    }

    /**
     * The completed check and the add share lock with the setters, so a continuation cannot be
     * added after runContinuations has nulled the list. When the task is already completed, the
     * continuation is dispatched after the lock is released. Queued continuations are scheduled
     * with a null token.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithExecutor(Continuation2<TResult, TContinuationResult> continuation, Executor executor, CancellationToken ct) {
        TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource();
        boolean completed;
        synchronized(this.lock) {
            completed = this.isCompleted();
            if (!completed) {
                this.continuations.add(new Continuation2<TResult, Void>() {
                    @Override
                    public Void continueWith(Task<TResult> task) {
                        Task.scheduleContinuation(tcs, continuation, task, executor, null);
                        return null;
                    }
                });
            }
        }
        if (completed) {
            runContinuation(tcs, continuation, this, executor, ct);
        }
        return tcs.getTask();
    }

    public static <TResult> Task<TResult> forError(Exception error) {
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource();
        tcs.setError(error);
        return tcs.getTask();
    }

    public static <TContinuationResult, TResult> void scheduleContinuation(TaskCompletionSource<TContinuationResult> tcs, Continuation2<TResult, TContinuationResult> continuation, Task<TResult> task, Executor executor, CancellationToken ct) {
        runContinuation(tcs, continuation, task, executor, ct);
    }

    public static <TResult> Task<TResult> callAsync(final Callable<TResult> callable, Executor executor) {
        return callAsyncCancellable(callable, executor, null);
    }

    /**
     * The Callable's value becomes the result, a CancellationException cancels the task, and any
     * other exception becomes its error. If execute itself throws, for example on a rejected
     * submission, the error is wrapped in ExecutorException.
     */
    public static <TResult> Task<TResult> callAsyncCancellable(final Callable<TResult> callable, Executor executor, CancellationToken ct) {
        final TaskCompletionSource<TResult> tcs = new TaskCompletionSource();
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        TResult result = callable.call();
                        tcs.setResult(result);
                    } catch (CancellationException e) {
                        tcs.setCancelled();
                    } catch (Exception e) {
                        tcs.setError(e);
                    }
                }
            });
        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }
        return tcs.getTask();
    }

    public static UnobservedHandler notifyUnobservedError() {
        return null;
    }

    /**
     * Reading a present error marks it handled. It also tells the unobserved-error notifier, once,
     * that the error was observed and then drops the notifier.
     */
    public Exception getError() {
        synchronized(this.lock) {
            if (this.error != null) {
                this.errorHandled = true;
                if (this.unobservedExceptionHandler != null) {
                    this.unobservedExceptionHandler.setObserved();
                    this.unobservedExceptionHandler = null;
                }
            }
            return this.error;
        }
    }

    /**
     * Maps outcomes the same way as callAsyncCancellable. Here the value comes from the
     * continuation given the finished task, and it lands in tcs.
     */
    public static <TContinuationResult, TResult> void runContinuation(final TaskCompletionSource<TContinuationResult> tcs, final Continuation2<TResult, TContinuationResult> continuation, final Task<TResult> task, Executor executor, CancellationToken ct) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        TContinuationResult result = continuation.continueWith(task);
                        tcs.setResult(result);
                    } catch (CancellationException e) {
                        tcs.setCancelled();
                    } catch (Exception e) {
                        tcs.setError(e);
                    }
                }
            });
        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }
    }

    /**
     * Called by each setter while it holds lock. A checked exception from a continuation is
     * rethrown unchecked and stops the remaining ones. The list is nulled only after every
     * continuation has run.
     */
    public final void runContinuations() {
        synchronized(this.lock) {
            for (Continuation2<TResult, Void> continuation : this.continuations) {
                try {
                    continuation.continueWith(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            this.continuations = null;
        }
    }

    /**
     * Each setter returns false when the task is already complete, so only the first of result,
     * error or cancel takes effect. notifyAll wakes threads waiting on lock before the
     * continuations run.
     */
    public boolean trySetCancelled() {
        synchronized(this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.cancelled = true;
            this.lock.notifyAll();
            this.runContinuations();
            return true;
        }
    }

    /**
     * Follows the same first-one-wins rule as trySetCancelled, storing the result instead.
     */
    public boolean trySetResult(TResult result) {
        synchronized(this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.result = result;
            this.lock.notifyAll();
            this.runContinuations();
            return true;
        }
    }

    public boolean trySetError(Exception error) {
        synchronized(this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.error = error;
            // The reset means only a getError call made by a continuation during runContinuations
            // counts as observing this error.
            this.errorHandled = false;
            this.lock.notifyAll();
            this.runContinuations();
            if (!errorHandled) {
                notifyUnobservedError();
            }
            return true;
        }
    }
}
