package com.calterio.muskmelon.interceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Looks at each answer: when isResponseExpired says the login has expired, the answer is closed and
 * responseExpired gives the one the request gets instead. The body of an event stream is not read
 * here (bodyString is then ""), so the stream still arrives as it is sent.
 */
public abstract class BaseExpiredInterceptor implements Interceptor {

    public abstract boolean isResponseExpired(Response response, String bodyString);

    public abstract Response responseExpired(Interceptor.Chain chain, String bodyString) throws IOException;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        String bodyString = "";
        if (body != null) {
            MediaType type = body.contentType();
            if (type == null || !"event-stream".equals(type.subtype())) {
                byte[] bytes = body.bytes();
                bodyString = new String(bytes, type != null ? type.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8);
                response = response.newBuilder().body(ResponseBody.create(bytes, type)).build();
            }
        }
        if (isResponseExpired(response, bodyString)) {
            response.close();
            return responseExpired(chain, bodyString);
        }
        return response;
    }
}
