// Plain stand-in for the Honor push SDK (not served), under the obfuscated name the app's copies of
// its classes use: l_2 is the error table (ErrorEnum); a() makes the failure for an entry. The codes
// are the stand-in's own.
package com.hihonor.push.sdk;

public enum l_2 {
    ERROR_UNKNOWN(-1, "unknown error"),
    ERROR_INTERNAL_ERROR(-2, "internal error"),
    ERROR_NOT_SUPPORT(-3, "Honor push service is not available");

    public final int code;
    public final String message;

    l_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public h_2 a() {
        return new h_2(code, message);
    }
}
