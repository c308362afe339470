// Plain stand-in for the Huawei HMS Core SDK (com.huawei.hms, not served): the failure an HMS call
// answers with, carrying its status code.
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
