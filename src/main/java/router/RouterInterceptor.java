package router;

import androidx.annotation.NonNull;

/**
 * A step a route passes through before its page opens. It must answer once through the callback:
 * onNext() lets the route go on, onComplete(code) ends it with that result code.
 */
public interface RouterInterceptor {

    void intercept(@NonNull RouterRequest request, @NonNull RouterCallback callback);
}
