package router;

/**
 * The answer of a RouterInterceptor.
 */
public interface RouterCallback {

    /** Goes on to the next interceptor, or opens the page after the last one. */
    void onNext();

    /** Ends the route with this result code (Router.CODE_SUCCESS or an error code). */
    void onComplete(int resultCode);
}
