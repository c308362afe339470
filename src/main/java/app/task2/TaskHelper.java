/*
 * Task utilities. await turns a task into its result or an ExecutionException. callAsync runs a
 * Callable on an executor and exposes its outcome as a task through a completion source.
 */
package app.task2;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import app.task.OnFailureListener;
import app.task.OnSuccessListener;
import app.task.Task;
import app.task.TaskCompletionSource;

public class TaskHelper {

    /**
     * A one-shot latch: either a success or a failure counts it down once, which opens it.
     */
    public static class BlockingListener<TResult> implements OnSuccessListener<TResult>, OnFailureListener {
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final void onFailure(Exception exc) {
            this.latch.countDown();
        }

        @Override
        public final void onSuccess(TResult tresult) {
            this.latch.countDown();
        }
    }

    public final <TResult> TResult await(Task<TResult> task) throws ExecutionException {
        // await does not block. For a TaskImpl, an unfinished task is not successful, so it
        // reaches the throw branch carrying whatever exception the task holds, which may be null.
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    public <TResult> Task<TResult> callAsync(Executor executorService, final Callable<TResult> callable) {
        TaskCompletionSource source = new TaskCompletionSource<>();
        try {
            executorService.execute(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    try {
                        // Any Exception from the callable, checked or unchecked, becomes the
                        // task's failure; Errors are not caught.
                        source.setResult(callable.call());
                    } catch (Exception e) {
                        source.setException(e);
                    }
                }
            });
        } catch (Exception e) {
            // If execute itself throws, for example when a pool rejects the job, the failure is
            // recorded on the same source, so the caller still gets a failed task instead of an
            // exception.
            source.setException(e);
        }
        return source.getTask();
    }
}
