package com.calterio.muskmelon.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * What every failed request hands to CallBack.onError: the server's code and message for an answer
 * that is not ok, the HTTP status for an HTTP error, or one of the ERROR codes below.
 */
public class ApiException extends Exception {
    // Below zero, so they never meet a code of the server's (the app checks 1001, 1003, ...).
    public static final int UNKNOWN = -1;
    public static final int PARSE_ERROR = -2;
    public static final int NETWORK_ERROR = -3;
    public static final int TIMEOUT_ERROR = -4;

    private final int code;
    private final String displayMessage;

    public ApiException(int code, String message) {
        this(code, message, null);
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.displayMessage = message;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    /**
     * Turns any failure of a request into an ApiException (an ApiException is returned as it is).
     */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            return new ApiException(http.code(), http.message(), e);
        }
        if (e instanceof JsonParseException) {
            return new ApiException(PARSE_ERROR, "解析错误", e);
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(TIMEOUT_ERROR, "网络连接超时", e);
        }
        if (e instanceof UnknownHostException || e instanceof IOException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败", e);
        }
        return new ApiException(UNKNOWN, e == null ? "未知错误" : String.valueOf(e.getMessage()), e);
    }
}
