/*
 * A task that stores one outcome, a result or an exception, set only once, with all mutable state
 * guarded by lock. Listeners added before completion are kept in a list. setResult or setException
 * fires each of them once and then drops the list. A listener added after completion fires
 * immediately from addCompletionListener. Each wrapper then posts to its own executor, so when
 * user code runs depends on that executor.
 */
package app.task2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.task.OnCompleteListener;
import app.task.OnFailureListener;
import app.task.OnSuccessListener;
import app.task.Task;
import app.task.TaskCallback;
import app.task.TaskDispatchers;

public class TaskImpl<TResult> extends Task<TResult> {
    public boolean completed;

    /**
     * Volatile so the wrappers can read it without the lock; isSuccessful also requires it to be
     * false.
     */
    public volatile boolean cancelled;

    public Exception exception;

    /**
     * Set to null once the listeners are notified. Listeners are added only while the task is
     * incomplete, so the list is never used after that.
     */
    public List<TaskCallback<TResult>> listeners = new ArrayList();

    public TResult result;

    public final Object lock = new Object();

    @Override
    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        // The no-executor overloads all use TaskDispatchers.defaultExecutor().
        return addOnCompleteListener(TaskDispatchers.defaultExecutor(), listener);
    }

    @Override
    public Task<TResult> addOnFailureListener(final OnFailureListener onFailureListener) {
        Executor executor = TaskDispatchers.defaultExecutor();
        return addCompletionListener(new FailureListener<>(executor, onFailureListener));
    }

    @Override
    public Task<TResult> addOnSuccessListener(final OnSuccessListener<TResult> onSuccessListener) {
        return addOnSuccessListener(TaskDispatchers.defaultExecutor(), onSuccessListener);
    }

    @Override
    public Exception getException() {
        Exception exc;
        synchronized (this.lock) {
            exc = this.exception;
        }
        return exc;
    }

    @Override
    public TResult getResult() {
        TResult result;
        synchronized (this.lock) {
            Exception exc = this.exception;
            if (exc != null) {
                // A failed task makes getResult throw a RuntimeException wrapping the stored
                // exception. An unfinished task returns null instead of waiting.
                throw new RuntimeException(exc);
            }
            result = this.result;
        }
        return result;
    }

    @Override
    public boolean isComplete() {
        boolean complete;
        synchronized (this.lock) {
            complete = this.completed;
        }
        return complete;
    }

    @Override
    public boolean isSuccessful() {
        boolean successful;
        synchronized (this.lock) {
            // Example: completed, not cancelled and with a null exception means successful; an
            // unfinished task, or one with any exception, is not.
            successful = this.completed && !this.cancelled && this.exception == null;
        }
        return successful;
    }

    public Task<TResult> addCompletionListener(TaskCallback<TResult> listener) {
        boolean complete;
        synchronized (this.lock) {
            // The check and the add happen under one hold of the lock, so no listener can be added
            // between completion and notifyListeners and then be missed.
            complete = isComplete();
            if (!complete) {
                this.listeners.add(listener);
            }
        }
        if (complete) {
            // This runs outside the lock; the wrapper only checks the outcome and posts to its
            // executor.
            listener.onComplete(this);
        }
        return this;
    }

    public final void setException(Exception exc) {
        synchronized (this.lock) {
            // The first outcome wins: any later setResult or setException is ignored.
            if (this.completed) {
                return;
            }
            this.completed = true;
            this.exception = exc;
            // Wakes threads waiting on lock. notifyListeners then runs while the lock is still
            // held; the wrappers' calls to isSuccessful re-enter the lock on the same thread,
            // which Java monitors allow.
            this.lock.notifyAll();
            notifyListeners();
        }
    }

    public final void setResult(TResult tresult) {
        synchronized (this.lock) {
            if (this.completed) {
                return;
            }
            this.completed = true;
            this.result = tresult;
            this.lock.notifyAll();
            notifyListeners();
        }
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        return addCompletionListener(new CompletionListener<>(executor, listener));
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        return addCompletionListener(new SuccessListener<>(executor, listener));
    }

    public final void notifyListeners() {
        synchronized (this.lock) {
            for (TaskCallback<TResult> next : this.listeners) {
                try {
                    // A RuntimeException from a wrapper ends the loop and propagates out of
                    // setResult or setException, after the outcome is already stored. Checked
                    // exceptions are wrapped first.
                    next.onComplete(this);
                } catch (RuntimeException runtimeException) {
                    throw runtimeException;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            this.listeners = null;
        }
    }
}
