/*
 * Exposes login operations to page JavaScript under the module name "login": reading the user id,
 * checking login state, logging out and showing the login screen. onJSCall picks a method by its
 * name string. hasLoggedIn returns its JSON at once, while the other three queue work on the web
 * view with post and answer through handleJSSDKCallbackJS. The web view is fetched once in the
 * constructor, and if it is null the queued methods do nothing and send no callback.
 */
package com.calterio.aichat.xm.common.hybrid.business.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.calterio.aichat.xm.common.base.login.LoginHelper;
import com.calterio.aichat.xm.common.base.login.interfaces.ILoginActionObserver;
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallMethod;
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallModule;
import com.calterio.aichat.xm.common.hybrid.data.login.JSLoginModel;
import com.calterio.aichat.xm.common.hybrid.model.JSCallbackModel;
import com.calterio.aichat.xm.common.hybrid.plugin.JSPluginModule;
import com.calterio.aichat.xm.common.hybrid.utils.HybridWebHelper;
import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;
import com.calterio.aichat.xm.common.router.service.AIXMModuleGlobalManager;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

@JSCallModule(name = "login")
public class JsModuleLogin extends JSPluginModule {

    private static final String GET_UID = "getUid";
    private static final String HAS_LOGIN = "hasLoggedIn";
    private static final String LOGOUT = "logout";
    private static final String SHOW_LOGIN = "showLogin";

    /**
     * Checked for null before each posted action and used as the trigger source in showLogin.
     */
    private MfwHybridWebView mHybridWebView;

    public JsModuleLogin(WebView webView) {
        super(webView);

        mHybridWebView = getMfwWebView();
    }

    @JSCallMethod(callback = "callback", method = GET_UID)
    public void getUid(JSCallbackModel callbackModel) {
        if (null != mHybridWebView) {
            // The uid is read inside the posted task, so it reflects the account at the time the
            // task runs, and the reply goes to "onFinish" as {"uid": ...}.
            mHybridWebView.post(() -> {
                String uid = CommonParamsGlobal.getAccountUserInfo().getUid();

                JsonObject json = new JsonObject();
                json.addProperty("uid", uid);

                handleJSSDKCallbackJS(true, callbackModel, "onFinish", json.toString());
            });
        }
    }

    @JSCallMethod(method = HAS_LOGIN)
    public String hasLoggedIn() {
        JsonObject result = new JsonObject();

        // Login state is sent as a number, not a boolean, for example {"hasLoggedIn":1} when
        // logged in and 0 otherwise.
        result.addProperty("hasLoggedIn", LoginHelper.isUserLogin() ? 1 : 0);

        return result.toString();
    }

    @JSCallMethod(callback = "callback", method = LOGOUT)
    public void logout(JSCallbackModel callbackModel) {
        if (null != mHybridWebView) {
            mHybridWebView.post(() -> {
                // When no app service is registered, no logout happens, yet "onSuccess" is still
                // reported below.
                if (null != AIXMModuleGlobalManager.getAIXMAppService()) {
                    AIXMModuleGlobalManager.getAIXMAppService().appLogout(mContext, getTrigger());
                }

                handleJSSDKCallbackJS(true, callbackModel, "onSuccess", null);
            });
        }
    }

    @Override
    public String onJSCall(String method, JsonObject jsonObject, JSCallbackModel callbackModel) {
        // hasLoggedIn is the only call with a synchronous result, so it returns early; every other
        // branch ends with a null return.
        if (HAS_LOGIN.equals(method)) {
            return hasLoggedIn();
        }

        if (LOGOUT.equals(method)) {
            logout(callbackModel);
        } else if (SHOW_LOGIN.equals(method)) {
            showLogin(HybridWebHelper.generateParamData(jsonObject, JSLoginModel.class), callbackModel);
        }

        // A method name matches at most one constant, so at most one branch runs. Unknown names
        // return null and trigger no callback.
        if (GET_UID.equals(method)) {
            getUid(callbackModel);
        }

        return null;
    }

    @JSCallMethod(callback = "callback", method = SHOW_LOGIN)
    public void showLogin(JSLoginModel jsLoginModel, JSCallbackModel callbackModel) {
        // Nothing runs, and no callback fires, unless the context is an Activity.
        if (null != mHybridWebView && mContext instanceof Activity) {
            mHybridWebView.post(() -> {
                LoginHelper.login(mContext, mHybridWebView.getTrigger(), new ILoginActionObserver() {
                    @Override
                    public void onSuccess() {
                        String successCallback = jsLoginModel.getSuccessCallback();
                        // Login state is checked again here, so a success event without a
                        // logged-in user reports nothing.
                        if (LoginHelper.isUserLogin()) {
                            // The "onSuccess" callback is tried first. The successCallback URL is
                            // loaded only when that call returns false and the URL is non-empty.
                            if (!handleJSSDKCallbackJS(true, callbackModel, "onSuccess", null)) {
                                if (!TextUtils.isEmpty(successCallback)) {
                                    mHybridWebView.loadUrl(successCallback);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        handleJSSDKCallbackJS(true, callbackModel, "onCancel", null);
                    }
                });
            });
        }
    }
}
