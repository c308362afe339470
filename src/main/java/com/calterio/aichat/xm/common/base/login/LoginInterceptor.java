/*
 * Router interceptor that lets a request through only for a logged-in user, starting login
 * otherwise and resuming or ending the chain based on the outcome. It needs a ClickTriggerModel in
 * the request's intent-extra bundle; without one the chain ends before any login check.
 */
package com.calterio.aichat.xm.common.base.login;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.common.base.login.interfaces.ILoginActionObserver;
import com.calterio.base.toast.MfwToast;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

import router.RouterCallback;
import router.RouterInterceptor;
import router.RouterRequest;

public class LoginInterceptor implements RouterInterceptor {

    /**
     * Registers the observer via LoginHelper.login, which clears earlier observers; success calls
     * onNext to continue routing, and cancel ends the chain with LOGIN_CANCEL. Toasts appear only
     * when the debug flag is set.
     */
    private void startLogin(final RouterRequest chain, ClickTriggerModel trigger, final RouterCallback callback) {
        if (CommonParamsGlobal.isDebug) {
            MfwToast.showMessage("跳转登录拦截，请先登录~");
        }
        LoginHelper.login(chain.getContext(), trigger, new ILoginActionObserver() {
            @Override
            public void onSuccess() {
                if (CommonParamsGlobal.isDebug) {
                    MfwToast.showMessage("登录成功~");
                }
                callback.onNext();
            }

            @Override
            public void onCancel() {
                if (CommonParamsGlobal.isDebug) {
                    MfwToast.showMessage("登录取消~");
                }
                callback.onComplete(ILoginActionObserver.LOGIN_CANCEL);
            }
        });
    }


    @Override
    public void intercept(@NonNull RouterRequest chain, @NonNull RouterCallback callback) {
        // A request already marked as having passed this interceptor skips the checks, so
        // re-running the chain does not prompt login again.
        if (chain.hasPassed(this)) {
            callback.onNext();
            return;
        }
        Bundle bundle = (Bundle) chain.getExtras().get("com.calterio.router.activity.intent_extra");
        ClickTriggerModel trigger = null;
        if (bundle != null) {
            trigger = bundle.getParcelable("click_trigger_model");
        }
        if (trigger == null) {
            callback.onComplete(-10405);
            return;
        }
        if (LoginHelper.isUserLogin()) {
            callback.onNext();
        } else {
            startLogin(chain, trigger, callback);
        }
    }

}
