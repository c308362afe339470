/*
 * Writer side of a Task: it owns one incomplete Task and completes it. The try methods report
 * whether this call completed the task. The set methods throw IllegalStateException instead when
 * the task was already completed, so a second setResult, setError or setCancelled on the same
 * source fails.
 */
package app.task;

public class TaskCompletionSource<TResult> {
    public final Task<TResult> task = new Task<>();

    public TaskCompletionSource() {
    }

    public boolean trySetResult(TResult result) {
        return this.task.trySetResult(result);
    }

    public boolean trySetError(Exception error) {
        return this.task.trySetError(error);
    }

    public boolean trySetCancelled() {
        return this.task.trySetCancelled();
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    public void setError(Exception error) {
        if (!trySetError(error)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    public void setCancelled() {
        if (!trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    public Task<TResult> getTask() {
        return this.task;
    }
}
