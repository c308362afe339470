package com.calterio.muskmelon.interceptor;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Rewrites the query of each request to what dynamic returns, given the query it has (sorted by
 * name). A name with several values maps to a List of them. A null value leaves the name out.
 */
public abstract class BaseDynamicInterceptor<R extends BaseDynamicInterceptor<R>> implements Interceptor {

    public abstract TreeMap<String, Object> dynamic(Request request, TreeMap<String, Object> proposedParams);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        TreeMap<String, Object> query = new TreeMap<>();
        for (String name : url.queryParameterNames()) {
            List<String> values = url.queryParameterValues(name);
            query.put(name, values.size() > 1 ? values : values.get(0));
        }
        TreeMap<String, Object> params = dynamic(request, query);
        if (params == null) {
            return chain.proceed(request);
        }
        HttpUrl.Builder builder = url.newBuilder().query(null);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof List) {
                for (Object item : (List<?>) entry.getValue()) {
                    if (item != null) {
                        builder.addQueryParameter(entry.getKey(), String.valueOf(item));
                    }
                }
            } else if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }
}
