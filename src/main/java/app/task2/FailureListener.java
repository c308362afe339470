/*
 * Forwards a task's exception to an OnFailureListener on a chosen executor, only when the task is
 * unsuccessful and not cancelled. cancel clears the listener under the same lock that the posted
 * job checks, so a cancelled wrapper delivers nothing afterwards.
 */
package app.task2;

import java.util.concurrent.Executor;

import app.task.OnFailureListener;
import app.task.Task;
import app.task.TaskCallback;

public class FailureListener<TResult> implements TaskCallback<TResult> {

    public Executor executor;

    public final Object lock = new Object();

    public OnFailureListener listener;

    public FailureListener(final Executor executor, final OnFailureListener onFailureListener) {
        this.listener = onFailureListener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // The casts require the task to be a TaskImpl, or a ClassCastException is thrown. This
        // check runs on the calling thread, before anything is posted.
        if (!((TaskImpl) task).isSuccessful() && !((TaskImpl) task).cancelled) {
            this.executor.execute(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    synchronized (FailureListener.this.lock) {
                        if (FailureListener.this.listener != null) {
                            // The exception is read on the executor's thread, when the job runs.
                            FailureListener.this.listener.onFailure(((TaskImpl<TResult>) task).getException());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }
}
