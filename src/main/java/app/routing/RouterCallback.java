package app.routing;

import androidx.annotation.NonNull;

import router.RouterRequest;

/**
 * Told how a route ended: onSuccess once its page has been started, onError with the result code
 * otherwise (a not-found route, a bad request, or an interceptor that ended it).
 */
public interface RouterCallback {

    void onSuccess(@NonNull RouterRequest request);

    void onError(@NonNull RouterRequest request, int errorCode);
}
