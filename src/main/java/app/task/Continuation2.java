/*
 * Callback handed a finished Task that returns a value for the next task.
 */
package app.task;

public interface Continuation2<TTaskResult, TContinuationResult> {
    TContinuationResult continueWith(Task<TTaskResult> task) throws Exception;
}
