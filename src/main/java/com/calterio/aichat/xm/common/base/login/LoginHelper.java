/*
 * Wraps login state checks, logout and the start of the login flow. Callers go through login or
 * jumpLogin, which first pass the observer to setLoginObserver. That method clears every
 * previously registered observer in LoginObserverManager and answers at once when there is no
 * context or the user is already logged in. Otherwise it registers the observer before the login
 * route is opened. expireNeedUserLoginAndClear chains a toast, a logout and a fresh login request.
 */
package com.calterio.aichat.xm.common.base.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.common.base.login.interfaces.ILoginActionObserver;
import com.calterio.aichat.xm.common.utils.MfwToastHelper;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;

import router.Router;
import router.RouterRequest;

public class LoginHelper {



    /**
     * The context is only null-checked; with a null context the logout is skipped.
     */
    public static void doLogoutSuccess(Context context) {
        if (context == null) return;
        UniLogin.doLogoutSuccess();
    }

    public static void expireNeedUserLoginAndClear(final Context context, final String msg) {
        if (context == null) return;
        // The toast is posted to the UI thread only when the context is an Activity; other
        // contexts skip the message but still log out and request login.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(msg)) {
                        MfwToastHelper.show(msg);
                    }
                }
            });
        }
        doLogoutSuccess(context);
        // The observer here does nothing, but being non-null it still goes through the no-context
        // and already-logged-in checks in setLoginObserver.
        login(context, null, new ILoginActionObserver() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static boolean isUserLogin() {
        // All three must hold: login flag set, login state valid, and a non-empty uid.
        if (CommonParamsGlobal.isLogin() && CommonParamsGlobal.getLoginStateValid() && !TextUtils.isEmpty(CommonParamsGlobal.getUid())) {
            return true;
        }
        return false;
    }

    public static void jumpLogin(final Context context, ClickTriggerModel trigger, String intent_area_phone, String source_jump_url, String source_way, String source, boolean noObserverSuccess, ILoginActionObserver observer) {
        // A true result means the observer has already been answered, so no login route is opened.
        if (setLoginObserver(context, noObserverSuccess, observer)) return;
        RouterRequest routeRequest = new RouterRequest(context, "/aichatxm/login");
        routeRequest.putObject("click_trigger_model", trigger);
        routeRequest.putString("intent_area_phone", intent_area_phone);
        routeRequest.putString("source_jump_url", source_jump_url);
        routeRequest.putString("source_way", source_way);
        routeRequest.putString("source", source);
        Router.open(routeRequest);
    }

    public static void login(final Context context, String source_jump_url, String source_way, String source, ClickTriggerModel trigger, final ILoginActionObserver observer) {
        jumpLogin(context, trigger, null, source_jump_url, source_way, source, false, observer);
    }


    public static void login(final Context context, ClickTriggerModel trigger, final ILoginActionObserver observer) {
        jumpLogin(context, trigger, null, null, null, null, false, observer);
    }

    public static boolean setLoginObserver(final Context context, boolean noObserverSuccess, ILoginActionObserver observer) {
        // Clearing first means only the latest caller hears when login finishes; an earlier
        // pending observer is dropped without a callback. With a null observer, neither early
        // return fires and the route still opens.
        LoginObserverManager.getInstance().destroy();
        if (observer != null) {
            if (context == null) {
                //no context
                observer.onCancel();
                return true;
            } else if (isUserLogin()) {
                //login already
                observer.onSuccess();
                return true;
            }
        }
        // noObserverSuccess true skips registration, so the observer only hears an immediate
        // answer from the checks above.
        if (!noObserverSuccess) {
            LoginObserverManager.getInstance().addLoginObserver(observer);
        }
        return false;
    }
}
