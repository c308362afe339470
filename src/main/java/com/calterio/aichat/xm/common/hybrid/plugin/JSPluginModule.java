/*
 * Base class for native plugins called from page script. It holds the WebView and a Context and
 * receives calls through the abstract onJSCall. Results are sent back as script through
 * HybridWebHelper, using the JSCallbackModel. The hybrid view and trigger accessors return null
 * when the view is a plain WebView. release clears both references, so helpers called after it
 * pass a null view on.
 */
package com.calterio.aichat.xm.common.hybrid.plugin;

import android.content.Context;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.common.hybrid.model.JSCallbackModel;
import com.calterio.aichat.xm.common.hybrid.utils.HybridWebHelper;
import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;

public abstract class JSPluginModule {
    protected WebView mWebView;
    protected Context mContext;

    public JSPluginModule(WebView webView) {
        mWebView = webView;
        if (mWebView instanceof MfwHybridWebView) {
            // Prefers the activity from getSafeActivity; if the view is not hybrid or that call
            // returns null, the view's own context is used.
            mContext = ((MfwHybridWebView) mWebView).getSafeActivity();
        }
        if (null == mContext) {
            mContext = webView.getContext();
        }
    }

    public abstract String onJSCall(String method, JsonObject params, JSCallbackModel callback);

    public MfwHybridWebView getMfwWebView() {
        MfwHybridWebView webView = null;
        if (mWebView instanceof MfwHybridWebView) {
            webView = (MfwHybridWebView) mWebView;
        }
        return webView;
    }

    public ClickTriggerModel getPreTrigger() {
        ClickTriggerModel trigger = null;
        if (mWebView instanceof MfwHybridWebView) {
            trigger = ((MfwHybridWebView) mWebView).getPreTrigger();
        }
        return trigger;
    }

    public ClickTriggerModel getTrigger() {
        ClickTriggerModel trigger = null;
        if (mWebView instanceof MfwHybridWebView) {
            trigger = ((MfwHybridWebView) mWebView).getTrigger();
        }
        return trigger;
    }

    /**
     * Answers the first registered callback function. It returns false when there is no callback
     * model, otherwise whatever handleCallbackJS reports.
     */
    public boolean handleHybridCallbackJS(boolean success, JSCallbackModel callback, String message) {
        boolean handled = false;
        if (null != callback) {
            String callFunc = callback.getFirstCallbackFunc();
            handled = HybridWebHelper.handleCallbackJS(mWebView, success, callback.getCallbackId(), callFunc, message);
        }
        return handled;
    }

    /**
     * Answers only when callbackId is one of the model's registered function names, passing it as
     * the function to call along with the model's own id.
     */
    public boolean handleJSSDKCallbackJS(boolean success, JSCallbackModel callback, String callbackId, String message) {
        boolean handled = false;
        if (null != callback && callback.isCallbackFunc(callbackId)) {
            handled = HybridWebHelper.handleCallbackJS(mWebView, success, callback.getCallbackId(), callbackId, message);
        }
        return handled;
    }

    /**
     * Uses the same membership check, but calls handleFunctionJS, which receives the function name
     * and no callback id.
     */
    public boolean handleJSSDKFunctionJS(boolean success, JSCallbackModel callback, String callbackId, String message) {
        boolean handled = false;
        if (null != callback && callback.isCallbackFunc(callbackId)) {
            handled = HybridWebHelper.handleFunctionJS(mWebView, success, callbackId, message);
        }
        return handled;
    }

    public void release() {
        mWebView = null;
        mContext = null;
    }

    /**
     * Replaces the context chosen in the constructor.
     */
    public void setContext(Context context) {
        mContext = context;
    }
}
