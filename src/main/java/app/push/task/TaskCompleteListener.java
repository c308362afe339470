/*
 * Callback invoked with a task once it has finished.
 */
package app.push.task;

public interface TaskCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
