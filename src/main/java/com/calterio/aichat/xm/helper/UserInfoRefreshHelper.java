/*
 * Fetches the current account's user info from the server and, when it carries a uid, stores it in
 * CommonParamsGlobal and UniLogin. The lazily created singleton holds no state: each
 * refreshUserInfo call issues a fresh request and reports through the optional listener with a
 * success flag.
 */
package com.calterio.aichat.xm.helper;

import android.text.TextUtils;

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel;
import com.calterio.muskmelon.aichatbiz.login.request.UserInfoRequest;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.exception.ApiException;

public class UserInfoRefreshHelper {
    public volatile static UserInfoRefreshHelper sInstance;

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static UserInfoRefreshHelper getInstance() {
        if (sInstance == null) {
            synchronized (UserInfoRefreshHelper.class) {
                if (sInstance == null) {
                    sInstance = new UserInfoRefreshHelper();
                }
            }
        }
        return sInstance;
    }

    public void refreshUserInfo(OnUserInfoListener userInfoListener) {
        UserInfoRequest userInfoRequest = new UserInfoRequest();
        userInfoRequest.getUserInfo(new SimpleCallBack<LoginAccountModel.AccountUserInfo>() {
            @Override
            public void onSuccess(LoginAccountModel.AccountUserInfo result) {

                // A null result or an empty uid is treated as failure, though a non-null result is
                // still passed to the listener.
                if(result != null && !TextUtils.isEmpty(result.getUid())){
                    if (userInfoListener != null) {
                        userInfoListener.onUserInfo(result, true);
                    }
                    // The listener runs before the global state and UniLogin are updated, so code
                    // inside onUserInfo still sees the previous account.
                    CommonParamsGlobal.setAccountUserInfo(result);
                    UniLogin.updateAccount(result);
                } else {
                    if (userInfoListener != null) {
                        userInfoListener.onUserInfo(result, false);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                // On a request error the listener gets a null result and false, and the
                // ApiException is not passed on.
                if(userInfoListener != null) {
                    userInfoListener.onUserInfo(null, false);
                }
            }
        });
    }


    public interface OnUserInfoListener {
        void onUserInfo(LoginAccountModel.AccountUserInfo result, boolean success);
    }
}
