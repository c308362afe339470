/*
 * Wraps a Request and its listener as a BaseRequest, turning caching off in the constructor.
 */
package com.calterio.core.eventsdk;

import request.BaseRequest;
import request.Request;
import request.ResponseListener;

public class EventRequest extends BaseRequest<Object> {
    public EventRequest(Request request, ResponseListener<Object> listener) {
        super(request, listener);
        setCacheable(false);
    }
}
