// Plain stand-in for the Honor push SDK (not served), under the obfuscated name the app's copies of
// its classes use: h_2 is the push API failure (ApiException); a is its error code (0 = success).
package com.hihonor.push.sdk;

public class h_2 extends Exception {
    public final int a;

    public h_2(int code, String message) {
        super(message);
        this.a = code;
    }
}
