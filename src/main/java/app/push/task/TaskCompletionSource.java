/*
 * Producer side of a Task: the first setResult or setException call under the task's lock marks it
 * done, stores the outcome, wakes waiting threads and notifies listeners.
 */
package app.push.task;

public class TaskCompletionSource<TResult> {
    public final Task<TResult> task = new Task<>();

    public void setException(Exception exception) {
        synchronized (task.lock) {
            // Later calls are ignored, so a task settles at most once.
            if (!task.done) {
                task.done = true;
                task.exception = exception;
                task.lock.notifyAll();
                task.notifyCompletion();
            }
        }
    }

    public void setResult(TResult result) {
        synchronized (task.lock) {
            if (!task.done) {
                task.done = true;
                task.result = result;
                task.lock.notifyAll();
                task.notifyCompletion();
            }
        }
    }

}
