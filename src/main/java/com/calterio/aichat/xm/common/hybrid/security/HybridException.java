/*
 * Exception for the hybrid manifest checks that carries a numeric category code alongside its
 * message; the static factories pair each message with one code, so callers can branch on
 * getCode() instead of parsing text.
 */
package com.calterio.aichat.xm.common.hybrid.security;

public class HybridException extends Exception {

    /**
     * Values returned by getCode(): decrypt() yields 1, json() yields 2 and check() yields 3.
     */
    public static final int ERROR_DECRYPT = 1;
    public static final int ERROR_JSON = 2;
    public static final int ERROR_CHECK = 3;

    private final int code;

    public HybridException(int code, String message) {
        super(message);
        this.code = code;
    }

    public HybridException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public static HybridException decrypt(String message) {
        return new HybridException(ERROR_DECRYPT, message);
    }

    public static HybridException json(String message) {
        return new HybridException(ERROR_JSON, message);
    }

    public static HybridException check(String message) {
        return new HybridException(ERROR_CHECK, message);
    }

    public int getCode() {
        return code;
    }

}
