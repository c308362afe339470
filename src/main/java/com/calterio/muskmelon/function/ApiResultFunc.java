package com.calterio.muskmelon.function;

import com.google.gson.Gson;
import com.calterio.muskmelon.exception.ApiException;
import com.calterio.muskmelon.options.ApiResult;

import java.lang.reflect.Type;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Parses an answer body as the wrapper type (ApiResult&lt;T&gt; or a subclass); an answer that is
 * not ok becomes an ApiException with the server's code and message.
 */
public class ApiResultFunc<T> implements Function<ResponseBody, ApiResult<T>> {
    private final Type type;
    private final Converter<ResponseBody, ?> converter;

    public ApiResultFunc(Type type) {
        this(type, null);
    }

    /**
     * converter: the request's own (from its converter factory), else plain Gson is used.
     */
    public ApiResultFunc(Type type, Converter<ResponseBody, ?> converter) {
        this.type = type;
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ApiResult<T> apply(ResponseBody body) throws Exception {
        ApiResult<T> result;
        try {
            result = converter != null ? (ApiResult<T>) converter.convert(body) : new Gson().fromJson(body.string(), type);
        } finally {
            body.close();
        }
        if (result == null) {
            throw new ApiException(ApiException.PARSE_ERROR, "解析错误");
        }
        if (!result.isOk()) {
            throw new ApiException(result.getCode(), result.getMessage());
        }
        return result;
    }
}
