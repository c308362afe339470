package com.calterio.muskmelon.options;

import com.google.gson.annotations.SerializedName;

/**
 * The wrapper every API answer comes in: {code, msg (or message), data}. The app's server mirrors
 * HTTP statuses in code (200 ok, 401 login expired); a subclass for another server overrides isOk.
 */
public class ApiResult<T> {
    private int code;
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        return code == 200;
    }
}
