/*
 * Forwards a successful task's result to an OnSuccessListener on a chosen executor. Nothing is
 * posted for failed or cancelled tasks, and cancel clears the listener under the lock that the
 * posted job checks.
 */
package app.task2;

import java.util.concurrent.Executor;

import app.task.OnSuccessListener;
import app.task.Task;
import app.task.TaskCallback;

public class SuccessListener<TResult> implements TaskCallback<TResult> {
    public Executor executor;

    public final Object lock = new Object();

    public OnSuccessListener<TResult> listener;

    public SuccessListener(final Executor executor, final OnSuccessListener<TResult> onSuccessListener) {
        this.listener = onSuccessListener;
        this.executor = executor;
    }

    @Override
    public void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // Casts the task to TaskImpl, so any other Task type throws ClassCastException here.
        if (((TaskImpl) task).isSuccessful() && !((TaskImpl) task).cancelled) {
            this.executor.execute(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    synchronized (SuccessListener.this.lock) {
                        if (SuccessListener.this.listener != null) {
                            // The task is already known to be successful, so its exception is null
                            // and getResult returns the value instead of throwing.
                            SuccessListener.this.listener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
