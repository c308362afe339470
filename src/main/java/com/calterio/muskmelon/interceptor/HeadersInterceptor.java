package com.calterio.muskmelon.interceptor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets on each request the headers dynamicHeaders returns for it. It runs after the interceptors
 * added before it, so it sees (and may sign) their query.
 */
public abstract class HeadersInterceptor<R extends HeadersInterceptor<R>> implements Interceptor {
    private boolean headerAccessToken;

    public abstract Map<String, String> dynamicHeaders(Request request, Map<String, String> proposedHeaders);

    /**
     * Whether the Authorization header goes with the requests.
     */
    @SuppressWarnings("unchecked")
    public R headerAccessToken(boolean headerAccessToken) {
        this.headerAccessToken = headerAccessToken;
        return (R) this;
    }

    public boolean isHeaderAccessToken() {
        return headerAccessToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> headers = dynamicHeaders(request, new LinkedHashMap<>());
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }
}
