/*
 * Sends the phone login: area code, phone number and verification code go by POST to the login
 * path. The base SimpleBodyRequest builds the body by calling addParams, and the result is parsed
 * as a LoginAccountModel. That is the same model UniLogin.doLoginSuccess takes to store the
 * session.
 */
package com.calterio.muskmelon.aichatbiz.login.request;

import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel;
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest;
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod;
import com.calterio.muskmelon.callback.CallBack;

import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.TreeMap;

/**
 * 验证码登录
 */

public final class LoginRequest extends SimpleBodyRequest {

    private final String areaCode;
    private final String mobile;
    private final String code;

    public static final String PATH_FOR_LOGIN = "/auth/login";

    public LoginRequest(String areaCode, String mobile, String code) {
        this.areaCode = areaCode;
        this.mobile = mobile;
        this.code = code;
    }

    @Override
    public Map<String, Object> addParams(TreeMap<String, Object> params) {
        // The mobile field is sent under the key "phone", which matches the key VerifyCodeRequest
        // uses.
        params.put("areaCode", areaCode);
        params.put("phone", mobile);
        params.put("code", code);
        return params;
    }

    /**
     * Returns the RxJava Disposable from executeRequest, so the caller can dispose it to stop the
     * request.
     */
    public Disposable login(CallBack<LoginAccountModel> callBack) {
        return executeRequest(callBack);
    }

    @Override
    public IRequestMethod requestMethod() {
        return IRequestMethod.POST;
    }

    @Override
    public String requestPath() {
        return PATH_FOR_LOGIN;
    }
}
