/*
 * Holds the 401 code that the token interceptor treats as expired authorization.
 */
package com.calterio.muskmelon.aichatbiz.net.constant;

public class CustomNetConstant {

    public interface ILoginResponseCode {
        int CODE_AUTHORIZATION_EXCEPTION = 401;
    }

}
