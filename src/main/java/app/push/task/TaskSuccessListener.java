/*
 * Callback that receives a task on success.
 */
package app.push.task;

public interface TaskSuccessListener<TResult> {
    void onSuccess(Task<TResult> task);
}
