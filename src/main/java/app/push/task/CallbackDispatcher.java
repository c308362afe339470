/*
 * Holds two executors and posts failure notifications to a listener through the callback executor.
 */
package app.push.task;

import java.util.concurrent.Executor;

public class CallbackDispatcher {
    public Executor executor;
    public Executor callbackExecutor;

    public static void dispatchFailure(CallbackDispatcher dispatcher, ResultBase listener, int errorCode, String errorMessage) {
        // callbackExecutor must be set before this is called.
        dispatcher.callbackExecutor.execute(new FailureNotifier(dispatcher, listener, errorCode, errorMessage));
    }
}
