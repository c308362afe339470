/*
 * Wraps an OnCompleteListener so that a task's completion is delivered on a chosen executor and
 * can be switched off. onComplete always posts a job to the executor. That job checks the listener
 * under the lock, so once cancel returns, no new callback starts.
 */
package app.task2;

import java.util.concurrent.Executor;

import app.task.OnCompleteListener;
import app.task.Task;
import app.task.TaskCallback;

public class CompletionListener<TResult> implements TaskCallback<TResult> {
    public Executor executor;

    public final Object lock = new Object();

    public OnCompleteListener<TResult> listener;

    public CompletionListener(final Executor executor, final OnCompleteListener<TResult> listener) {
        this.listener = listener;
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
        // Unlike the success and failure wrappers, this posts for every outcome, failed ones
        // included.
        this.executor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Calling the listener while holding the lock makes cancel wait until a running
                // callback finishes.
                synchronized (CompletionListener.this.lock) {
                    if (CompletionListener.this.listener != null) {
                        CompletionListener.this.listener.onComplete(task);
                    }
                }
            }
        });
    }
}
