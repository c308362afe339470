/*
 * Asks the server to send a verification code to a phone number by POSTing the number and area
 * code. The code the user then receives goes into LoginRequest together with the same two values.
 * The result is typed as Object, so the caller only learns whether the call succeeded.
 */
package com.calterio.muskmelon.aichatbiz.login.request;

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest;
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod;
import com.calterio.muskmelon.callback.CallBack;

import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取验证码
 */

public final class VerifyCodeRequest extends SimpleBodyRequest {

    private final String mobile;
    private final String areaCode;

    /**
     * Private, unlike the path constants of the other requests, so only this class refers to it.
     */
    private static final String PATH_FOR_VERIFY_CODE = "/auth/sendCode";

    public VerifyCodeRequest(String mobile, String areaCode) {
        this.mobile = mobile;
        this.areaCode = areaCode;
    }

    @Override
    public Map<String, Object> addParams(TreeMap<String, Object> params) {
        // The number is sent under "phone", the same key LoginRequest uses for it.
        params.put("phone", mobile);
        params.put("areaCode", areaCode);
        return params;
    }

    public Disposable getVerifyCode(CallBack<Object> callBack) {
        return executeRequest(callBack);
    }

    @Override
    public IRequestMethod requestMethod() {
        return IRequestMethod.POST;
    }

    @Override
    public String requestPath() {
        return PATH_FOR_VERIFY_CODE;
    }

}
