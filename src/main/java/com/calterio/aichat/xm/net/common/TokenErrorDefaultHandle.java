/*
 * Reacts to an expired-authorization callback by ending the user's session. It pulls a message out
 * of the error body and hands it to LoginHelper, which requires a new login and clears state. It
 * then clears the stored last-login information.
 */
package com.calterio.aichat.xm.net.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calterio.aichat.xm.business.login.helper.LastLoginInfoPrefUtil;
import com.calterio.aichat.xm.common.base.login.LoginHelper;
import com.calterio.muskmelon.aichatbiz.net.interfaces.ITokenErrorListener;
import com.calterio.muskmelon.options.ApiResult;

public class TokenErrorDefaultHandle implements ITokenErrorListener {
    private final Context context;

    public TokenErrorDefaultHandle(Context context) {
        this.context = context;
    }

    /**
     * Parses the body as ApiResult JSON and returns its message. An empty body, a null parse
     * result or any parse exception each yield an empty string, so the logout below still goes
     * ahead.
     */
    private String getErrorMessage(String errorResponse) {
        if (TextUtils.isEmpty(errorResponse)) return "";
        try {
            Gson gson = new Gson();
            ApiResult mHttpResult = gson.fromJson(errorResponse, ApiResult.class);
            return mHttpResult != null ? mHttpResult.getMessage() : "";
        } catch (Exception ignore) {
            return "";
        }
    }

    @Override
    public void onAuthorizationExp(int code, String errorResponse) {
        // Without a context nothing is cleared, the last-login information included.
        if (context == null) return;
        LoginHelper.expireNeedUserLoginAndClear(context, getErrorMessage(errorResponse));
        new LastLoginInfoPrefUtil().clearLastLoginInfo();
    }
}
