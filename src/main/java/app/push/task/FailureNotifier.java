/*
 * Runnable that carries an error code and message to a listener's onFailure on whatever executor
 * runs it.
 */
package app.push.task;

public class FailureNotifier implements Runnable {
    public final ResultBase listener;
    public final String errorMessage;
    public final int errorCode;

    public FailureNotifier(CallbackDispatcher callbackDispatcher, ResultBase resultBase, int errorCode, String errorMessage) {
        this.listener = resultBase;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public void run() {
        ResultBase resultBase = this.listener;
        // A null listener makes the notification a no-op.
        if (resultBase != null) {
            resultBase.onFailure(errorCode, errorMessage);
        }
    }
}
