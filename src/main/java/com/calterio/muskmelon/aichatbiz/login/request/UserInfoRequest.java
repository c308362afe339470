/*
 * Fetches the logged-in user's profile with a parameterless GET. The reply is parsed as an
 * AccountUserInfo, the type UniLogin.updateAccount merges into the saved account. The base class
 * drives the call through the three overrides.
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
 * 获取当前登录用户的信息
 */

public class UserInfoRequest extends SimpleBodyRequest {
    public static final String PATH_FOR_LOGIN_INFO = "/user/getCurrentUserInfo";

    @Override
    public Map<String, Object> addParams(TreeMap<String, Object> params) {
        // Adds no keys, so the server must identify the user by the session the base request
        // sends.
        return params;
    }

    /**
     * Returns the RxJava Disposable so the caller can dispose it to stop the request.
     */
    public Disposable getUserInfo(CallBack<LoginAccountModel.AccountUserInfo> callback) {
        return executeRequest(callback);
    }

    @Override
    public IRequestMethod requestMethod() {
        return IRequestMethod.GET;
    }

    @Override
    public String requestPath() {
        return PATH_FOR_LOGIN_INFO;
    }

}
