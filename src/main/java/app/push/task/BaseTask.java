/*
 * Holds one pending request's uri, options and uri-derived key, and forwards each result to the
 * subclass's handleResult only while a completion source is attached.
 */
package app.push.task;

import com.hihonor.push.sdk.h_2;

import push.AppPushInfo;

public abstract class BaseTask<TResult> {
    public final PushModel options;
    public AppPushInfo pushInfo;
    public final String uri;
    public final TaskKey key;
    public TaskCompletionSource<TResult> taskSource;

    public BaseTask(String uri, PushModel options) {
        this.uri = uri;
        this.options = options;
        this.key = TaskKey.of(uri);
    }

    public abstract void handleResult(h_2 result, Object data);

    public final void deliverResult(h_2 result, Object data) {
        // With no completion source the result is dropped, since handleResult would have nowhere
        // to put it.
        if (taskSource != null) {
            handleResult(result, data);
        } else {
            new StringBuilder().append("This Task has been canceled, uri:").append(uri);
        }
    }
}
