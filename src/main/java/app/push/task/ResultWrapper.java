/*
 * Pairs a payload with the callback that should receive it, as a tracker entry.
 */
package app.push.task;

public class ResultWrapper extends RequestTracker.Entry {
    public final Object payload;
    public final ResponseCallback callback;

    public ResultWrapper(Object obj, ResponseCallback callback) {
        this.payload = obj;
        this.callback = callback;
    }
}
