/*
 * Posts the given uid to the account-close endpoint, but only while CommonParamsGlobal reports a
 * login. The shared SimpleBodyRequest base sends it and calls it back with addParams,
 * requestMethod and requestPath.
 */
package com.calterio.muskmelon.aichatbiz.login.request;

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest;
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod;
import com.calterio.muskmelon.callback.CallBack;

import io.reactivex.annotations.NonNull;

import java.util.Map;
import java.util.TreeMap;

/**
 * 注销接口
 */
public final class AccountCloseRequest extends SimpleBodyRequest {

    public static final String PATH_CLOSE_ACCOUNT = "/app/userLogin/accountClose";

    private String sUid;

    public AccountCloseRequest(@NonNull String uid) {
        sUid = uid;
    }

    public void accountClose(CallBack<Object> callBack) {
        // When logged out nothing is sent and the callback is never called, so callers get no
        // reply at all.
        if (!CommonParamsGlobal.isLogin()) {
            return;
        }
        executeRequest(callBack);
    }

    @Override
    public Map<String, Object> addParams(TreeMap<String, Object> params) {
        // The uid from the constructor is the only field this request adds.
        params.put("uid", sUid);
        return params;
    }

    @Override
    public IRequestMethod requestMethod() {
        return IRequestMethod.POST;
    }

    @Override
    public String requestPath() {
        return PATH_CLOSE_ACCOUNT;
    }
}
