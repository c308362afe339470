package app.push.task;

/**
 * Receives the payload of a push-service response (paired with it in ResultWrapper).
 */
public interface ResponseCallback {
    void onResponse(Object payload);
}
