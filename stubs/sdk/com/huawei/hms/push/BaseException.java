// Plain stand-in for the Huawei HMS Push SDK (com.huawei.hms.push, not served): a push failure with
// its error code, as handed to HmsMessageService.onTokenError.
package com.huawei.hms.push;

public class BaseException extends Exception {
    private final int errorCode;

    public BaseException(int errorCode) {
        super("push error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
