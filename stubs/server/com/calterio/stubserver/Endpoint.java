package com.calterio.stubserver;

import java.io.IOException;

/**
 * Stub server (stands in for the app's API server): one path of the API. serve answers with
 * Exchange.ok / fail / stream.
 */
public interface Endpoint {
    void serve(Exchange exchange) throws IOException;

    /** Whether the path needs a signed-in user (a valid Bearer token); the stub answers 401 without one. */
    default boolean needsLogin() {
        return false;
    }

    /** Whether requests must carry the app's AITA-Signature (event uploads go unsigned to their own host). */
    default boolean signed() {
        return true;
    }

    /** Whether the path is a CHAT_STREAM (its 401 is an HTTP 401 event stream, as the app checks it). */
    default boolean isStream() {
        return false;
    }
}
