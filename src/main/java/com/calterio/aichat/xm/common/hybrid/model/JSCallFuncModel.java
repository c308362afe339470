/*
 * Gson-mapped payload of a script call to native code: the target module and method, their JSON
 * params and the callback id.
 */
package com.calterio.aichat.xm.common.hybrid.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 *
 * JS方法回传数据
 *
 */
public class JSCallFuncModel {
    /**
     * Maps the JSON key callback_id onto this field; the other fields use their own names as keys.
     */
    @SerializedName("callback_id")
    private String callbackId;
    private String method;
    private String module;
    private JsonObject params;

    public String getCallbackId() {
        return callbackId;
    }

    public String getMethod() {
        return method;
    }

    public String getModule() {
        return module;
    }

    public JsonObject getParams() {
        return params;
    }
}
