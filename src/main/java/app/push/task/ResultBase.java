package app.push.task;

/**
 * Listener told when a push-service request fails (CallbackDispatcher.dispatchFailure).
 */
public interface ResultBase {
    void onFailure(int errorCode, String errorMessage);
}
